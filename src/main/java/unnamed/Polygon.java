package unnamed;

/**
 * Represents a convex polygon.
 * <p>
 * A polygon is defined by at least 3 vertices consisting of points supplied in counter-clockwise
 * winding order.
 */
public class Polygon extends Shape implements Convex {
	/**
	 * Vertices in counter-clockwise order.
	 */
	public final Vector2[] vertices;
	/**
	 * Pre-calculated normalized edge normals in counter-clockwise order.
	 */
	public final Vector2[] edgeNormals;
	
	/**
	 * Validates the points and derives the centroid, then stores the caller's array itself as
	 * vertices. It throws ValidationException for fewer than 3 points and NullElementException for
	 * a null element. It rejects coincident neighbours, a concave corner, near-zero area or
	 * clockwise winding.
	 */
	public Polygon(Vector2... points) {
		this(points, computeCentroid(points));
	}
	
	private Polygon(Vector2[] points, Vector2 center) {
		super(center, GeometryUtils.computeRadius(center, points));
		this.vertices = points;
		this.edgeNormals = computeEdgeNormals(points);
	}
	
	/**
	 * Performs no validation. The caller must supply a center, radius and normals that match the
	 * vertices, with normals[i] belonging to the edge from vertex i to vertex i + 1.
	 */
	public Polygon(Vector2 center, double radius, Vector2[] vertices, Vector2[] edgeNormals) {
		super(center, radius);
		this.vertices = vertices;
		this.edgeNormals = edgeNormals;
	}
	
	private static Vector2 computeCentroid(Vector2[] points) {
		if (points.length < 3) {
			throw new ValidationException(
					String.format("%2$d was supplied for %1$s: %1$s must be %4$s %3$d",
							"vertices.length",
							points.length,
							3,
							"greater than or equal to"),
					0);
		}
		final int pointCount = points.length;
		for (int i = 0; i < pointCount; i++) {
			if (points[i] == null)
				throw new NullElementException("vertices", i);
		}
		
		{
			// make sure the points are wound counter-clockwise and
			// that no point defines a concave polygon
			// iterate over the points
			double sign0 = 0.0;
			double area = 0.0;
			// Each corner takes the cross product of its two edges, wrapping at both ends. A
			// corner whose sign differs from the previous corner's sign fails the convexity check.
			// Corners with |cross| <= Epsilon.E skip the comparison.
			for (int i = 0; i < pointCount; i++) {
				Vector2 prev;
				if (i - 1 < 0) {
					prev = points[pointCount - 1];
				} else {
					prev = points[i - 1];
				}
				Vector2 vtx = points[i];
				Vector2 next;
				if (i + 1 == pointCount) {
					next = points[0];
				} else {
					next = points[i + 1];
				}
				// check if two points are coincident in the polygon
				if (next != null && (vtx == next || vtx.x == next.x && vtx.y == next.y)) {
					Assertions.throwIllegalArgument("A polygon cannot have coincident vertices");
				}
				Vector2 e0 = prev.subtract(vtx);
				Vector2 e1 = vtx.subtract(next);
				// get the z value of the cross product
				double crs = e0.cross(e1);
				// check that each point is always to the same side of the others
				double sign = Math.signum(crs);
				// For the square (0,0),(1,0),(1,1),(0,1) each corner gives +1, so area is 4. That
				// is twice the real area, and a positive sum means counter-clockwise.
				area += crs;
				// check that the point is concave or that it is in the wrong order
				if (Math.abs(crs) > Epsilon.E) {
					// if we need to throw or return based on the sign
					if (sign0 != 0.0) {
						// check if its concave or was in the wrong order
						if (sign != sign0) {
							Assertions.throwIllegalArgument("A polygon must be convex");
						}
					}
				}
				// update the orientation value
				sign0 = sign;
			}
			// make sure that the winding is counter-clockwise
			if (Math.abs(area) <= Epsilon.E) {
				Assertions.throwIllegalArgument("The polygon has zero or near zero area");
			}
			if (area < 0) {
				Assertions.throwIllegalArgument("The polygon must have counter-clockwise winding");
			}
		}
		
		// determine the centroid of the polygon
		Vector2 center = null;
		// The centroid is accumulated relative to the average of the points, which keeps the cross
		// products small before the translation is undone.
		double area = 0.0;
		
		// get the number of vertices
		final int count = points.length;
		if (count == 0) {
			throw new ValidationException("points");
		}
		// check if the number of vertices is 1
		if (count == 1) {
			// return a copy of the first point
			Vector2 src = points[0];
			if (src == null)
				throw new NullElementException("points", 0);
			center = src.copy();
		} else {
			center = new Vector2();
			// iterate over each point
			for (int i = 0; i < count; i++) {
				// get a reference to the the point
				Vector2 point = points[i];
				if (point == null)
					throw new NullElementException("points", i);
				// add the point to the sum
				center.add(point);
			}
			// average the sum of the points
			center.x /= count;
			center.y /= count;
		}
		
		// create the sum point
		Vector2 sum = new Vector2();
		// get the number of points to iterate over
		final int n = points.length;
		// loop over the points
		for (int i = 0; i < n; i++) {
			// get the first point
			Vector2 p0 = points[i];
			
			// get the next vertex in the point set
			Vector2 p1;
			if (i + 1 < n) {
				p1 = points[i + 1];
			} else {
				p1 = points[0];
			}
			
			// compute the area of the triangle formed between
			// the center and the two points
			
			// move the origin to the center
			p0 = p0.relativeTo(center);
			p1 = p1.relativeTo(center);
			
			// compute the area of the triangle
			double e0 = p0.cross(p1) * 0.5;
			
			// add the area of the triangle to the total area
			area += e0;
			
			// compute the sum of the vertices of the triangle
			// and times the area by 1/3
			p0.add(p1);
			p0.scale(1.0 / 3.0);
			p0.scale(e0);
			
			// add the value to the sum
			sum.add(p0);
		}
		
		// check if the total area is zero
		if (Math.abs(area) <= Epsilon.E) {
			// if the area is zero, then its likely
			// that the points are all coincident
			sum = points[0].copy();
		}
		// otherwise get the centroid
		else {
			sum.x /= area;
			sum.y /= area;
			// undo the translation of the center
			sum.add(center);
		}
		return sum;
	}
	
	/**
	 * Produces normals[i] for the edge from vertex i to vertex i + 1, wrapping at the end. The
	 * edge p1 - p0 is rotated (x, y) -> (y, -x), so the edge (0,0)->(1,0) gets the normal (0,-1),
	 * which points out of a counter-clockwise polygon.
	 */
	private static Vector2[] computeEdgeNormals(Vector2[] points) {
		final int count = points.length;
		if (count == 0) {
			return null;
		}
		Vector2[] normals = new Vector2[count];
		for (int i = 0; i < count; i++) {
			Vector2 p0 = points[i];
			Vector2 p1 = i + 1 == count ? points[0] : points[i + 1];
			Vector2 edge = p1.subtract(p0);
			// rotate the edge by 90 degrees to get its perpendicular
			double x = edge.x;
			edge.x = edge.y;
			edge.y = -x;
			edge.normalize();
			normals[i] = edge;
		}
		return normals;
	}
	
	/**
	 * Returns the index of the vertex farthest along the given direction, walking
	 * from the first vertex towards whichever neighbour increases the projection.
	 */
	public final int findSupportIndex(Vector2 direction) {
		Vector2[] vertices = this.vertices;
		int end = vertices.length;
		int index = 0;
		double firstDot = direction.dot(vertices[0]);
		double bestDot = direction.dot(vertices[1]);
		if (firstDot < bestDot) {
			int best;
			while (true) {
				best = index + 1;
				index += 2;
				if (index >= end) {
					return best;
				}
				double candidate = direction.dot(vertices[index]);
				if (!(bestDot < candidate)) {
					break;
				}
				index = best;
				bestDot = candidate;
			}
			return best;
		}
		double lastDot = direction.dot(vertices[end - 1]);
		if (firstDot < lastDot) {
			while (true) {
				index = end - 1;
				if (index <= 0) {
					return index;
				}
				end -= 2;
				double candidate = direction.dot(vertices[end]);
				if (!(lastDot <= candidate)) {
					return index;
				}
				end = index;
				lastDot = candidate;
			}
		}
		return index;
	}
	
	@Override
	public final double getRadius(Vector2 center) {
		return GeometryUtils.computeRadius(center, vertices);
	}

	@Override
	public final Vector2 getSupportPoint(Vector2 direction, Transform2D transform) {
		// get the index of the support vertex; a direction is only rotated into local space
		int index = findSupportIndex(transform.inverseTransformR(direction));
		// transform the point and return
		return transform.transform(this.vertices[index]);
	}
	
	@Override
	public final Feature getClosestFeature(Vector2 worldSpace, Transform2D localToWorldTransform) {
		worldSpace = localToWorldTransform.inverseTransformR(worldSpace);
		
		final int index = findSupportIndex(worldSpace);
		Vector2[] vertices = this.vertices;
		// get the adjacent points
		final int length = vertices.length;
		Vector2 vertexPoint = vertices[index];
		Vector2 point = new Vector2();
		double localX = vertexPoint.x;
		point.x = localX;
		double localY = vertexPoint.y;
		point.y = localY;
		// The edge ending at the support vertex uses normals[index - 1] (wrapping to the last),
		// and the edge starting there uses normals[index].
		final int left = index == 0 ? length - 1 : index - 1;
		final int right = index;
		Vector2 vleft = edgeNormals[left];
		Vector2 vright = edgeNormals[right];
		// transform the support vertex into world space
		double cos = localToWorldTransform.cos;
		double sin = localToWorldTransform.sin;
		// Rotates by the transform's cos/sin, then translates, to place the support vertex in
		// world space.
		point.x = cos * localX - sin * localY + localToWorldTransform.translationX;
		point.y = cos * localY + sin * localX + localToWorldTransform.translationY;
		VertexFeature vertex = new VertexFeature(point, index);
		
		// compare the adjacent edge normals against the direction to pick the edge
		if (vleft.dot(worldSpace) < vright.dot(worldSpace)) {
			// use the edge to the next vertex
			// get the adjacent point
			int second = index == length - 1 ? 0 : index + 1;
			Vector2 right1 = localToWorldTransform.transform(vertices[second]);
			// create the edge feature
			EdgeFeature edge = new EdgeFeature(
					vertex, new VertexFeature(right1, second),
					vertex,
					right1.subtract(point),
					index + 1);
			// return the edge feature
			return edge;
		} else {
			// use the edge from the previous vertex
			// get the adjacent point
			Vector2 left1 = localToWorldTransform.transform(vertices[left]);
			// create the edge feature
			EdgeFeature edge = new EdgeFeature(
					new VertexFeature(left1, left), vertex,
					vertex,
					point.subtract(left1),
					index);
			// return the edge feature
			return edge;
		}
	}

	@Override
	public void computeBounds(Transform2D transform, BoundingBox output) {
		//AABB Tightfit
		Vector2[] vertices = this.vertices;
		
		// Needs at least one vertex. Min and max start at the first transformed point, so a later
		// value cannot be both below min and above max, and the else-if is enough.
		Vector2 p = transform.transform(vertices[0]);
		
		double minX = p.x;
		double minY = p.y;
		double maxX = minX;
		double maxY = minY;
		
		int length = vertices.length;
		for (int i = 1; i < length; i++) {
			// get transformed x and y coordinates
			double tx = transform.transformX(vertices[i]);
			double ty = transform.transformY(vertices[i]);
			
			if (tx < minX) {
				minX = tx;
			} else if (tx > maxX) {
				maxX = tx;
			}
			
			if (ty < minY) {
				minY = ty;
			} else if (ty > maxY) {
				maxY = ty;
			}
		}
		
		output.minX = minX;
		output.minY = minY;
		output.maxX = maxX;
		output.maxY = maxY;
	}

	@Override
	public MassData computeMassData() {
		Vector2[] vertices = this.vertices;
		final int numPoints = vertices.length;
		
		double area = 0.0;
		
		// find the average of the points
		double centerX = 0.0;
		double centerY = 0.0;
		
		// center the polygon at the origin
		for (int i = 0; i < numPoints; i++) {
			Vector2 point = vertices[i];
			centerX += point.x;
			centerY += point.y;
		}
		// get the average of the points
		centerX = centerX / (double) numPoints;
		centerY = centerY / (double) numPoints;
		
		// area weighted centroid sums and inertia sum, relative to the average point
		double cx = 0.0;
		double cy = 0.0;
		double inertiaSum = 0.0;
		// i0 starts at the last vertex, so the closing edge is handled first.
		for (int i0 = numPoints - 1, i1 = 0; i1 < numPoints; i0 = i1, i1++) {
			Vector2 p0 = vertices[i0];
			Vector2 p1 = vertices[i1];
			
			// convert to relative coordinates
			double x0 = p0.x - centerX;
			double y0 = p0.y - centerY;
			double x1 = p1.x - centerX;
			double y1 = p1.y - centerY;
			
			double tria = (x0 * y1 - y0 * x1) * 0.5;
			cx = (x0 + x1) * (1.0 / 3.0) * tria + cx;
			cy = (y0 + y1) * (1.0 / 3.0) * tria + cy;
			inertiaSum = (y0 * y0 + x0 * x0 + (y1 * y0 + x1 * x0 + (y1 * y1 + x1 * x1))) * tria + inertiaSum;
			area += tria;
		}
		
		double mass = 1.0 * area;
		// finish the centroid calculation
		cx /= area;
		cy /= area;
		// get the center relative to the origin
		Vector2 center = new Vector2(centerX + cx, centerY + cy);
		// move the inertia to the centroid
		double inertia = (1.0 / 6.0) * inertiaSum - (cy * cy + cx * cx) * mass;
		
		return new MassData(center, mass, inertia);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Polygon[");
		sb.append(super.toString());
		sb.append("|Vertices={");
		for (int i = 0; i < vertices.length; i++) {
			if (i != 0) sb.append(",");
			sb.append(vertices[i]);
		}
		sb.append("}]");
		return sb.toString();
	}
}
