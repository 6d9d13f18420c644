package unnamed;

// Continuation that passes its result back into the owner's suspending method.
public final class DelegatingContinuation extends Continuation2 {

    public final SuspendOwner owner;

    public Object result;

    // Sign bit marks a resumed continuation
    public int label;

    public DelegatingContinuation(SuspendOwner owner, CoroutineContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result is stored before owner.resume runs, so it is already in place when the owner
        // continues.
        this.result = result;
        this.label |= 0x80000000;
        return owner.resume(null, this);
    }
}
