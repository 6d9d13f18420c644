/*
 * Each get() calls owner.perform() exactly once and returns a92.a; both switch branches do the
 * same, so mode has no effect.
 */
package unnamed;

public final class ConditionalUnitAction implements ValueSupplier {
    public final ActionOwner owner;
    public final byte mode;

    public ConditionalUnitAction(ActionOwner owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        int currentMode = this.mode;
        a92 defaultUnit = a92.a;
        ActionOwner activeOwner = this.owner;

        switch (currentMode) {
            case 0:
                activeOwner.perform();
                break;
            default:

                activeOwner.perform();
                break;
        }

        return defaultUnit;
    }
}
