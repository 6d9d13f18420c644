/*
 * Measures the separation between two convex shapes under their transforms. Two disks are solved
 * directly from centers and radii; other shapes go through processSimplexes, which keeps two
 * ActivityDelegate support pairs and swaps one per pass, then extractContact writes points, normal
 * and distance into the caller's ClosestPoints. A false result leaves the output untouched; true
 * means it was filled.
 */
package unnamed;

public final class ContactSolver {
    public final ScalarMath config;
    /**
     * Accept threshold for the search loop, equal to sqrtEpsilon, the square root of
     * Epsilons.VALUE.
     */
    public final double tolerance;
    public static final cb2 origin = new cb2();
    public static final double sqrtEpsilon = Math.sqrt(Epsilons.VALUE);

    public ContactSolver() {
        ScalarMath config = new ScalarMath();
        config.magnitude = ScalarMath.SQRT_ROOT;
        this.config = config;
        this.tolerance = sqrtEpsilon;
    }

    /**
     * Reads point, supportA and supportB of both delegates and places the witness points on the
     * segment joining the two points.
     */
    public static void extractContact(ActivityDelegate simplex1, ActivityDelegate simplex2, ClosestPoints contact) {
        cb2 p1 = (cb2) simplex1.point;
        cb2 q1 = (cb2) simplex1.supportA;
        cb2 r1 = (cb2) simplex1.supportB;
        cb2 p2 = (cb2) simplex2.point;
        cb2 r2 = (cb2) simplex2.supportB;
        cb2 q2 = (cb2) simplex2.supportA;
        cb2 segmentDirection = p1.u(p2);

        double ax, ay, bx, by;

        if (segmentDirection.j()) {
            ax = q1.f;
            ay = q1.g;
            bx = r1.f;
            by = r1.g;
        } else {
            double lengthSquared = segmentDirection.h(segmentDirection);
            // t runs from simplex1 at 0 to simplex2 at 1, with values outside clamped to the
            // nearer end; e.g. t = 0.25 with q1.f = 0 and q2.f = 4 gives ax = 1.
            double t = -segmentDirection.h(p1) / lengthSquared;

            if (t > 1.0) {
                ax = q2.f;
                ay = q2.g;
                bx = r2.f;
                by = r2.g;
            } else if (t < 0.0) {
                ax = q1.f;
                ay = q1.g;
                bx = r1.f;
                by = r1.g;
            } else {
                ax = q1.f + (q2.f - q1.f) * t;
                ay = q1.g + (q2.g - q1.g) * t;
                bx = r1.f + (r2.f - r1.f) * t;
                by = r1.g + (r2.g - r1.g) * t;
            }
        }

        cb2 pointA = contact.pointA;
        pointA.f = ax;
        pointA.g = ay;

        cb2 pointB = contact.pointB;
        pointB.f = bx;
        pointB.g = by;

        double deltaX = bx - ax;
        double deltaY = by - ay;
        double distance = Math.sqrt(deltaY * deltaY + deltaX * deltaX);

        cb2 normal;
        // At or below Epsilons.VALUE the distance is reported as 0 and the raw difference, not a
        // unit vector, goes into the normal; otherwise the difference is divided by distance, so
        // (3, 4) becomes (0.6, 0.8).
        if (distance <= Epsilons.VALUE) {
            distance = 0.0;
            normal = contact.normal;
        } else {
            double invDistance = 1.0 / distance;
            double normXComponent = deltaX * invDistance;
            double normYComponent = deltaY * invDistance;
            normal = contact.normal;
            deltaX = normXComponent;
            deltaY = normYComponent;
        }

        normal.f = deltaX;
        normal.g = deltaY;
        contact.distance = distance;
    }

    public final boolean computeTimeOfImpact(js convexA, Transform2D xfA,
                                             js convexB, Transform2D xfB,
                                             ClosestPoints outputContact) {
        // Only a pair where both shapes are Disk takes the closed form; a Disk against any other
        // shape uses the general search.
        if ((convexA instanceof Disk && convexB instanceof Disk)) {
            return handleDisks(
                (Disk) convexA, xfA,
                (Disk) convexB, xfB,
                outputContact
            );
        }

        cb2 initialDirection = xfA.apply(((v0) convexA).f)
            .u(xfB.apply(((v0) convexB).f));

        if (initialDirection.j()) {
            return false;
        }

        ActivityDelegate firstSimplex = createSimplex(
            convexA, xfA,
            convexB, xfB,
            initialDirection
        );

        // 反方向再取一个支撑点
        initialDirection.p();
        ActivityDelegate secondSimplex = createSimplex(
            convexA, xfA,
            convexB, xfB,
            initialDirection
        );

        return processSimplexes(
            firstSimplex,
            secondSimplex,
            convexA, xfA,
            convexB, xfB,
            outputContact
        );
    }

    // 两个圆盘：按圆心距离直接计算，相交时返回 false
    private static boolean handleDisks(
        Disk diskA, Transform2D xfA,
        Disk diskB, Transform2D xfB,
        ClosestPoints outputContact
    ) {
        cb2 centerA = xfA.apply(diskA.f);
        cb2 centerB = xfB.apply(diskB.f);
        double radiusA = diskA.g;
        double radiusB = diskB.g;
        cb2 displacement = centerA.u(centerB);
        double radiusSum = radiusA + radiusB;
        double distanceSq = displacement.i();

        // Touching or separated disks get output and true, e.g. radii 1 and 2 at squared distance
        // 25 pass since 25 >= 9, while squared distance 4 returns false.
        if (distanceSq >= radiusSum * radiusSum) {
            outputContact.distance = displacement.q() - radiusSum;
            cb2 normal = outputContact.normal;
            normal.f = displacement.f;
            normal.g = displacement.g;
            cb2 pointA = outputContact.pointA;
            pointA.f = displacement.f * radiusA + centerA.f;
            pointA.g = displacement.g * radiusA + centerA.g;
            cb2 pointB = outputContact.pointB;
            pointB.f = centerB.f - displacement.f * radiusB;
            pointB.g = centerB.g - displacement.g * radiusB;
            return true;
        }
        return false;
    }

    // 沿 direction 取 A 的支撑点，沿反方向取 B 的支撑点；返回时 direction 恢复原方向
    private ActivityDelegate createSimplex(
        js convexA, Transform2D xfA,
        js convexB, Transform2D xfB,
        cb2 direction
    ) {
        cb2 pA = convexA.l(direction, xfA);
        direction.p();
        cb2 pB = convexB.l(direction, xfB);
        direction.p();
        return new ActivityDelegate(pA, pB);
    }

    // 迭代逼近离原点最近的线段，最多 30 次
    private boolean processSimplexes(
        ActivityDelegate simplex1, ActivityDelegate simplex2,
        js convexA, Transform2D xfA,
        js convexB, Transform2D xfB,
        ClosestPoints output
    ) {
        cb2 searchDirection = SegmentMath.closestToOrigin((cb2) simplex2.point, (cb2) simplex1.point);

        for (int iter = 0; ; iter++) {
            cb2 startA = (cb2) simplex2.point;
            // startA tracks simplex2 and startB simplex1, re-read each pass because the loop
            // replaces delegates.
            cb2 startB = (cb2) simplex1.point;

            // After 30 passes the current pair is extracted as it stands and true is still
            // returned.
            if (iter >= 30) break;

            searchDirection.p();
            double lengthSquared = searchDirection.i();
            double epsilon = Epsilons.VALUE;
            // A direction whose i() is at most Epsilons.VALUE ends the search with false and no
            // output.
            if (lengthSquared <= epsilon) {
                return false;
            }

            ActivityDelegate newSimplex = createSimplex(convexA, xfA, convexB, xfB, searchDirection);
            cb2 newPoint = (cb2) newSimplex.point;

            double cross1 = startB.d(startA);
            double cross2 = startA.d(newPoint);
            double cross3 = newPoint.d(startB);

            // 三角形包含原点
            if (cross2 * cross1 > 0.0 && cross1 * cross3 > 0.0) {
                return false;
            }

            double projNew = newPoint.h(searchDirection);
            double projB = startB.h(searchDirection);
            if (projNew - projB < tolerance) {
                extractContact(simplex1, simplex2, output);
                return true;
            }

            searchDirection = SegmentMath.closestToOrigin(startB, newPoint);
            cb2 otherDirection = SegmentMath.closestToOrigin(newPoint, startA);
            double currentDist = searchDirection.i();
            double newDist = otherDirection.i();

            // A candidate within Epsilons.VALUE is taken at once, the startB-new pair checked
            // first.
            if (currentDist <= epsilon) {
                extractContact(simplex1, newSimplex, output);
                return true;
            }
            if (newDist <= epsilon) {
                extractContact(newSimplex, simplex2, output);
                return true;
            }

            // Keeps the candidate with the smaller i(): startB with the new point replaces
            // simplex2, else the new point replaces simplex1 and the other direction is reused;
            // ties take the second option.
            if (currentDist < newDist) {
                simplex2 = newSimplex;
            } else {
                searchDirection = otherDirection;
                simplex1 = newSimplex;
            }
        }

        extractContact(simplex1, simplex2, output);
        return true;
    }
}
