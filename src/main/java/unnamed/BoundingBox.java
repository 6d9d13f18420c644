/*
 * Axis-aligned rectangle held as four mutable double bounds that all start at zero, changed in
 * place by inflate, set and setToUnion and compared by value.
 */
package unnamed;

public final class BoundingBox implements Shape {
    public double minX = 0.0d;
    public double minY = 0.0d;
    public double maxX = 0.0d;
    public double maxY = 0.0d;

    /**
     * Grows the box by d in total on each axis, half on each side: d = 2 on x [0,4] gives [-1,5].
     * A negative d shrinks it, and an axis whose bounds would cross collapses to its midpoint: d =
     * -6 on [0,4] gives 3 and 1, so both become 2.
     */
    public final void inflate(double d) {
        double d2 = d * 0.5d;
        double d3 = this.minX - d2;
        this.minX = d3;
        double d4 = this.minY - d2;
        this.minY = d4;
        double d5 = this.maxX + d2;
        this.maxX = d5;
        double d6 = this.maxY + d2;
        this.maxY = d6;
        if (d < 0.0d) {
            if (d3 > d5) {
                double d7 = (d3 + d5) * 0.5d;
                this.minX = d7;
                this.maxX = d7;
            }
            if (d4 > d6) {
                double d8 = (d4 + d6) * 0.5d;
                this.minY = d8;
                this.maxY = d8;
            }
        }
    }

    public final boolean intersects(BoundingBox boundingBox) {
        // The comparisons are inclusive, so boxes that only touch count as overlapping, e.g. x
        // ranges [0,1] and [1,2].
        return this.minX <= boundingBox.maxX && this.maxX >= boundingBox.minX && this.minY <= boundingBox.maxY && this.maxY >= boundingBox.minY;
    }

    public final void set(BoundingBox boundingBox) {
        this.minX = boundingBox.minX;
        this.minY = boundingBox.minY;
        this.maxX = boundingBox.maxX;
        this.maxY = boundingBox.maxY;
    }

    public final void setToUnion(BoundingBox boundingBox, BoundingBox boundingBox2) {
        this.minX = Math.min(boundingBox.minX, boundingBox2.minX);
        this.minY = Math.min(boundingBox.minY, boundingBox2.minY);
        this.maxX = Math.max(boundingBox.maxX, boundingBox2.maxX);
        this.maxY = Math.max(boundingBox.maxY, boundingBox2.maxY);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof BoundingBox) {
            BoundingBox boundingBox = (BoundingBox) obj;
            if (this.maxX == boundingBox.maxX && this.minX == boundingBox.minX && this.maxY == boundingBox.maxY && this.minY == boundingBox.minY) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the bit patterns of maxX, maxY, minX and minY in that order, starting from 31 and
        // multiplying by 31 between terms.
        long jDoubleToLongBits = Double.doubleToLongBits(this.maxX);
        int i = (((int) (jDoubleToLongBits ^ (jDoubleToLongBits >>> 32))) + 31) * 31;
        long jDoubleToLongBits2 = Double.doubleToLongBits(this.maxY);
        int i2 = (i + ((int) (jDoubleToLongBits2 ^ (jDoubleToLongBits2 >>> 32)))) * 31;
        long jDoubleToLongBits3 = Double.doubleToLongBits(this.minX);
        int i3 = (i2 + ((int) (jDoubleToLongBits3 ^ (jDoubleToLongBits3 >>> 32)))) * 31;
        long jDoubleToLongBits4 = Double.doubleToLongBits(this.minY);
        return i3 + ((int) (jDoubleToLongBits4 ^ (jDoubleToLongBits4 >>> 32)));
    }

    @Override // java.lang.Object
    public final String toString() {
        return "AABB[Min=(" + this.minX + ", " + this.minY + ")|Max=(" + this.maxX + ", " + this.maxY + ")]";
    }

    public final double getPerimeter() {
        // Twice the sum of width and height; a 3 by 2 box gives 10.
        return (this.maxX - this.minX + this.maxY - this.minY) * 2.0d;
    }
}
