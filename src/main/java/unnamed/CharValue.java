/*
 * Wraps one char as a StyleValue with equality, hashing and toString based on that char, plus a
 * constructor for deserialization that checks a presence bitmask.
 */
package unnamed;

@SerializableMarker
public final class CharValue implements StyleValue {
	public static final CharValueCompanion Companion = new CharValueCompanion();
	public final char value;

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CharValue)) {
			return false;
		}
		CharValue charValue = (CharValue) o;
		return this.value == charValue.value;
	}

	@Override
	public final int hashCode() {
		return Character.hashCode(this.value);
	}

	@Override
	public final String toString() {
		return "CharValue(value=" + this.value + ")";
	}

	// Deserialization constructor: bit 0 of the mask marks the value as present.
	public CharValue(int i, char c) {
		// For example, mask 1 or 3 passes and stores c, while mask 0 or 2 has bit 0 clear and
		// reports the missing field using the serializer's descriptor.
		if (1 != (i & 1)) {
			SerializationErrors.throwMissingFields(i, 1, CharValue$$serializer.INSTANCE.getDescriptor());
			throw null;
		}
		this.value = c;
	}

	public CharValue(char c) {
		this.value = c;
	}
}
