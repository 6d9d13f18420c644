/*
 * Runnable whose byte mode picks one of two jobs: run a ud0 and post its result to an Android
 * Handler, or launch an s7 through co0.I on a context taken from a yl scheduler. The three Object
 * fields hold different types depending on the mode.
 */
package unnamed;

import android.os.Handler;

public final class HandlerTask implements Runnable {
   public final byte mode;
   public Object payload;
   public Object target;
   public Object handler;

   public HandlerTask(yl relaiedFiberExecutorScheduler, eo1 onSuccess, nn1 onFailure) {
      // This constructor selects the scheduler branch; payload, target and handler hold the
      // scheduler and its success and failure callbacks.
      this.mode = 1;
      this.payload = relaiedFiberExecutorScheduler;
      this.target = onSuccess;
      this.handler = onFailure;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0: {
            // runs the callable and posts its result, or null on failure
            Object value = null;
            try {
               value = ((ud0) this.payload).call();
            } catch (Exception ignored) {
            }
            td0 onSuccess = (td0) this.target;
            ((Handler) this.handler).post(new ql(onSuccess, value, (byte) 2));
            return;
         }
         default: {
            yl scheduler = (yl) this.payload;
            try {
               co0.I(scheduler.i.t(d3.H), new s7((eo1) this.target, scheduler, (nn1) this.handler, null, (byte) 7));
            } catch (Throwable e) {
               // Any failure while launching is handed to the scheduler rather than thrown out of
               // run.
               scheduler.l(e);
            }
            return;
         }
      }
   }
}
