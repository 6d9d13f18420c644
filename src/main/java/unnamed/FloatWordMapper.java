/*
 * Maps one coordinate through second.s, pairing it with half a dimension taken from first.K();
 * type 0 maps y, any other type maps x.
 */
package unnamed;

public final class FloatWordMapper {
    public final byte type;
    public final vb0 source;

    public FloatWordMapper(vb0 source, byte type) {
        this.type = type;
        this.source = source;
    }

    // Positions are packed as two float bit patterns in one long: x in the high word, y in the low word.
    public final float mapFloatWord(final float value, final vl0 first, final vl0 second) {
        switch (this.type) {
            case 0:
                // Type 0: value fills the y word and half of the high word of first.K(), read as
                // an int, fills x (100 gives 50.0f); only the mapped y word is returned.
                long width = Float.floatToRawIntBits((int) (first.K() >> 32) / 2.0f);
                long mapped = second.s(first, (Float.floatToRawIntBits(value) & 0xffffffffL) | width << 32);
                float result = Float.intBitsToFloat((int) (mapped & 0xffffffffL));
                return result;
            default:
                float height = (int) (first.K() & 0xffffffffL) / 2.0f;
                long encoded0 = Float.floatToRawIntBits(value);
                // Masking stops sign extension from a negative float overwriting the x word.
                long encoded1 = Float.floatToRawIntBits(height) & 0xffffffffL;
                long mappedOffset = second.s(first, (encoded0 << 32) | encoded1);
                float mappedValue = Float.intBitsToFloat((int) (mappedOffset >> 32));
                return mappedValue;
        }
    }
}
