/*
 * Builds and runs a 2D physics scene of shaped pieces inside a static frame. The constructor sets
 * up a PhysicsWorld with zero gravity and solver limits, and buildFrame creates the frame's walls
 * and rounded corners from size, offsetX, offsetY and rotation. addSegment turns each PieceShape
 * into a body through buildShape, adds it to the world and records a matching PiecePosition in
 * tailPoints. updatePoints later copies the body transforms back into those positions. Coordinates
 * are divided by 100 going into the world and multiplied by 100 coming out, and segments and
 * tailPoints must stay index-aligned.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class RoundedShapeBuilder {
	public float progress;
	public float offsetX;
	public float offsetY;
	public final float rotation;
	public final float size;
	public final PhysicsWorld skeleton;
	public Body bodyBuilder;
	/**
	 * Holds (Body, PieceShape) pairs in insertion order; entry i matches tailPoints entry i.
	 */
	public final ArrayList segments;
	/**
	 * Set by addSegment and read by buildShape as the size of the next shape.
	 */
	public float scale;
	public final ArrayList tailPoints;
	/**
	 * Set to -1 by the constructor and by resetSegments; nothing here sets any other value.
	 */
	public float selectedIndex;

	/**
	 * Twelve grid points that scaledPoint turns into the vertices of the shape-7 polygon.
	 */
	public static final List presets = ListUtils.listOf(new ValuePair[]{new ValuePair(Double.valueOf(12.0d), Double.valueOf(1.0d)), new ValuePair(Double.valueOf(17.5d), Double.valueOf(2.47d)), new ValuePair(Double.valueOf(21.53d), Double.valueOf(6.5d)), new ValuePair(Double.valueOf(23.0d), Double.valueOf(12.0d)), new ValuePair(Double.valueOf(21.53d), Double.valueOf(17.5d)), new ValuePair(Double.valueOf(17.5d), Double.valueOf(21.53d)), new ValuePair(Double.valueOf(12.0d), Double.valueOf(23.0d)), new ValuePair(Double.valueOf(6.5d), Double.valueOf(21.53d)), new ValuePair(Double.valueOf(2.47d), Double.valueOf(17.5d)), new ValuePair(Double.valueOf(1.0d), Double.valueOf(12.0d)), new ValuePair(Double.valueOf(2.47d), Double.valueOf(6.5d)), new ValuePair(Double.valueOf(6.5d), Double.valueOf(2.47d))});

	public RoundedShapeBuilder(float offsetX, float offsetY, float rotation, float size) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.rotation = rotation;
		this.size = size;
		PhysicsWorld skeleton = new PhysicsWorld();
		WorldSettings jointLimits = skeleton.settings;
		// maxTranslationSquared must equal maxTranslation squared (0.2² = 0.04), just as
		// maxRotationSquared equals 0.25² = 0.0625; change each pair together.
		jointLimits.maxTranslation = 0.2d;
		jointLimits.maxTranslationSquared = 0.04000000000000001d;
		jointLimits.minAtRestTime = 0.5d;
		jointLimits.detectionMode = 1;
		jointLimits.maxRotation = 0.25d;
		jointLimits.maxRotationSquared = 0.0625d;
		// This step value is 1/120.
		jointLimits.stepFrequency = 0.008333333333333333d;
		jointLimits.velocityIterations = 10;
		jointLimits.positionIterations = 10;
		// The world's gravity vector is set to (0, 0).
		Vec2 collisionMargin = skeleton.gravity;
		collisionMargin.x = 0.0d;
		collisionMargin.y = 0.0d;
		this.skeleton = skeleton;
		// This placeholder body gives buildFrame something to remove on its first run.
		this.bodyBuilder = new Body();
		this.segments = new ArrayList();
		this.scale = 1.0f;
		this.tailPoints = new ArrayList();
		// Runs only after segments and tailPoints exist; it reads size, offsetX, offsetY and
		// rotation assigned above.
		buildFrame();
		this.selectedIndex = -1.0f;
	}

	/**
	 * index is used as an angle in radians, both to rotate the new body and as the stored angle.
	 */
	public final void addSegment(float offsetX, float offsetY, float segmentScale, float index, PieceShape shape) {
		// Must be set before buildShape, which reads scale.
		this.scale = segmentScale;
		Body currentBuilder = new Body();
		buildShape(currentBuilder, shape);
		double theta = index;
		double cosTheta = Math.cos(theta);
		double sinTheta = Math.sin(theta);
		// Rotate the body's transform about the origin by the given angle.
		BodyTransform radius = currentBuilder.transform;
		// This composes the rotations: the new (cos, sin) is (c·cθ − s·sθ, s·cθ + c·sθ), and
		// clamping keeps rounding inside [-1, 1]. For example, (1, 0) rotated by θ = π/2 gives (0,
		// 1).
		double newCos = MathUtils.clamp(radius.cos * cosTheta - radius.sin * sinTheta, -1.0d, 1.0d);
		double cosSin = radius.cos * sinTheta;
		double newSin = MathUtils.clamp(radius.sin * cosTheta + cosSin, -1.0d, 1.0d);
		double oldX = radius.x;
		double oldY = radius.y;
		radius.cos = newCos;
		radius.sin = newSin;
		radius.x = (cosTheta * oldX) - (sinTheta * oldY);
		radius.y = (oldX * sinTheta) + (cosTheta * oldY);
		// World units are one hundredth of the offset units, so an offsetX of 250 becomes 2.5.
		radius.x += offsetX / 100.0f;
		radius.y += offsetY / 100.0f;
		currentBuilder.setLinearDamping(0.05000000074505806d);
		currentBuilder.setAngularDamping(0.10000000149011612d);
		this.skeleton.addBody(currentBuilder);
		// segments and tailPoints grow together here, and updatePoints relies on the two staying
		// in the same order.
		this.segments.add(new ValuePair(currentBuilder, shape));
		PiecePosition position = new PiecePosition();
		// Stored unscaled, which matches the units updatePoints writes back (world value × 100).
		position.x = offsetX;
		position.y = offsetY;
		position.angle = index;
		this.tailPoints.add(position);
	}

	/**
	 * Adds one fixture chosen by the enum ordinal, then replaces the body's mass with a value
	 * computed from the shape's area factor.
	 */
	public final void buildShape(Body body, PieceShape shape) {
		CollisionShape shapeData;
		// This is the world size of one grid unit: a scale of 48 gives 0.48 / 24 = 0.02, so a grid
		// point 12 units from the centre lands 0.24 from the body origin.
		double radius = (this.scale / 100.0f) / 24.0d;
		switch (shape.ordinal()) {
			case 0:
				shapeData = buildRoundedPolygon(ListUtils.listOf(new Vec2[]{scaledPoint(radius, 9.0d, 9.0d), scaledPoint(radius, 15.0d, 9.0d), scaledPoint(radius, 15.0d, 15.0d), scaledPoint(radius, 9.0d, 15.0d)}), 7.0d * radius);
				break;
			case 1:
				List points = ListUtils.listOf(new Vec2[]{scaledPoint(radius, 8.0d, 8.0d), scaledPoint(radius, 16.0d, 8.0d), scaledPoint(radius, 16.0d, 16.0d), scaledPoint(radius, 8.0d, 16.0d)});
				shapeData = buildRoundedPolygon(points, 5.6d * radius);
				break;
			case 2:
				shapeData = new CapsuleShape(20.0d * radius, 12.0d * radius);
				break;
			case 3: {
				double circleRadius = 10.8d * radius;
				// A zero or negative scale makes the radius non-positive, which throws
				// ArgumentRangeException.
				if (circleRadius <= 0.0d) {
					throw new ArgumentRangeException("radius", circleRadius, "greater than");
				}
				shapeData = new CircleShape(circleRadius);
				break;
			}
			case 4:
				List points2 = ListUtils.listOf(new Vec2[]{scaledPoint(radius, 12.0d, 5.0d), scaledPoint(radius, 19.8d, 18.5d), scaledPoint(radius, 4.2d, 18.5d)});
				shapeData = buildRoundedPolygon(points2, 2.0d * radius);
				break;
			case 5: {
				double circleRadius = 10.0d * radius;
				if (circleRadius <= 0.0d) {
					throw new ArgumentRangeException("radius", circleRadius, "greater than");
				}
				shapeData = new CircleShape(circleRadius);
				break;
			}
			case 6:
				List points3 = ListUtils.listOf(new Vec2[]{scaledPoint(radius, 12.0d, 4.02d), scaledPoint(radius, 19.98d, 12.0d), scaledPoint(radius, 12.0d, 19.98d), scaledPoint(radius, 4.02d, 12.0d)});
				shapeData = buildRoundedPolygon(points3, 2.0d * radius);
				break;
			case 7: {
				Iterable<ValuePair> iterable = presets;
				ArrayList points4 = new ArrayList(IterableUtils.collectionSizeOrDefault(iterable, 10));
				for (ValuePair pair : iterable) {
					points4.add(scaledPoint(radius, ((Number) pair.first).doubleValue(), ((Number) pair.second).doubleValue()));
				}
				Vec2[] vertices = (Vec2[]) points4.toArray(new Vec2[0]);
				shapeData = ShapeUtils.polygon(Arrays.copyOf(vertices, vertices.length));
				break;
			}
			// An ordinal outside 0–7 goes to Errors.noWhenBranchMatched and returns without adding
			// a fixture.
			default:
				Errors.noWhenBranchMatched();
				return;
		}

		body.addFixture(shapeData, 0.35d);
		body.setMassType(1);
		MassData transform = body.mass;
		double areaScaled;
		// The mass is a per-shape factor times radius², so it scales with area; for example, with
		// radius 0.02, shape 0 gets 358.3 × 0.0004 ≈ 0.143.
		switch (shape.ordinal()) {
			case 0:
				areaScaled = 358.3d * radius * radius;
				break;
			case 1:
				areaScaled = 325.3d * radius * radius;
				break;
			case 2:
				areaScaled = 209.3d * radius * radius;
				break;
			case 3:
				areaScaled = 323.9d * radius * radius;
				break;
			case 4:
				areaScaled = 211.7d * radius * radius;
				break;
			case 5:
				areaScaled = 314.4d * radius * radius;
				break;
			case 6:
				areaScaled = 230.5d * radius * radius;
				break;
			case 7:
				areaScaled = 287.2d * radius * radius;
				break;
			default:
				Errors.noWhenBranchMatched();
				return;
		}

		// Inertia is scaled with the new mass; mass types 2 and 3 get none.
		int massType = transform.type;
		double inertia = massType != 2 && massType != 3 ? transform.inertia : 0.0d;
		// Inertia is multiplied by newMass / oldMass, and the center stays unchanged.
		transform = new MassData(transform.center, areaScaled, inertia * areaScaled / transform.getMass());
		body.mass = transform;
		body.setMassCenter(transform.center);
		// Marks the body as not at rest so the world steps it again.
		body.setAtRest(false);
	}

	/**
	 * Rebuilds the static frame body and removes the previous one first, so repeated calls leave a
	 * single frame in the world.
	 */
	public final void buildFrame() {
		Body oldBody = bodyBuilder;
		skeleton.removeBody(oldBody);
		bodyBuilder = new Body();
		// scale is size / 100, and the other three values are offsetX, offsetY and rotation minus
		// size, then divided by 100; for example, size 10 and offsetX 410 give scale 0.1 and
		// offsetNorm 4.0.
		double scale = size / 100.0d;
		float centerOffsetPixels = 3.0f;
		double offsetNorm = (offsetX - size) / 100.0d;
		double borderWidth = (offsetY - size) / 100.0d;
		double rotationNorm = (rotation - size) / 100.0d;
		double cornerThickness = scale - centerOffsetPixels;
		// Each wall quad goes through addPolygon, which fixes the winding and drops quads with
		// zero area.
		addPolygon(new Vec2[]{
				new Vec2(scale - centerOffsetPixels, cornerThickness),
				new Vec2(scale, cornerThickness),
				new Vec2(scale, borderWidth + centerOffsetPixels),
				new Vec2(scale - centerOffsetPixels, borderWidth + centerOffsetPixels),
		});
		addPolygon(new Vec2[]{
				new Vec2(offsetNorm, cornerThickness),
				new Vec2(offsetNorm + centerOffsetPixels, cornerThickness),
				new Vec2(offsetNorm + centerOffsetPixels, borderWidth + centerOffsetPixels),
				new Vec2(offsetNorm, borderWidth + centerOffsetPixels),
		});
		addPolygon(new Vec2[]{
				new Vec2(scale, cornerThickness),
				new Vec2(offsetNorm, cornerThickness),
				new Vec2(offsetNorm, scale),
				new Vec2(scale, scale),
		});
		addPolygon(new Vec2[]{
				new Vec2(scale, borderWidth),
				new Vec2(offsetNorm, borderWidth),
				new Vec2(offsetNorm, borderWidth + centerOffsetPixels),
				new Vec2(scale, borderWidth + centerOffsetPixels),
		});

		// Each entry holds an arc centre, the corner point where the fan closes, and the arc's
		// start angle: 0, π/2, π or 3π/2.
		ValueTriple[] cornerConfig = new ValueTriple[4];
		cornerConfig[0] = new ValueTriple(
				new Vec2(offsetNorm - rotationNorm, borderWidth - rotationNorm),
				new Vec2(offsetNorm, borderWidth),
				0.0d
		);
		cornerConfig[1] = new ValueTriple(
				new Vec2(scale + rotationNorm, borderWidth - rotationNorm),
				new Vec2(scale, borderWidth),
				1.5707963267948966d
		);
		cornerConfig[2] = new ValueTriple(
				new Vec2(scale + rotationNorm, scale + rotationNorm),
				new Vec2(scale, scale),
				3.141592653589793d
		);
		cornerConfig[3] = new ValueTriple(
				new Vec2(offsetNorm - rotationNorm, scale + rotationNorm),
				new Vec2(offsetNorm, scale),
				4.71238898038469d
		);

		// Each corner is filled with a fan of triangles between a quarter arc and its corner point.
		for (ValueTriple config : (List<ValueTriple>) ListUtils.listOf(cornerConfig)) {
			Vec2 center = (Vec2) config.first;
			Vec2 outer = (Vec2) config.second;
			double radius = rotationNorm;
			double angle = ((Number) config.third).doubleValue();
			IndexProgression steps = new IndexRange(0, 6, 1);
			ArrayList points = new ArrayList(IterableUtils.collectionSizeOrDefault(steps, 10));
			Iterator stepIterator = steps.iterator();
			while (true) {
				ProgressionIterator progression = (ProgressionIterator) stepIterator;
				if (!progression.hasMore) {
					break;
				}
				// theta advances by π/12 per step from the corner's start angle.
				double theta = progression.nextInt() * 1.5707963267948966d / 6.0d + angle;
				points.add(new Vec2(
						center.x + (Math.cos(theta) * radius),
						center.y + (Math.sin(theta) * radius)
				));
			}
			// Consecutive arc points form a triangle with the corner point, so n points give n − 1
			// triangles.
			int pointCount = points.size() - 1;
			int j = 0;
			while (j < pointCount) {
				addPolygon(new Vec2[]{
						(Vec2) points.get(j),
						(Vec2) points.get(j + 1),
						outer,
				});
				j++;
			}
		}
		// Mass type 2 is set after all fixtures are added; buildShape gives bodies with this type
		// zero inertia.
		bodyBuilder.setMassType(2);
		skeleton.addBody(bodyBuilder);
	}

	/**
	 * Adds a polygon fixture to the current frame body, first summing twice the signed area as a
	 * fan of triangles from vertex 0.
	 */
	public final void addPolygon(Vec2... vertices) {
		Object[] array = vertices;
		// Each index i is paired with i + 1 around vertex 0. For example, the square
		// (0,0),(1,0),(1,1),(0,1) sums 1 + 1 = 2, which is positive, so it is kept as given.
		Iterator iterator = NumberUtils.until(1, vertices.length - 1).iterator();
		double cross = 0.0d;
		while (true) {
			ProgressionIterator indices = (ProgressionIterator) iterator;
			if (!indices.hasMore) {
				break;
			}
			int index = indices.nextInt();
			Vec2 current = vertices[index];
			Vec2 prev = vertices[0];
			Vec2 next = vertices[index + 1];
			double px = prev.x;
			double py = prev.y;
			double nX = current.x - px;
			double nY = current.y - py;
			double dX = next.x - px;
			double dY = next.y - py;
			cross += (nX * dY) - (dX * nY);
		}
		// Degenerate (zero-area) polygons are skipped.
		if (Math.abs(cross) < 1.0E-9d) {
			return;
		}
		Body bld = bodyBuilder;
		// Clockwise input is reversed so the polygon is counter-clockwise.
		if (!(cross > 0.0d)) {
			if (vertices.length != 0) {
				int length = vertices.length;
				array = (Object[]) Array.newInstance(Vec2[].class.getComponentType(), length);
				int last = vertices.length - 1;
				if (last >= 0) {
					int i = 0;
					while (true) {
						// Builds the reversed copy: vertex i goes to slot last − i.
						array[last - i] = vertices[i];
						if (i == last) {
							break;
						}
						i++;
					}
				}
			}
		}
		// The fixture, with density 0.3, goes to whichever body buildFrame most recently created.
		bld.addFixture(ShapeUtils.polygon((Vec2[]) Arrays.copyOf(array, array.length)), 0.3d);
	}

	/**
	 * Copies each segment body's position (× 100) and heading back into the matching tailPoints
	 * entry.
	 */
	public final void updatePoints() {
		Iterable segments = this.segments;
		int index = 0;
		Iterator iterator = segments.iterator();
		while (iterator.hasNext()) {
			int i = index + 1;
			// index goes negative only if the counter overflows past Integer.MAX_VALUE.
			if (index < 0) {
				ListUtils.throwIndexOverflow();
				throw null;
			}
			BodyTransform radius = ((Body) ((ValuePair) iterator.next()).first).transform;
			((PiecePosition) this.tailPoints.get(index)).x = (float) (radius.x * 100.0d);
			((PiecePosition) this.tailPoints.get(index)).y = (float) (radius.y * 100.0d);
			PiecePosition tail = (PiecePosition) this.tailPoints.get(index);
			// acos returns 0..π, and the sign of sin picks the half; for example, cos 0 with sin
			// −1 gives −π/2.
			double angle = Math.acos(radius.cos);
			if (!(radius.sin >= 0.0d)) {
				angle = -angle;
			}
			tail.angle = (float) angle;
			index = i;
		}
	}

	/**
	 * Clears progress and selection and wakes every segment body without moving any of them.
	 */
	public final void resetSegments() {
		this.progress = 0.0f;
		this.selectedIndex = -1.0f;
		Iterable segments = this.segments;
		Iterator iterator = segments.iterator();
		while (iterator.hasNext()) {
			((Body) ((ValuePair) iterator.next()).first).setAtRest(false);
		}
	}

	// Maps a point of a 24-unit grid centred on (12, 12) to body coordinates.
	public static final Vec2 scaledPoint(double scale, double x, double y) {
		// For example, (15, 9) at scale 0.02 gives (0.06, −0.06).
		return new Vec2((x - 12.0d) * scale, (y - 12.0d) * scale);
	}

	// Replaces each vertex with a 4-point arc of radius r around it.
	public static PolygonShape buildRoundedPolygon(List poly, double r) {
		int vc = poly.size();
		ArrayList out = new ArrayList();
		int i = 0;
		while (i < vc) {
			// (i + vc − 1) % vc wraps to the last vertex when i is 0.
			Vec2 prev = (Vec2) poly.get(((i + vc) - 1) % vc);
			Vec2 curr = (Vec2) poly.get(i);
			i++;
			Vec2 next = (Vec2) poly.get(i % vc);
			double currX = curr.x;
			double currY = curr.y;
			double dx1 = -(currX - prev.x);
			double dy1 = currY - prev.y;
			double dx2 = -(next.x - currX);
			double dy2 = next.y - currY;
			// atan2(−dx, dy) is the angle of the edge's perpendicular (dy, −dx), so the arc runs
			// from the incoming edge's normal to the outgoing edge's normal.
			double a0 = Math.atan2(dx1, dy1);
			double a1 = Math.atan2(dx2, dy2);
			// Adding 2π keeps the sweep non-negative, so the arc always turns the same way.
			if (a1 < a0) {
				a1 += 6.283185307179586d;
			}
			// j = 0..3 splits the sweep into thirds, so a square input becomes a 16-point polygon.
			for (int j = 0; j < 4; j++) {
				double ang = a0 + (((a1 - a0) * j) / 3.0d);
				out.add(new Vec2(
						curr.x + (Math.cos(ang) * r),
						curr.y + (Math.sin(ang) * r)
				));
			}
		}
		Vec2[] array = (Vec2[]) out.toArray(new Vec2[0]);
		return ShapeUtils.polygon(Arrays.copyOf(array, array.length));
	}
}
