/*
 * Numeric transform selected by curveType. The double transform applies sRGB-style encoding or
 * decoding, or one of four KnotEvaluator curves; any other type returns its input unchanged. The
 * float transform always returns its input, and cancel does nothing. Each static helper builds and
 * throws one exception, so code after a call to them never runs.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class TransferCurve
  implements FloatTransform, IdentityCheck, DoubleTransform, TransferFunction, Cancellable {
  public static final int DEFAULT_FLAG = 0;

  public final byte curveType;

  public TransferCurve(byte curveType) {
    this.curveType = curveType;
  }

  @Override
  public float transform(float value) {
    return value;
  }

  @Override
  public boolean isIdentity() {
    return false;
  }

  @Override
  public double transform(double value) {
    switch (this.curveType) {
      case 3: {
        // Linear to sRGB-encoded.
        double d = (value < 0.0D) ? -value : value;
        d = (d >= 0.0031308049535603718D) ? ((Math.pow(d, 0.4166666666666667D) - 0.05213270142180095D) / 0.9478672985781991D) : (d / 0.07739938080495357D);
        return Math.copySign(d, value);
      }
      case 4: {
        // sRGB-encoded to linear.
        double d = (value < 0.0D) ? -value : value;
        d = (d >= 0.04045D) ? Math.pow(0.9478672985781991D * d + 0.05213270142180095D, 2.4D) : (d * 0.07739938080495357D);
        return Math.copySign(d, value);
      }
      case 7: {
        // Cases 7 and 8 use the KNOTS_C table, and cases 6 and 5 use KNOTS_B, each pair as forward
        // and inverse.
        float[] knots = KnotEvaluator.KNOTS_A;
        return KnotEvaluator.evalForwardC(KnotEvaluator.KNOTS_C, value);
      }
      case 8: {
        float[] knots = KnotEvaluator.KNOTS_A;
        return KnotEvaluator.evalInverseC(KnotEvaluator.KNOTS_C, value);
      }
      case 6: {
        float[] knots = KnotEvaluator.KNOTS_A;
        return KnotEvaluator.evalForward(KnotEvaluator.KNOTS_B, value);
      }
      case 5: {
        float[] knots = KnotEvaluator.KNOTS_A;
        return KnotEvaluator.evalInverse(KnotEvaluator.KNOTS_B, value);
      }
    } 
    return value;
  }

  @Override
  public void cancel() {}

  public static void throwUnsupportedOperation() {
    throw new NotSupportedFailure();
  }

  public static void throwIllegalStateWithPrefix(Object value, String prefix) {
    throw new IllegalStateException(prefix + value);
  }

  public static void throwIllegalState(String message) {
    throw new IllegalStateException(message);
  }

  /**
   * Both values are appended right after the prefix, with no separator.
   */
  public static void throwIllegalArgumentWithValues(String prefix, long value1, Object value2) {
    throw new IllegalArgumentException(prefix + value1 + value2);
  }

  public static void throwIllegalArgumentWithPair(String prefix, Object value1, Object value2) {
    throw new IllegalArgumentException(prefix + value1 + value2);
  }

  /**
   * The cause is passed along so its stack trace stays attached.
   */
  public static void throwRuntimeWithCause(String prefix, Object value, Throwable cause) {
    throw new RuntimeException(prefix + value, cause);
  }

  public static void throwNotImplemented() {
    throw new NotSupportedFailure();
  }

  public static void throwIllegalStateWithSuffix(Object value, String prefix) {
    throw new IllegalStateException(prefix + value);
  }

  public static void throwIndexOutOfBounds(String message) {
    throw new IndexOutOfBoundsException(message);
  }

  public static void throwNoSuchElement() {
    throw new NoSuchElementException();
  }

  public static void throwIllegalStateWithMessage(Object value, String prefix) {
    throw new IllegalStateException(prefix + value);
  }

  public static void throwIllegalArgument(String message) {
    throw new IllegalArgumentException(message);
  }

  public static void throwIllegalArgumentWithMessage(Object value, String prefix) {
    throw new IllegalArgumentException(prefix + value);
  }
}
