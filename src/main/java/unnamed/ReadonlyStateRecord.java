/*
 * Read-only record counting nested holders from an initial 1; it reports done, has no write
 * context, rejects every state write, and withContext derives a ContextualTask with its id and
 * invalid ids.
 */
package unnamed;

public final class ReadonlyStateRecord extends Task {
    public final ValueListener readObserver;
    public int refCount;

    public ReadonlyStateRecord(long snapshotId, IdSet predecessor, ValueListener readObserver) {
        super(snapshotId, predecessor);
        this.readObserver = readObserver;
        this.refCount = 1;
    }

    @Override
    public final void complete() {
        // The disposed flag makes a second complete a no-op; the first drops one reference, then
        // releases pinned state under TaskSupport.lock.
        if (!this.disposed) {
            this.releaseNested();
            this.disposed = true;
            synchronized (TaskSupport.lock) {
                this.releasePinnedLocked();
            }
        }
    }

    @Override
    public final ValueListener getContext() {
        return this.readObserver;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final ValueListener getWriteContext() {
        return null;
    }

    @Override
    public final void retainNested() {
        ++this.refCount;
    }

    @Override
    public final void releaseNested() {
        int previous = this.refCount;
        this.refCount = previous - 1;
        // Release happens only when the count reaches exactly 0, e.g. created at 1, retained to 2,
        // completed to 1, freed on the next release.
        if (this.refCount == 0) {
            this.releaseSnapshot();
        }
    }

    @Override
    public final void markObjectsInitialized() {
    }

    @Override
    public final void onStateWritten(TrackedState state) {
        SharedState sharedState = TaskSupport.sharedState;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");

    }

    @Override
    public final Task withContext(ValueListener listener) {
        // The open check runs before the new task merges the given listener with this record's
        // read observer.
        TaskSupport.checkOpen(this);
        return new ContextualTask(
            this.snapshotId,
            this.invalidIds,
            TaskSupport.mergeListeners(listener, this.readObserver, true),
            this
        );
    }
}
