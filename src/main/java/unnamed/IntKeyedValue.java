/*
 * Concrete IntBackedBase subclass that only passes its int to the superclass constructor.
 */
package unnamed;

public final class IntKeyedValue extends IntBackedBase {
    public IntKeyedValue(int i) {
        super(i);
    }
}
