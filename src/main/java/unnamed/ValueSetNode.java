/*
 * A singleton edit operation that takes a value and a composable block from its inputs and has the
 * target apply the block to that value.
 */
package unnamed;

public final class ValueSetNode extends EditOperation {
    public static final ValueSetNode INSTANCE = new ValueSetNode(0, 2, 1);

    @Override
    public final void execute(OperationArgs inputs, NodeApplier target, SlotEditor state, RememberTracker child, OperationContext reuseContext) {
        Object obj = inputs.get(0);
        ComposableFunction block = (ComposableFunction) inputs.get(1);
        // The block is the second input and the value the first, matching the two object slots
        // declared in the constructor.
        target.apply(block, obj);
    }

    public ValueSetNode(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, kind);
    }
}
