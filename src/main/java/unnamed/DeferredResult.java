/*
 * Stores the completion value, marks it in flags, and has its owner resume with this object.
 */
package unnamed;

public final class DeferredResult extends ContinuationBase {
   public PendingNode link;
   public Object value;
   public int flags;
   public final StepOwner owner;

   public DeferredResult(StepOwner owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object complete(Object value) {
      this.value = value;
      // Sets only the top bit and leaves the other flag bits unchanged.
      this.flags |= Integer.MIN_VALUE;
      return this.owner.resume(this);
   }
}
