package unnamed;

/**
 * Path command for a quadratic bezier given relative to the current position.
 *
 * @param dx1 relative x of the control point
 * @param dy1 relative y of the control point
 * @param dx2 relative x of the end point
 * @param dy2 relative y of the end point
 */
public final class RelativeQuadCurve extends PathCommand {
    public final float dx1;

    public final float dy1;

    public final float dx2;

    public final float dy2;

    /**
     * Float.compare makes NaN equal to NaN and keeps 0.0 distinct from -0.0, which matches
     * Float.hashCode.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelativeQuadCurve)) {
            return false;
        }
        RelativeQuadCurve otherPathCommand = (RelativeQuadCurve) other;
        if (Float.compare(this.dx1, otherPathCommand.dx1) != 0) {
            return false;
        }
        if (Float.compare(this.dy1, otherPathCommand.dy1) != 0) {
            return false;
        }
        if (Float.compare(this.dx2, otherPathCommand.dx2) != 0) {
            return false;
        }
        return Float.compare(this.dy2, otherPathCommand.dy2) == 0;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiplier of 31 in declaration order, so equal commands
        // always hash alike.
        int result = Float.hashCode(this.dx1) * 31;
        result = DataClassHelpers.hashFloat(this.dy1, result, 31);
        result = DataClassHelpers.hashFloat(this.dx2, result, 31);
        return Float.hashCode(this.dy2) + result;
    }

    @Override
    public final String toString() {
        return DataClassHelpers.startToString("RelativeQuadTo(dx1=", this.dx1, ", dy1=", this.dy1, ", dx2=")
                .append(this.dx2).append(", dy2=").append(this.dy2).append(")").toString();
    }

    public RelativeQuadCurve(float dx1, float dy1, float dx2, float dy2) {
        super(1);
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
    }
}
