package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.dyn4j.dynamics.Body;
import org.dyn4j.dynamics.ContinuousDetectionMode;
import org.dyn4j.dynamics.Settings;
import org.dyn4j.exception.ValueOutOfRangeException;
import org.dyn4j.geometry.Capsule;
import org.dyn4j.geometry.Circle;
import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.Geometry;
import org.dyn4j.geometry.MassType;
import org.dyn4j.geometry.Rectangle;
import org.dyn4j.geometry.Transform;
import org.dyn4j.geometry.Triangle;
import org.dyn4j.geometry.Vector2;
import org.dyn4j.world.World;

// Physics simulation of shapes inside a walled area with rounded corners.
public final class ShapeSimulation {

    // World + body bookkeeping.
    public final World<Body> world;
    public Body groundBody;
    public final ArrayList bodies = new ArrayList();
    public final ArrayList samples = new ArrayList();

    public float size = 1.0f;
    public float progress;
    public float lastIndex;

    // extent of the area and its corner/inset values (used to rebuild the ground)
    public float width;
    public float height;
    public final float corner;
    public final float inset;

    /**
     * SHAPE_CENTER is the centre of the 24-unit shape space, so scaledPoint makes (12, 12) the
     * body origin. SHAPE_UNITS maps 24 units onto `size` pixels.
     */
    private interface Constants {
        double SHAPE_CENTER = 12.0;
        double SHAPE_UNITS  = 24.0;
    }

    public ShapeSimulation(float width, float height, float corner, float inset) {
        this.width  = width;
        this.height = height;
        this.corner = corner;
        this.inset  = inset;

        // Physics world configuration.
        World<Body> w = new World<>();
        Settings s = w.getSettings();
        // The squares of the two maxima follow from them in the real Settings.
        s.setMaximumTranslation(0.2);
        s.setMinimumAtRestTime(0.5);
        s.setContinuousDetectionMode(ContinuousDetectionMode.NONE);
        s.setMaximumRotation(0.25);
        s.setStepFrequency(0.008333333333333333); // 1 / 120 s
        s.setVelocityConstraintSolverIterations(10);
        s.setPositionConstraintSolverIterations(10);
        w.setGravity(0.0, 0.0);                        // no gravity

        this.world     = w;
        // rebuildGround destroys the current groundBody first, so it has to hold a body before
        // that call.
        this.groundBody = new Body();
        rebuildGround();
        // Same starting value that reset() restores.
        this.lastIndex = -1.0f;
    }

    /** Converts a "shape-local" point (in 24-unit space) to meters from the shape origin. */
    public static final Vector2 scaledPoint(double unit, double px, double py) {
        // With unit 0.02, the point (22, 12) becomes (0.2, 0.0) metres. Points left of or above 12
        // go negative.
        return new Vector2((px - Constants.SHAPE_CENTER) * unit,
                           (py - Constants.SHAPE_CENTER) * unit);
    }

    /** Spawns a new body of `shape` at pixel coords (x, y). */
    public final void addBody(float x, float y, float size, float angle, ShapeKind shape) {
        // buildShape reads this.size, so it must be set before buildShape runs.
        this.size = size;

        Body b = new Body();
        buildShape(b, shape);

        // Place the body: rotate the local transform by `angle`, then translate.
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);

        Transform t = b.getTransform();
        // Angle-addition of the existing rotation and `angle`. Clamping keeps rounding drift
        // inside [-1, 1].
        double cosR = RangesKt.coerceIn(t.getCost() * cos - t.getSint() * sin, -1.0, 1.0);
        double sinR = RangesKt.coerceIn(t.getSint() * cos + t.getCost() * sin, -1.0, 1.0);
        double tx = t.getTranslationX();
        double ty = t.getTranslationY();
        t.setRotation(Math.atan2(sinR, cosR));
        // The local offset rotates with the body. tx and ty were saved above, so the x can be
        // overwritten before the y is computed.
        t.setTranslationX(cos * tx - sin * ty);
        t.setTranslationY(tx * sin + cos * ty);

        // 100 px per metre, the inverse of the factor used in updateSamples.
        t.setTranslationX(t.getTranslationX() + x / 100.0f);   // px -> meters
        t.setTranslationY(t.getTranslationY() + y / 100.0f);

        b.setLinearDamping(0.05000000074505806);
        b.setAngularDamping(0.10000000149011612);
        world.addBody(b);

        // bodies and samples are parallel lists. Entry i in one belongs to entry i in the other,
        // and updateSamples depends on that.
        bodies.add(new Pair(b, shape));

        ShapeSample sample = new ShapeSample();
        sample.x = x;
        sample.y = y;
        sample.angle = angle;
        samples.add(sample);
    }

    /** Builds a polygon/circle/capsule fixture onto `body`, sized by this.size. */
    public final void buildShape(Body body, ShapeKind shape) {
        Convex fixture;
        // Metres per shape unit. For example, size 48 gives 0.48 / 24 = 0.02, so the case-0 edge
        // is 0.4 m and the default radius is 0.23 m.
        double unit = (this.size / 100.0f) / Constants.SHAPE_UNITS;
        // Ordinals 0, 2, 4 and 6 have their own geometry. Every other ordinal builds a circle.
        switch (shape.ordinal()) {
            case 0:
                double edge = 20.0 * unit;
                // A size of zero or less is rejected here and for circles. The capsule, triangle
                // and polygon cases have no such check.
                if (edge <= 0.0) {
                    throw new ValueOutOfRangeException("size", edge, ValueOutOfRangeException.MUST_BE_GREATER_THAN, 0.0);
                }
                fixture = new Rectangle(edge, edge);
                break;
            case 2:
                fixture = new Capsule(20.0 * unit, 12.0 * unit);
                break;
            case 4:
                Vector2 top = scaledPoint(unit, 12.0, 3.0);
                Vector2 bottomRight = scaledPoint(unit, 21.5, 19.5);
                Vector2 bottomLeft = scaledPoint(unit, 2.5, 19.5);
                fixture = new Triangle(top.copy(), bottomRight.copy(), bottomLeft.copy());
                break;
            case 6:
                fixture = Geometry.createPolygon(
                        scaledPoint(unit, 12.0, 2.0),
                        scaledPoint(unit, 22.0, 12.0),
                        scaledPoint(unit, 12.0, 22.0),
                        scaledPoint(unit, 2.0, 12.0));
                break;
            default:
                double radius = unit * 11.5;
                if (radius <= 0.0) {
                    throw new ValueOutOfRangeException("radius", radius, ValueOutOfRangeException.MUST_BE_GREATER_THAN, 0.0);
                }
                fixture = new Circle(radius);
                break;
        }

        body.addFixture(fixture, 0.35);
        body.setMass(MassType.NORMAL);
    }

    /** Rebuilds the static walls and the rounded corners of the area. */
    public final void rebuildGround() {
        // The old walls are removed from the world before new ones are built, so repeated rebuilds
        // never stack ground bodies.
        this.world.removeBody(this.groundBody);

        this.groundBody = new Body();

        // The pixel fields become edges in metres. For example, width 1080, height 1920, inset 20
        // and corner 60 give minEdge 0.2, maxX 10.6, maxY 19.0 and cornerRadius 0.4 m.
        double minEdge = this.inset / 100.0;
        double maxX = (this.width - this.inset) / 100.0;
        double maxY = (this.height - this.inset) / 100.0;
        // Each wall extends 3 m outward from the inner edge.
        double outerMin = minEdge - 3.0;
        double cornerRadius = (this.corner - this.inset) / 100.0;
        double outerMaxY = maxY + 3.0;
        double outerMaxX = maxX + 3.0;

        // four walls: left, right, top, bottom
        addPolygon(new Vector2(outerMin, outerMin), new Vector2(minEdge, outerMin),
                   new Vector2(minEdge, outerMaxY), new Vector2(outerMin, outerMaxY));
        addPolygon(new Vector2(maxX, outerMin), new Vector2(outerMaxX, outerMin),
                   new Vector2(outerMaxX, outerMaxY), new Vector2(maxX, outerMaxY));
        addPolygon(new Vector2(minEdge, outerMin), new Vector2(maxX, outerMin),
                   new Vector2(maxX, minEdge), new Vector2(minEdge, minEdge));
        addPolygon(new Vector2(minEdge, maxY), new Vector2(maxX, maxY),
                   new Vector2(maxX, outerMaxY), new Vector2(minEdge, outerMaxY));

        // four rounded corners: arc center, corner point, start angle
        double innerMaxX = maxX - cornerRadius;
        double innerMaxY = maxY - cornerRadius;
        double innerMin = minEdge + cornerRadius;
        Triple[] arcs = new Triple[] {
            new Triple(new Vector2(innerMaxX, innerMaxY), new Vector2(maxX, maxY),
                           Double.valueOf(0.0)),
            new Triple(new Vector2(innerMin, innerMaxY), new Vector2(minEdge, maxY),
                           Double.valueOf(1.5707963267948966)),
            new Triple(new Vector2(innerMin, innerMin), new Vector2(minEdge, minEdge),
                           Double.valueOf(3.141592653589793)),
            new Triple(new Vector2(innerMaxX, innerMin), new Vector2(maxX, minEdge),
                           Double.valueOf(4.71238898038469))
        };

        Iterator it = ArraysKt.asList(arcs).iterator();
        while (it.hasNext()) {
            Triple arc = (Triple) it.next();
            Vector2 center = (Vector2) arc.getFirst();
            Vector2 corner = (Vector2) arc.getSecond();
            double angle = ((Number) arc.getThird()).doubleValue();

            IntProgression range = new IntRange(0, 6);
            // 10 is only a capacity fallback and does not change how many points are produced.
            int n = CollectionsKt.collectionSizeOrDefault(range, 10);
            ArrayList boundary = new ArrayList(n);
            IntIterator segIt = range.iterator();
            while (segIt.hasNext()) {
                int seg = segIt.nextInt();
                // Consecutive points are π/12 (15°) apart around the arc centre.
                double a = seg * 1.5707963267948966 / 6.0 + angle;
                double px = Math.cos(a) * cornerRadius + center.x;
                double py = Math.sin(a) * cornerRadius + center.y;
                boundary.add(new Vector2(px, py));
            }

            // fan-triangulate the arc towards the corner point
            int triEnd = boundary.size() - 1;
            for (int i = 0; i < triEnd; i++) {
                addPolygon((Vector2) boundary.get(i), (Vector2) boundary.get(i + 1), corner);
            }
        }

        // The ground is added to the world only after every wall and corner shape is attached.
        this.groundBody.setMass(MassType.INFINITE);
        this.world.addBody(this.groundBody);
    }

    /** Adds a polygon to groundBody, reversing the vertex order when its signed area is not positive. */
    public final void addPolygon(Vector2... vertices) {
        double areaOfPolygon = 0.0;
        // Fan shoelace sum from vertex 0. For the square (0,0), (1,0), (1,1), (0,1), the terms are
        // 1 + 1 = 2, which is twice the area, and the sign is positive.
        IntIterator ti = RangesKt.until(1, vertices.length - 1).iterator();
        while (ti.hasNext()) {
            int t = ti.nextInt();
            Vector2 p0 = vertices[0];
            Vector2 p1 = vertices[t];
            Vector2 p2 = vertices[t + 1];
            double twice = (p2.y - p0.y) * (p1.x - p0.x) - (p1.y - p0.y) * (p2.x - p0.x);
            areaOfPolygon += twice;
        }

        // The threshold applies to twice the area. Near-zero slivers, such as arc triangles
        // collapsing onto the corner, are skipped.
        if (Math.abs(areaOfPolygon) < 1.0E-9) {
            return;                               // degenerate/collinear polygon
        }

        Vector2[] poly;
        // The vertex order is reversed so that every fixture is built with a positive signed area.
        if (!(areaOfPolygon > 0.0)) {
            // flip vertex order
            poly = new Vector2[vertices.length];
            int end = vertices.length - 1;
            for (int k = 0; k <= end; k++) {
                poly[end - k] = vertices[k];
            }
        } else {
            poly = vertices;
        }

        Convex shape = Geometry.createPolygon(
                Arrays.copyOf(poly, poly.length));
        this.groundBody.addFixture(shape, 0.3);
    }

    /** Pushes body positions/angles back out to the sample list. */
    public final void updateSamples() {
        int count = this.bodies.size();
        int index;
        int offset = 0;
        index = 0;
        while (offset < count) {
            Pair pair = (Pair) this.bodies.get(offset++);
            int i = index++;
            // i becomes negative only if the counter overflows int.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Body b = (Body) pair.getFirst();
            Transform t = b.getTransform();

            ShapeSample s = (ShapeSample) samples.get(i);
            s.x = (float) (t.getTranslationX() * 100.0);   // meters -> px
            s.y = (float) (t.getTranslationY() * 100.0);

            // acos alone gives [0, π]. The sign of sin restores the lower half; for example, cos 0
            // and sin −1 give −π/2. The clamp keeps rounding drift inside [-1, 1], so acos never
            // returns NaN.
            double angle = Math.acos(RangesKt.coerceIn(t.getCost(), -1.0, 1.0));
            if (!(t.getSint() >= 0.0)) {
                angle = -angle;
            }
            s.angle = (float) angle;
        }
    }

    /** Clears progress and puts every body to rest. */
    public final void reset() {
        // Bodies are only put to sleep. Their positions and the samples are left unchanged.
        this.progress  = 0.0f;
        this.lastIndex = -1.0f;

        int n = this.bodies.size();
        int i = 0;
        while (i < n) {
            Pair pair = (Pair) this.bodies.get(i++);
            Body body = (Body) pair.getFirst();
            body.setAtRest(true);
        }
    }
}
