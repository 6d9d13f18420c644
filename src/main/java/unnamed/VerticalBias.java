/*
 * Offsets an item in a span by bias, with -1 at the start, 0 centered and 1 at the end.
 */
package unnamed;

public final class VerticalBias {
    public final float bias;

    public VerticalBias(float bias) {
        this.bias = bias;
    }

    public final int resolveOffset(int size, int availableSpace) {
        // e.g. size 20 in 100 gives a half range of 40, so bias -1, 0 and 1 yield 0, 40 and 80.
        float centeredRange = (availableSpace - size) / 2.0f;
        float customOffset = centeredRange * (1 + bias);
        return Math.round(customOffset);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerticalBias)) {
            return false;
        }
        VerticalBias that = (VerticalBias) other;
        // Float.compare treats NaN as equal to itself and 0.0f as unlike -0.0f, matching
        // Float.hashCode.
        return Float.compare(this.bias, that.bias) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(bias);
    }

    @Override
    public final String toString() {
        return "Vertical(bias=" + this.bias + ")";
    }
}
