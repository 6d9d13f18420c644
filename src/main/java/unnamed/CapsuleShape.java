/*
 * Models a capsule: a straight segment with a round cap of one radius at each end. The constructor
 * validates the size, lays the longer side along the segment axis and places both endpoints
 * symmetrically about the origin. i returns the farthest point along a direction; l reuses it to
 * build the bounding box, and k uses it when the point does not face a flat side. m computes area
 * and rotational inertia.
 */
package unnamed;

public final class CapsuleShape extends w0 implements mv {
   public final double width;
   public final double radius;
   public final fj2[] endpoints;
   public final fj2 axis;

   public CapsuleShape(double width, double height) {
      super(radiusOf(width, height));
      // The capsule is laid along its longer side; e.g. width 2 and height 4 swap to width 4,
      // radius 1, endpoints (0,-1) and (0,1), and axis (0,1).
      boolean swapped = false;
      if (width < height) {
         swapped = true;
         double longer = height;
         height = width;
         width = longer;
      }

      this.width = width;
      this.radius = height * 0.5;
      double semiSpan = (width - height) * 0.5;
      this.endpoints = new fj2[2];
      if (swapped) {
         this.endpoints[0] = new fj2(0.0, -semiSpan);
         this.endpoints[1] = new fj2(0.0, semiSpan);
         this.axis = new fj2(0.0, 1.0);
      } else {
         this.endpoints[0] = new fj2(-semiSpan, 0.0);
         this.endpoints[1] = new fj2(semiSpan, 0.0);
         this.axis = new fj2(1.0, 0.0);
      }

   }

   // validates the dimensions before the base shape is built
   private static double radiusOf(double width, double height) {
      if (width <= 0.0) {
         throw new e70("width", width, "greater than");
      }
      if (height <= 0.0) {
         throw new e70("height", height, "greater than");
      }
      // Nearly equal sides would leave a segment of almost zero length, so such sizes are
      // rejected.
      if (Math.abs(width - height) < k80.a) {
         ae.o("The width and height cannot be near equal - use a Circle instead.");
         throw null;
      }
      // The base shape gets half the longer side; for 4 by 2 that is 2.
      return Math.max(width, height) * 0.5;
   }

   @Override
   public final fj2 i(fj2 directionUnitReciprocal, mc2 scale) {
      directionUnitReciprocal.q();
      fj2[] v = this.endpoints;
      fj2 a = v[0];
      fj2 b = v[1];
      fj2 aTransformed = scale.b(a);
      fj2 bTransformed = scale.b(b);
      double aDot = directionUnitReciprocal.h(aTransformed);
      double bDot = directionUnitReciprocal.h(bTransformed);
      // On a tie the first endpoint wins, and the cap radius is then added along the direction.
      fj2 endPoint = aDot >= bDot ? aTransformed : bTransformed;
      endPoint.a(directionUnitReciprocal.r(this.radius));
      return endPoint;
   }

   @Override
   public final double e(fj2 worldPoint) {
      return ms.E(worldPoint, this.endpoints) + this.radius;
   }

   @Override
   public final h90 k(fj2 localPoint, mc2 invTransform) {
      fj2 localPointTransformed = invTransform.a(localPoint);
      fj2 segmentDir = this.axis;
      fj2 far = new fj2(segmentDir.f, -segmentDir.e);
      // Neither vector is normalized: the point's squared length times 0.98 is the threshold for
      // its dot product with the side normal far.
      double maxCenterDot = localPointTransformed.h(localPointTransformed) * 0.98;
      double localPointDot = localPointTransformed.h(far);
      if (Math.abs(localPointDot) < maxCenterDot) {
         fj2 surfacePoint = this.i(localPoint, invTransform);
         return new xe1(surfacePoint, -1);
      } else {
         far.o(this.radius);
         // Each end of the edge is pushed outward along the axis by 5% of the width; for width 4
         // that is 0.2.
         fj2 perpDir = segmentDir.r(this.width * 0.5 * 0.1);
         fj2[] v = this.endpoints;
         fj2 segmentStart;
         fj2 segmentEnd;
         // The sign of the dot product picks which flat side, offset by far, forms the edge.
         if (localPointDot > 0.0) {
            segmentStart = v[0].t(far);
            segmentStart.s(perpDir);
            segmentEnd = v[1].t(far);
            segmentEnd.a(perpDir);
            return st0.a(segmentStart, segmentEnd, localPoint, invTransform);
         } else {
            segmentStart = v[0].f(far);
            segmentStart.s(perpDir);
            segmentEnd = v[1].f(far);
            segmentEnd.a(perpDir);
            return st0.a(segmentStart, segmentEnd, localPoint, invTransform);
         }
      }
   }

   @Override
   public final void l(mc2 transform, a aabb) {
      fj2 negX = this.i(fj2.g, transform);
      fj2 center = this.e;
      // The capsule is symmetric about its center, so the opposite side mirrors the support point
      // across the transformed center; e.g. center x 3 and left 1 give right 5 and a width of 4.
      double right = (transform.e * center.e - transform.f * center.f + transform.g) * 2.0;
      double left = negX.e;
      fj2 posY = this.i(fj2.h, transform);
      double topY = (transform.e * center.f + transform.f * center.e + transform.h) * 2.0;
      double bottom = posY.f;
      aabb.g = left;
      aabb.h = bottom;
      aabb.e = right - left;
      aabb.f = topY - bottom;
   }

   @Override
   public final lx0 m() {
      double radSq = this.radius * this.radius;
      double diameter = 2.0 * this.radius;
      double length = this.width - diameter;
      double rectArea = length * diameter * 1.0;
      double circleArea = 1.0 * (3.141592653589793 * radSq);
      double area = rectArea + circleArea;
      double halfLen = length * 0.5;
      // Rectangle inertia plus both caps treated as one circle shifted by half the segment length;
      // for 4 by 2 the area is 4 + π and the inertia is 8/3 + 1.5π.
      double ixRect = (length * length + diameter * diameter) * rectArea / 12.0;
      double ixCircle = circleArea * halfLen * halfLen + 0.5 * circleArea * radSq;
      double ix = ixRect + ixCircle;
      return new lx0(this.e, area, ix);
   }

   @Override
   public final String toString() {
      return "Capsule[" + super.toString() + "|Width=" + this.width + "|CapRadius=" + this.radius + "]";
   }
}
