/*
 * A delayed-queue entry scheduled at timeNanos which, when run, resumes its continuation with the
 * stored event loop through resumeDirectly. toString appends the continuation's description to the
 * base entry's text.
 */
package unnamed;

public final class DelayedTask extends DelayedEntry {
    public final EventLoopBase request;
    public final ResumableContinuation dispatcher;

    public DelayedTask(EventLoopBase request, long timeNanos, ResumableContinuation dispatcher) {
        super(timeNanos);
        this.request = request;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        this.dispatcher.resumeDirectly(this.request);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(this.dispatcher);
        return sb.toString();
    }
}
