/*
 * Wraps one long holding two int indices and exposes static helpers on the raw long, which the
 * instance methods delegate to, so callers can work with a range without allocating a TextRange.
 */
package unnamed;

// The start index is packed into the high 32 bits and the end index into the low 32 bits.
public final class TextRange {

    public static final int ZeroIndex;
    public static final long Zero;
    public final long packedValue;

    static {
        ZeroIndex = 0;
        Zero = p02.f(0, 0);
    }

    public TextRange(long packedValue) {
        this.packedValue = packedValue;
    }

    public static boolean equalsRange(long packed, Object other) {
        // Any non-TextRange, including null, is unequal.
        if (!(other instanceof TextRange)) {
            return false;
        }
        return packed == ((TextRange) other).packedValue;
    }

    public static final boolean areEqual(long packed, long otherPacked) {
        return packed == otherPacked;
    }

    public static final boolean getCollapsed(long packed) {
        // Example: (3, 3) is collapsed, (3, 5) is not.
        return (int) (packed >> 32) == (int) (packed & 0xffffffffL);
    }

    public static final int getLength(long packed) {
        // Never negative since min is subtracted from max: (7, 2) and (2, 7) both give 5.
        return getMax(packed) - getMin(packed);
    }

    public static final int getMax(long packed) {
        return Math.max((int) (packed >> 32), (int) (packed & 0xffffffffL));
    }

    public static final int getMin(long packed) {
        return Math.min((int) (packed >> 32), (int) (packed & 0xffffffffL));
    }

    public static final boolean getReversed(long packed) {
        // (7, 2) is reversed; a collapsed range never is.
        return (int) (packed >> 32) > (int) (packed & 0xffffffffL);
    }

    public static String asString(long packed) {
        return "TextRange(" + (int) (packed >> 32) + ", " + (int) (packed & 0xffffffffL) + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        return equalsRange(packedValue, obj);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packedValue);
    }

    @Override
    public final String toString() {
        return asString(packedValue);
    }
}
