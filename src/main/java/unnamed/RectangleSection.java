/*
 * A rectangle polygon centred on the origin, sized by a width and height that must both be
 * positive. The constructor passes the superclass a zero centre, the half diagonal, four corners
 * and one unit normal per edge. computeBounds picks each extreme from the transformed corners, and
 * computeMassData uses unit density.
 */
package unnamed;

public final class RectangleSection extends Polygon {
  public final double width;
  public final double height;

  public RectangleSection(double value, double value2) {
    // The static helpers run as super arguments, so sizes are checked before the superclass gets
    // the shape. The normals go down, right, up and left, one for each edge from corner i to
    // corner i+1.
    super(
        new Vector2(),
        checkedHalfDiagonal(value, value2),
        corners(value, value2),
        new Vector2[] {
            new Vector2(0.0, -1.0),
            new Vector2(1.0, 0.0),
            new Vector2(0.0, 1.0),
            new Vector2(-1.0, 0.0)
        });
        this.width = value;
        this.height = value2;
  }

  private static double checkedHalfDiagonal(double value, double value2) {
    // Zero or negative sizes are rejected before any corner is computed.
    if (value <= 0.0) {
      throw new InvalidArgumentException("width", value, "greater than");
    }
    if (value2 <= 0.0) {
      throw new InvalidArgumentException("height", value2, "greater than");
    }
    double cornerX = -value * 0.5;
    double cornerY = -value2 * 0.5;
    // Distance from the centre to a corner, e.g. width 6 and height 8 give sqrt(9 + 16) = 5.
    return Math.sqrt(cornerY * cornerY + cornerX * cornerX);
  }

  private static Vector2[] corners(double value, double value2) {
    // Corners in order: bottom-left, bottom-right, top-right, top-left, each half the width and
    // half the height from the origin.
    return new Vector2[] {new Vector2(-value * 0.5, -value2 * 0.5), new Vector2(value * 0.5, -value2 * 0.5), new Vector2(value * 0.5, 0.5 * value2), new Vector2(-value * 0.5, 0.5 * value2)};
  }

  @Override // unnamed.Polygon
  public final void computeBounds(Transform2D value, BoundingBox value2) {
    Vector2[] vertices = this.vertices;
    double value3 = value.transformX(vertices[0]);
    double value4 = value.transformY(vertices[0]);
    double value5 = value.transformX(vertices[1]);
    double value6 = value.transformY(vertices[1]);
    double value7 = value.transformX(vertices[2]);
    double value8 = value.transformY(vertices[2]);
    double value9 = value.transformX(vertices[3]);
    double value10 = value.transformY(vertices[3]);
    // The direction of the transformed edge from corner 0 to corner 1 picks which corner is
    // extreme on each axis. This relies on the corners still forming a rectangle in the same
    // winding. With no rotation, y0 equals y1 and x0 < x1, so minX comes from corner 3, minY from
    // 0, maxX from 1 and maxY from 2.
    if (value4 > value6) {
      if (value3 < value5) {
        value2.minX = value3;
        value2.minY = value6;
        value2.maxX = value7;
        value2.maxY = value10;
        return;
      }
      value2.minX = value5;
      value2.minY = value8;
      value2.maxX = value9;
      value2.maxY = value4;
      return;
    }
    if (value3 < value5) {
      value2.minX = value9;
      value2.minY = value4;
      value2.maxX = value5;
      value2.maxY = value8;
      return;
    }
    value2.minX = value7;
    value2.minY = value10;
    value2.maxX = value3;
    value2.maxY = value6;
  }

  @Override // unnamed.Polygon
  public final MassData computeMassData() {
    double value = this.width;
    double value2 = this.height;
    double value3 = 1.0 * value2 * value;
    // Mass is the area at density 1, and the inertia term is mass times (w² + h²) / 12. For
    // example, 2 by 3 gives mass 6 and 6 * 13 / 12 = 6.5.
    return new MassData(this.center, value3, (((value * value) + (value2 * value2)) * value3) / 12.0);
  }

  @Override // unnamed.Polygon
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Rectangle[");
    stringBuilder.append(super.toString());
    stringBuilder.append("|Width=");
    stringBuilder.append(this.width);
    stringBuilder.append("|Height=");
    stringBuilder.append(this.height);
    stringBuilder.append("]");
    return stringBuilder.toString();
  }
}
