package unnamed;

import java.util.concurrent.Executor;

public final class OutOfFrameExecutor implements Executor {

    public final f5 host;

    public OutOfFrameExecutor(final f5 host) {
        this.host = host;
    }

    // Passes the command on as a reference to Runnable.run; it is dropped when no out-of-frame executor is available.
    @Override
    public final void execute(final Runnable command) {
        // The host is asked on every call, so a command submitted while it returns null is lost
        // rather than queued.
        f5 outOfFrameExecutor = host.getOutOfFrameExecutor();
        if (outOfFrameExecutor != null) {
            outOfFrameExecutor.C(new a5(0, command, Runnable.class, "run", "run()V", 0, (byte) 1));
        }
    }
}
