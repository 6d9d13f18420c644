/*
 * Each get() calls the wrapped supplier once, discards its value and returns Boolean.TRUE; both
 * switch branches are identical, so mode changes nothing.
 */
package unnamed;

public final class ConditionalVoidAction implements ValueSupplier {
    public final ValueSupplier delegate;
    public final byte mode;

    public ConditionalVoidAction(ValueSupplier delegate, byte mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        int currentMode = this.mode;
        ValueSupplier activeDelegate = this.delegate;

        switch (currentMode) {
            case 0:
                activeDelegate.get();
                break;
            default:
                activeDelegate.get();
                break;
        }

        return Boolean.TRUE;
    }
}
