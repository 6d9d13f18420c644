/*
 * Walks and writes a sequence of length-prefixed fields in an Android Parcel, each headed by a
 * size int followed by a field id int. Reading moves a cursor from header to header with seekTo
 * inside the start and end bounds. Writing opens each field with beginGroup, which back-fills the
 * previous field's size once the next one starts. fork starts a nested reader at the parcel's
 * current position with a deeper indent prefix and the same caches.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelStruct extends ParcelStructBase {
    /**
     * Maps each field id to the offset of its header, so beginGroup can back-patch the size later.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final Parcel parcel;
    public final String prefix;
    public final int start;
    public final int end;
    /**
     * The value -1 means no field is open yet, so the first beginGroup has nothing to patch.
     */
    public int currentField = -1;
    public int currentFieldId = -1;
    /**
     * Offset of the next header to read. seekTo advances it by each header's size.
     */
    public int position;

    public ParcelStruct(Parcel source, int start, int end,
                         String prefix, CacheMap d, CacheMap e, CacheMap f) {
        super(d, e, f);
        this.parcel = source;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    public ParcelStruct(Parcel parcelable) {
        // Reads from the parcel's current position to its data size, with an empty prefix and
        // fresh caches.
        this(parcelable, parcelable.dataPosition(),
                parcelable.dataSize(), "", new CacheMap(),
                new CacheMap(), new CacheMap());
    }

    @Override
    public final ParcelStruct fork() {
        final Parcel parcel = this.parcel;
        final CacheMap e = this.writeCache;
        final CacheMap f = this.parcelizerCache;
        int pos = parcel.dataPosition();
        int start = this.position;
        // If no header has been read yet, the child ends at this reader's end; otherwise it ends
        // at the next header offset.
        if (start == this.start) start = this.end;
        return new ParcelStruct(parcel, pos, start, prefix + "  ", readCache, e, f);
    }

    // Scans forward field by field; field ids are compared in their string order.
    @Override
    public final boolean seekTo(int target) {
        while (true) {
            int position = this.position;
            int fieldId = currentFieldId;
            if (position >= end) {
                // At the end bound, success depends only on whether the last header read had the
                // target id.
                return fieldId == target;
            }
            if (fieldId == target) return true;
            // Example: at field 2 while seeking 10, "2" sorts after "10", so the loop stops and
            // returns false.
            if (String.valueOf(fieldId).compareTo(String.valueOf(target)) > 0)
                break;

            Parcel parcel = this.parcel;
            parcel.setDataPosition(this.position);
            // The size is counted from the header start, so adding it to position lands on the
            // next header.
            int skip = parcel.readInt();
            currentFieldId = parcel.readInt();
            this.position += skip;
        }
        return false;
    }

    @Override
    public final void beginGroup(int fieldId) {
        if (currentField >= 0) {
            int offset = offsets.get(currentField);
            Parcel parcel = this.parcel;
            int pos0 = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // Example: a header written at 100 with the current position at 140 stores 40 at
            // offset 100, then position 140 is restored so writing continues.
            parcel.writeInt(pos0 - offset);
            parcel.setDataPosition(pos0);
        }
        currentField = fieldId;
        int pos = parcel.dataPosition();
        offsets.put(fieldId, pos);
        // Writes a zero size placeholder and then the id. The placeholder is replaced when the
        // next field begins.
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
