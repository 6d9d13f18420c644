/*
 * A snapshot-aware mutable value holder that can also be written to a Parcel. Values live in a
 * chain of ValueRecords headed by stateRecord. Reads and writes go through Snapshots to find or
 * create the record that belongs to the current snapshot, and the policy decides both when a write
 * is a no-op and whether conflicting writes can merge. Parceling writes the current value followed
 * by a code for one of three known policies.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableMutableState extends StateObjectBase implements Parcelable, SnapshotMutableState {
    public final MutationPolicy policy;
    public ValueRecord stateRecord;
    public static final Parcelable.Creator<ParcelableMutableState> CREATOR = new StateCreator((byte) 0);

    public ParcelableMutableState(Object value, MutationPolicy policy) {
        this.policy = policy;
        Task snapshot = Snapshots.currentSnapshot();
        // The head record is stamped with the id of the snapshot current at construction.
        ValueRecord record = new ValueRecord(snapshot.getId(), value);
        // outside the global snapshot the record also needs a base record
        if (!(snapshot instanceof GlobalTask)) {
            record.next = new ValueRecord(1L, value);
        }
        this.stateRecord = record;
    }

    @Override
    public final TimeNode getFirstStateRecord() {
        return this.stateRecord;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final MutationPolicy getPolicy() {
        return this.policy;
    }

    @Override
    public final Object getValue() {
        return ((ValueRecord) Snapshots.readable(this.stateRecord, this)).value;
    }

    @Override
    public final void setValue(Object value) {
        // The equivalence check runs against the current record before any lock is taken, so
        // setting an equivalent value creates no record and sends no notification.
        ValueRecord record = (ValueRecord) Snapshots.currentRecord(this.stateRecord, this);
        if (!this.policy.equivalent(record.value, value)) {
            ValueRecord stateRecord = this.stateRecord;
            Task snapshot;
            // Under Snapshots.lock the current snapshot is read again, and a record writable by
            // that snapshot is obtained and updated.
            synchronized (Snapshots.lock) {
                snapshot = Snapshots.currentSnapshot();
                ((ValueRecord) Snapshots.overwritableRecord(stateRecord, this, snapshot, record)).value = value;
            }
            // The write notification is sent after the lock is released, for the same snapshot
            // that took the write.
            Snapshots.notifyWrite(snapshot, this);
        }
    }

    @Override
    public final void prependStateRecord(TimeNode timeNode) {
        // The chain's new head must be a ValueRecord, or the cast fails.
        this.stateRecord = (ValueRecord) timeNode;
    }

    @Override
    public final TimeNode mergeRecords(TimeNode previous, TimeNode current, TimeNode applied) {
        ValueRecord previousRecord = (ValueRecord) previous;
        ValueRecord currentRecord = (ValueRecord) current;
        ValueRecord appliedRecord = (ValueRecord) applied;
        Object currentValue = currentRecord.value;
        Object appliedValue = appliedRecord.value;
        // The previous record plays no part. Equivalent current and applied values keep the
        // current record; anything else returns null, so no merged record is offered.
        if (this.policy.equivalent(currentValue, appliedValue)) {
            return current;
        }
        return null;
    }

    @Override
    public final String toString() {
        return "MutableState(value=" + ((ValueRecord) Snapshots.currentRecord(this.stateRecord, this)).value + ")@" + this.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(getValue());
        SharedInstances companion = SharedInstances.STRUCTURAL_POLICY;
        MutationPolicy policy = this.policy;
        int type;
        // Policy codes are 0 for structural, 1 for referential and 2 for never-equal. Any other
        // policy raises an illegal-state error, and no code follows the value already written.
        if (policy.equals(companion)) {
            type = 0;
        } else if (policy.equals(PolicyInstances.REFERENTIAL_POLICY)) {
            type = 1;
        } else {
            if (!policy.equals(PolicyInstances.NEVER_EQUAL_POLICY)) {
                TransferCurve.throwIllegalState("Only known types of MutableState's SnapshotMutationPolicy are supported");
                return;
            }
            type = 2;
        }
        dest.writeInt(type);
    }
}
