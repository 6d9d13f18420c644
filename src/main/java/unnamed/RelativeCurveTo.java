/*
 * An immutable path command for a cubic curve whose two control points and end point are given as
 * offsets. It holds six floats and compares, hashes and prints by value.
 */
package unnamed;

public final class RelativeCurveTo extends PathNode {

    public final float dx1;
    public final float dy1;

    public final float dx2;
    public final float dy2;

    public final float dx3;
    public final float dy3;

    public RelativeCurveTo(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        super(2);
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
        this.dx3 = dx3;
        this.dy3 = dy3;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof RelativeCurveTo)) {
                return false;
            } else {
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==, which keeps equals consistent with Float.hashCode.
                if (Float.compare(this.dx1, ((RelativeCurveTo) other).dx1) != 0) {
                    return false;
                } else {
                    if (Float.compare(this.dy1, ((RelativeCurveTo) other).dy1) != 0) {
                        return false;
                    } else {
                        if (Float.compare(this.dx2, ((RelativeCurveTo) other).dx2) != 0) {
                            return false;
                        } else {
                            if (Float.compare(this.dy2, ((RelativeCurveTo) other).dy2) != 0) {
                                return false;
                            } else {
                                if (Float.compare(this.dx3, ((RelativeCurveTo) other).dx3) != 0) {
                                    return false;
                                } else {
                                    return Float.compare(this.dy3, ((RelativeCurveTo) other).dy3) == 0;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // Starts from dx1's hash times 31, folds in the remaining fields in declaration order
        // through CommonUtils.hashFloat, and finally adds dy3's hash.
        return Float.hashCode(this.dy3) + CommonUtils.hashFloat(this.dx3, CommonUtils.hashFloat(this.dy2, CommonUtils.hashFloat(this.dx2, CommonUtils.hashFloat(this.dy1, Float.hashCode(this.dx1) * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Produces text such as "RelativeCurveTo(dx1=1.0, dy1=2.0, dx2=3.0, dy2=4.0, dx3=5.0,
        // dy3=6.0)"; the first two pairs go through appendFloats.
        return CommonUtils.appendFloats("RelativeCurveTo(dx1=", this.dx1, ", dy1=", this.dy1, ", dx2=").append(this.dx2).append(", dy2=").append(this.dy2).append(", dx3=").append(this.dx3).append(", dy3=").append(this.dy3).append(")").toString();
    }
}
