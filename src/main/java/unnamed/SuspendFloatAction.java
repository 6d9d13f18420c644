/*
 * Declares a suspendable action on a scope and a float value.
 */
package unnamed;

public interface SuspendFloatAction {
    Object invoke(zl1 scope, float value, hs continuation);
}
