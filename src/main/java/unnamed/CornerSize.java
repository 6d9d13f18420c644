/*
 * Corner size given as a fixed dp value and turned into pixels by the DensityScope passed to
 * computeSize; the long argument is ignored.
 */
package unnamed;

public final class CornerSize implements CornerBase {
    public final float size;

    public CornerSize(float f) {
        this.size = f;
    }

    @Override // unnamed.CornerBase
    public final float computeSize(long j, DensityScope density) {
        return density.toPx(this.size);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CornerSize) && FloatUtils.equal(this.size, ((CornerSize) obj).size);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Float.hashCode(this.size);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Printed with a .dp suffix, which matches computeSize treating the value as dp.
        return "CornerSize(size = " + this.size + ".dp)";
    }
}
