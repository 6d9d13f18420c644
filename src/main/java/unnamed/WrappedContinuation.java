/*
 * Resume point for ContinuationOwner.execute, keeping the resumed result and the state.
 */
package unnamed;

/**
 * Continuation that resumes {@link ContinuationOwner#execute}.
 */
public final class WrappedContinuation extends BaseContinuation {
   public Object result;
   public int state;
   public final ContinuationOwner owner;

   public WrappedContinuation(ContinuationOwner owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of state, then re-enters execute with null for the first two arguments
      // and itself as the continuation.
      this.state |= Integer.MIN_VALUE;
      return this.owner.execute(null, null, this);
   }
}
