/*
 * Continuation for a suspending source. It keeps a downstream sink, an iterator and the latest
 * result across a suspension. On resume it stores the result, sets the sign bit of resumeState and
 * calls the owner's proceed again with itself.
 */
package unnamed;

import java.util.Iterator;

public final class SuspendResumer extends Continuation2 {
    public FlowSink downstream;
    public Iterator iterator;
    public Object result;
    public int resumeState;
    public final SuspendingSource owner;

    public SuspendResumer(SuspendingSource source, Continuation2 continuation) {
        super(continuation);
        this.owner = source;
    }

    @Override // unnamed.Continuation2
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // the sign bit marks the call as resumed
        this.resumeState |= Integer.MIN_VALUE;
        // Passing this continuation back lets proceed reach the stored result and flag on the same
        // object.
        this.owner.proceed(null, this);
        return Unit.INSTANCE;
    }
}
