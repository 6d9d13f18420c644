/*
 * For a list of Line objects, maps each line's key to its list position, start offset and size,
 * where start offsets are running sums of the sizes. updateOffset replaces one entry's size and
 * shifts the entries at or after its offset, so the sums stay consistent.
 */
package unnamed;

import java.util.ArrayList;

public final class OffsetMapper {
	public final LazyHolder cache;
	public int version;
	public final ArrayList lines;
	public final ArrayList offsets;
	public final IntMap indexMap;
	public final int startIndex;

	public OffsetMapper(int startIndex, ArrayList lines) {
		this.lines = lines;
		this.startIndex = startIndex;
		// A negative start index is only logged, and construction carries on.
		if (startIndex < 0) {
			Logger.error("Invalid start index");
		}

		offsets = new ArrayList();

		IntMap map = new IntMap();
		int lineCount = lines.size();

		int currentOffset = 0;
		for (int i = 0; i < lineCount; i++) {
			Line line = (Line) this.lines.get(i);
			int lineOffset = line.key;
			int lineStartOffset = line.size;

			// Offsets accumulate: sizes 3, 5, 2 give start offsets 0, 3, 8.
			map.put(lineOffset, new OffsetEntry(i, currentOffset, lineStartOffset));
			currentOffset += lineStartOffset;
		}

		this.indexMap = map;
		this.cache = new LazyHolder(new OffsetListener(this, (byte) 2));
	}

	public final boolean updateOffset(int index, int newOffset) {
		ObjectMap map = this.indexMap;
		OffsetEntry entry = (OffsetEntry) map.get(index);
		if (entry != null) {
			int oldOffset = entry.offset;
			// The argument replaces the size, and delta is the change. For example, setting size 5
			// to 7 gives a delta of 2, which moves the entry at offset 8 to 10.
			int delta = newOffset - entry.size;
			entry.size = newOffset;
			if (delta == 0) {
				return true;
			} else {
				long[] groups = map.metadata;
				int maxIndex = groups.length - 2;
				if (maxIndex >= 0) {
					int group = 0;
					while (true) {
						long block = groups[group];
						// skip groups in which every slot is empty or deleted
						if ((~block << 7 & block & -9187201950435737472L) != -9187201950435737472L) {
							// The last group scans 7 slots and the others 8: when group equals
							// maxIndex the shifted complement is 1, otherwise it is 0.
							int slots = 8 - (~(group - maxIndex) >>> 31);
							for (int slotIndex = 0; slotIndex < slots; slotIndex++) {
								// A control byte below 128 marks an occupied slot.
								if ((block & 0xFFL) < 128L) {
									OffsetEntry subEntry = (OffsetEntry) map.values[(group << 3) + slotIndex];
									int currentOffset = subEntry.offset;
									if (currentOffset >= oldOffset && subEntry != entry) {
										int updatedOffset = currentOffset + delta;
										// A shift that would go negative is skipped, leaving that
										// offset unchanged.
										if (updatedOffset >= 0) {
											subEntry.offset = updatedOffset;
										}
									}
								}
								block >>= 8;
							}
							if (slots != 8) {
								break;
							}
						}
						if (group == maxIndex) {
							break;
						}
						group++;
					}
				}
				return true;
			}
		} else {
			return false;
		}
	}
}
