package unnamed;

/** Where ShapeSimulation draws one body: its centre in px and its angle in radians. */
public final class ShapeSample {
    public float x;
    public float y;
    public float angle;
}
