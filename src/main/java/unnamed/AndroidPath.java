/*
 * Wraps one android.graphics.Path and edits it in place: static helpers append another path, a
 * rectangle or a rounded rectangle, and instance methods measure bounds, combine two paths, clear
 * the path or shift it. Rectangle edges, corner radii and offsets arrive as value objects or
 * packed longs. They are unpacked into the bounds, radii and matrix fields, which are created on
 * first use and reused by later calls, so all calls on one instance share those buffers.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class AndroidPath {

    /**
     * Scratch rectangle shared by addRect, addRoundRect and getBounds; each of them overwrites it
     * completely before reading it, so no value carries over between calls.
     */
    public RectF bounds;
    public float[] radii;
    public Matrix matrix;
    public final Path path;

    public AndroidPath(final Path path) {
        this.path = path;
    }

    public static void addPath(final AndroidPath target, final AndroidPath source) {
        final Path path = target.path;
        // This check fails only for a null source, which therefore throws
        // UnsupportedOperationException; both offsets are the float with all bits zero, 0.0f, so
        // the source is appended unshifted.
        if (!(source instanceof AndroidPath)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        path.addPath(source.path, Float.intBitsToFloat(0), Float.intBitsToFloat(0));
    }

    public static void addRect(final AndroidPath target, final pf1 rect) {
        final float left = rect.a;
        final float bottom = rect.d;
        final float right = rect.c;
        final float top = rect.b;
        if (Float.isNaN(left) || Float.isNaN(top) || Float.isNaN(right) || Float.isNaN(bottom)) {
            s7.b("Invalid rectangle, make sure no value is NaN");
        }
        RectF bounds = target.bounds;
        if (bounds == null) {
            bounds = new RectF();
            target.bounds = bounds;
        }
        bounds.set(left, top, right, bottom);
        final Path path = target.path;
        final RectF bounds2 = target.bounds;
        bounds2.getClass();
        path.addRect(bounds2, Path.Direction.CCW);
    }

    // Each corner radius is packed as two float bits, x in the high and y in the low 32 bits.
    public static void addRoundRect(final AndroidPath target, final vi1 roundRect) {
        RectF bounds = target.bounds;
        if (bounds == null) {
            bounds = new RectF();
            target.bounds = bounds;
        }
        bounds.set(roundRect.a, roundRect.b, roundRect.c, roundRect.d);
        float[] radii = target.radii;
        if (radii == null) {
            radii = new float[8];
            target.radii = radii;
        }
        // Corner pairs follow the Path.addRoundRect order top-left, top-right, bottom-right,
        // bottom-left, taken from e, f, g and h; e.g. e holding the bits of 4.0f above those of
        // 2.0f gives radii[0]=4 and radii[1]=2.
        radii[0] = Float.intBitsToFloat((int) (roundRect.e >> 32));
        radii[1] = Float.intBitsToFloat((int) (roundRect.e & 0xffffffffL));
        radii[2] = Float.intBitsToFloat((int) (roundRect.f >> 32));
        radii[3] = Float.intBitsToFloat((int) (roundRect.f & 0xffffffffL));
        radii[4] = Float.intBitsToFloat((int) (roundRect.g >> 32));
        radii[5] = Float.intBitsToFloat((int) (roundRect.g & 0xffffffffL));
        radii[6] = Float.intBitsToFloat((int) (roundRect.h >> 32));
        radii[7] = Float.intBitsToFloat((int) (roundRect.h & 0xffffffffL));
        final Path path = target.path;
        final RectF bounds2 = target.bounds;
        bounds2.getClass();
        final float[] radii2 = target.radii;
        radii2.getClass();
        path.addRoundRect(bounds2, radii2, Path.Direction.CCW);
    }

    public final pf1 getBounds() {
        RectF bounds = this.bounds;
        if (bounds == null) {
            bounds = new RectF();
            this.bounds = bounds;
        }
        // Writes the path's bounds into the shared RectF and copies them into a new pf1, so later
        // edits to the scratch field never reach the returned value.
        this.path.computeBounds(bounds, true);
        return new pf1(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    // Operation codes: 0 difference, 1 intersect, 2 union, 4 reverse difference, anything else xor.
    public final boolean combine(final AndroidPath first, final AndroidPath second, final int operation) {
        // Example: operation 3 matches no branch and yields XOR.
        Path.Op op;
        if (operation == 0) {
            op = Path.Op.DIFFERENCE;
        }
        else if (operation == 1) {
            op = Path.Op.INTERSECT;
        }
        else if (operation == 4) {
            op = Path.Op.REVERSE_DIFFERENCE;
        }
        else if (operation == 2) {
            op = Path.Op.UNION;
        }
        else {
            op = Path.Op.XOR;
        }
        // A null operand fails its check and throws; Path.op writes the combined result into this
        // path and returns whether the operation succeeded.
        if (!(first instanceof AndroidPath)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        final Path firstPath = first.path;
        if (!(second instanceof AndroidPath)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        final Path secondPath = second.path;
        return this.path.op(firstPath, secondPath, op);
    }

    public final void reset() {
        this.path.reset();
    }

    public final void translate(final long offset) {
        final Matrix matrix = this.matrix;
        if (matrix == null) {
            this.matrix = new Matrix();
        } else {
            matrix.reset();
        }
        final Matrix matrix2 = this.matrix;
        matrix2.getClass();
        // The high 32 bits of offset are the x shift and the low 32 bits the y shift, both as
        // float bits; the matrix is kept for reuse and the path is transformed in place.
        matrix2.setTranslate(Float.intBitsToFloat((int) (offset >> 32)), Float.intBitsToFloat((int) (offset & 0xffffffffL)));
        final Matrix matrix3 = this.matrix;
        matrix3.getClass();
        this.path.transform(matrix3);
    }
}
