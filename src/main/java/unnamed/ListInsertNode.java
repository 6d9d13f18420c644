/*
 * A singleton edit operation that reads a start index and a list from its inputs and inserts each
 * element into the target at consecutive positions.
 */
package unnamed;

import java.util.List;

public final class ListInsertNode extends EditOperation {
    /**
     * Constructed with 0 ints and 2 objects, matching the IntBox and List read from inputs.
     */
    public static final ListInsertNode INSTANCE = new ListInsertNode(0, 2, 1);

    @Override
    public final void execute(OperationArgs inputs, NodeApplier target, SlotEditor state, RememberTracker child, OperationContext reuseContext) {
        int start = ((IntBox) inputs.get(0)).value;
        List list = (List) inputs.get(1);
        int size = list.size();
        // Element i goes to start + i, so start 3 with [a, b] places a at 3 and b at 4. Each
        // element is passed to insertTopDown and then to insertBottomUp at the same index.
        for (int i2 = 0; i2 < size; i2++) {
            Object obj = list.get(i2);
            int i3 = start + i2;
            target.insertTopDown(i3, obj);
            target.insertBottomUp(i3, obj);
        }
    }

    public ListInsertNode(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, kind);
    }
}
