/*
 * Holds sqrt(x40.a) as a class constant and one mutable double.
 */
package unnamed;

public final class ScalarMath {

    public static final double SQRT_BASE = Math.sqrt(x40.a);
    public double value;
}
