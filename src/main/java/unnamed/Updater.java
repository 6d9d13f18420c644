/*
 * Declares a callback that receives one UpdateTarget and returns nothing.
 */
package unnamed;

public interface Updater extends Callback {
    void apply(UpdateTarget value);
}
