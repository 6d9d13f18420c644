/*
 * Resume point for UnlockService.refreshKeyguardState. It keeps the resumed result and the call
 * state between suspensions.
 */
package unnamed;

import cz.garterex.why.service.UnlockService;

/**
 * Continuation that resumes {@link UnlockService#refreshKeyguardState}.
 */
public final class UnlockContinuation extends BaseContinuation {
   public Object result;
   public int state;
   public long timeout;
   public UnlockService inner;
   public final UnlockService service;

   public UnlockContinuation(UnlockService service, BaseContinuation completion) {
      super(completion);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of state before calling back into the service, and passes itself as the
      // continuation.
      this.state |= Integer.MIN_VALUE;
      int flags = UnlockService.flags;
      return this.service.refreshKeyguardState(this);
   }
}
