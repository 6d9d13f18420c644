/*
 * Continuation that, when resumed, stores the result, sets the sign bit of signBits, and calls
 * owner.execute again with a null first argument and itself, returning whatever that call returns.
 */
package unnamed;

public final class ResumingContinuation extends Continuation2
{
    public StateHolder innerState;

    public JobHandle outerDelegate;

    public Object result;
    public int signBits;

    public final ContinuationOwner owner;

    public ResumingContinuation(ContinuationOwner e, Continuation2 continuation)
    {
        super(continuation);

        owner = e;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result    = obj;
        this.signBits |= Integer.MIN_VALUE;
        Object outcome = this.owner.execute(null, this);
        return outcome;
    }
}
