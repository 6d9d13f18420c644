/*
 * A coroutine continuation for CollectingTask.collect that stores the resumed value and re-enters
 * collect with itself. Setting the top bit of label before re-entry tells collect that this call
 * is a resumption and not a fresh start.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation2 {
    public CollectorState collector;
    public Object result;
    public int label;
    public final CollectingTask owner;
    public Object first;
    public Object second;

    public SuspendContinuation2(CollectingTask owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.collect(null, this);
    }
}
