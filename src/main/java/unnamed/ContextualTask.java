/*
 * Wraps an inner task with a listener context: building one tells the inner task a nested task
 * opened, and complete() tells it the nesting closed, marks this task done and releases it under
 * the shared Tasks lock.
 */
package unnamed;

public final class ContextualTask extends Task {
    public final ValueListener componentCount;
    public final Task innerTask;

    public ContextualTask(long id, TaskClock clock, ValueListener componentCount, Task innerTask) {
        super(id, clock);
        this.componentCount = componentCount;
        this.innerTask = innerTask;
        innerTask.onNestedOpened();
    }

    @Override
    public final void complete() {
        Task task = this.innerTask;
        if (!done) {
            // release() runs only when this wrapper's id differs from the inner task's id; the
            // locked release below runs in both cases, and the done check makes repeat calls do
            // nothing.
            if (this.id != task.getId()) {
                release();
            }
            task.onNestedClosed();
            this.done = true;
            synchronized (Tasks.lock) {
                releaseLocked();
            }
        }
    }

    @Override
    public final ValueListener getContext() {
        return this.componentCount;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final Task withContext(ValueListener context) {
        // The new context is merged with the current one, not swapped in, and the id, clock and
        // inner task carry over.
        return new ContextualTask(this.id, this.clock, Tasks.mergeListeners(context, this.componentCount, true), this.innerTask);
    }
}
