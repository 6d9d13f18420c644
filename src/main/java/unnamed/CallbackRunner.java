/*
 * A runnable that walks a snapshot of ItemHolder callbacks once and sets each holder's status
 * according to mode. Mode 1 marks every holder as loaded and gives it a true FixedFlag; any other
 * mode gives each holder Builders.FALSE_FLAG.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRunner implements Runnable {
    public final ArrayList callbacks;
    public final byte mode;

    public CallbackRunner(List list, int mode, Throwable error) {
        LifecycleScopeHelper.requireNonNull(list, "initCallbacks cannot be null");
        // Copies the list so later changes to the caller's list do not affect run.
        this.callbacks = new ArrayList(list);
        // Narrowed to a byte, so 257 wraps to 1 and takes the loaded branch.
        this.mode = (byte) mode;
    }

    @Override
    public final void run() {
        ArrayList arrayList = this.callbacks;
        int size = arrayList.size();
        int i = 0;
        if (this.mode != 1) {
            while (i < size) {
                ((ItemHolder) arrayList.get(i)).statusHolder.status = Builders.FALSE_FLAG;
                i++;
            }
            return;
        }
        while (i < size) {
            ItemHolder holder = (ItemHolder) arrayList.get(i);
            holder.loadedState.setValue(Boolean.TRUE);
            holder.statusHolder.status = new FixedFlag(true);
            i++;
        }
    }
}
