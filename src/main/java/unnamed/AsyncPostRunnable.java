/*
 * Runs one of two background jobs, chosen by the mode byte. Mode 0 calls a task, then posts its
 * result to a callback through a handler; the result is null if the task threw. Any other mode
 * runs a worker job's task runner, blocking, in the job's context plus the background context, and
 * hands any throwable to the job's fail method.
 */
package unnamed;

import android.os.Handler;

public final class AsyncPostRunnable implements Runnable {
  public final byte mode;
  public Object work;
  public Object done;
  public Object scheduler;

  public AsyncPostRunnable(WorkerJob job, JobInput input, JobOutput output) {
    // This constructor sets mode 1, so run always takes the default branch for objects built here.
    this.mode = 1;
    this.work = job;
    this.done = input;
    this.scheduler = output;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        Object result = null;
        try {
          result = ((ResultTask) this.work).call();
        } catch (Exception e) {
          // a failed task delivers a null result
        }
        ResultCallback callback = (ResultCallback) this.done;
        ((Handler) this.scheduler).post(new DeliverResult(callback, result, (byte) 2));
        return;
      default:
        WorkerJob work = (WorkerJob) this.work;
        try {
          // runBlockingIn blocks until the runner finishes, so an error inside it reaches the
          // catch below instead of being lost on another thread.
          CommonUtils.runBlockingIn(work.context.plus(Globals.backgroundContext), new TaskRunner((JobInput) this.done, work, (JobOutput) this.scheduler, null, (byte) 6));
        } catch (Throwable e) {
          work.fail(e);
        }
        return;
    }
  }
}
