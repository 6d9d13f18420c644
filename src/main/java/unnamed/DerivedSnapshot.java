/*
 * A snapshot layered over a parent snapshot, or over the global snapshot when the parent is null.
 * It takes its id, invalid set, read-only answer and record bookkeeping from that parent, while
 * keeping its own combined read observer and no write observer. Nested snapshots taken from it
 * merge observers again and are either forwarded to the parent or wrapped in a transparent
 * snapshot. Nested activation and deactivation are unsupported.
 */
package unnamed;

public final class DerivedSnapshot extends Task {
    public final Task parent;
    public final boolean readOnly;
    public final boolean inheritParentObservers;
    public ValueListener readObserverRecord;
    public final long snapshotId;

    public DerivedSnapshot(Task parentSnapshot, ValueListener readObserver, boolean readOnly, boolean inheritParentObservers) {
        super(0L, IdSet.EMPTY);
        this.parent = parentSnapshot;
        this.readOnly = readOnly;
        this.inheritParentObservers = inheritParentObservers;
        ValueListener parentObserver;
        // Falls back to the global snapshot's read observer when there is no parent or the parent
        // has none, so the merge always has a base observer to combine with.
        if (parentSnapshot == null || (parentObserver = parentSnapshot.getReadObserver()) == null) {
            parentObserver = Snapshots.globalSnapshot.readObserver;
        }
        this.readObserverRecord = Snapshots.mergedReadObserver(readObserver, parentObserver, readOnly);
        // Stored separately from getId, which always reports the parent's id; the superclass is
        // given 0 and an empty invalid set because neither is used directly here.
        this.snapshotId = IdSource.current();
    }

    @Override
    public final void dispose() {
        disposed = true;
        // Disposing this snapshot disposes the parent only when inheritParentObservers is set;
        // otherwise the parent stays live.
        if (this.inheritParentObservers) {
            Task parent = this.parent;
            if (parent != null) {
                parent.dispose();
            }
        }
    }

    @Override
    public final IdSet getInvalid() {
        return this.parentOrEmpty().getInvalid();
    }

    @Override
    public final ValueListener getReadObserver() {
        return this.readObserverRecord;
    }

    @Override
    public final boolean isReadOnly() {
        return this.parentOrEmpty().isReadOnly();
    }

    @Override
    public final long getId() {
        return this.parentOrEmpty().getId();
    }

    @Override
    public final ValueListener getWriteObserver() {
        return null;
    }

    @Override
    public final void onNestedActivated() {
        Errors.unsupported();
        throw null;
    }

    @Override
    public final void onNestedDeactivated() {
        Errors.unsupported();
        throw null;
    }

    @Override
    public final void notifyObjectsInitialized() {
        this.parentOrEmpty().notifyObjectsInitialized();
    }

    @Override
    public final void recordModified(StateObject stateObject) {
        this.parentOrEmpty().recordModified(stateObject);
    }

    @Override
    public final Task takeNestedSnapshot(ValueListener rb) {
        // The incoming observer is merged with this snapshot's own combined observer, so reads in
        // the nested snapshot reach both.
        ValueListener mergedReadObserver = Snapshots.mergedReadObserver(rb, this.readObserverRecord, true);
        // A writable derived snapshot asks the parent for a nested snapshot with no observer and
        // wraps it in a transparent snapshot carrying the merged observer; a read-only one hands
        // the merged observer straight to the parent.
        if (!this.readOnly) {
            return Snapshots.createTransparentSnapshot(parentOrEmpty().takeNestedSnapshot(null), mergedReadObserver, true);
        }
        return parentOrEmpty().takeNestedSnapshot(mergedReadObserver);
    }

    /**
     * Resolving a null parent to Snapshots.globalSnapshot lets every delegating method work
     * without a parent.
     */
    public final Task parentOrEmpty() {
        Task parent = this.parent;
        return parent == null ? Snapshots.globalSnapshot : parent;
    }
}
