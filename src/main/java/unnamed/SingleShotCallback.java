/*
 * Passes a failure to the delegate at most once, using an atomic compare-and-swap on a volatile
 * flag located by its field offset.
 */
package unnamed;

public final class SingleShotCallback extends HandlerNode {
   public final FailureHandler delegate;
   private volatile int _invoked$volatile;
   public static final long INVOKED_OFFSET;

   public SingleShotCallback(FailureHandler delegate) {
      this.delegate = delegate;
   }

   // Only the first failure reaches the delegate
   @Override
   public final void fail(Throwable cause) {
      // Only the call that moves the flag from 0 to 1 reaches the delegate; later or concurrent
      // calls are skipped.
      if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, INVOKED_OFFSET, 0, 1)) {
         this.delegate.handle(cause);
      }
   }

   @Override
   public final boolean isTerminal() {
      return true;
   }

   /**
    * Throws any throwable without declaring it, which lets the static block propagate a checked
    * lookup failure.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      try {
         INVOKED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(SingleShotCallback.class.getDeclaredField("_invoked$volatile"));
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }
}
