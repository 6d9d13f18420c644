/*
 * Suspend-style two-argument function that reports whether a number is above zero.
 */
package unnamed;

public final class PositiveThresholdCheck extends SuspendLambdaBase implements Function2Like {
   public float threshold;

   /**
    * Each call makes a fresh instance through create, holding the value as a float, then runs it
    * at once, so instances are not shared between calls.
    */
   @Override
   public final Object invoke(Object value, Object continuation) {
      float floatValue = ((Number)value).floatValue();
      return ((PositiveThresholdCheck)this.create((CoroutineContinuation)continuation, floatValue)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final CoroutineContinuation create(CoroutineContinuation continuation, Object value) {
      PositiveThresholdCheck check = new PositiveThresholdCheck(2, continuation);
      check.threshold = ((Number)value).floatValue();
      return check;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The threshold is read before the result is checked. A positive value gives true, and zero,
      // negative or NaN give false.
      float threshold = this.threshold;
      SerializationUtil.throwOnFailure(result);
      return threshold > 0.0F;
   }

   public PositiveThresholdCheck(int arity, CoroutineContinuation completion) {
      super(arity, completion);
   }
}
