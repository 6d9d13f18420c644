/*
 * Maps a boxed Double through one of the two transforms in its ScaleParams, clamping against the
 * params' range bounds; the mode byte picks the direction.
 */
package unnamed;

public final class ScaleConverter implements ValueCallback {
    public final byte mode;
    public final ScaleParams params;
    public ScaleConverter(ScaleParams params, byte mode) {
        this.mode = mode;
        this.params = params;
    }

    @Override
    public final Object onValue(Object value) {
        double result;
        byte mode = this.mode;
        ScaleParams params = this.params;
        // The input must be a Double, and the double result is boxed again on return.
        Double number = (Double)value;
        switch(mode) {
            case 0: {
                // Convert first, then clamp to the range
                double doubleValue = number;
                result = ViewModelCreation.clamp(params.toRange.transform(doubleValue), params.rangeStart, params.rangeEnd);
                break;
            }
            default: {
                // Clamp to the range first, then convert back
                double doubleValue = number;
                // Here the clamp applies to the input, so the result is the fromRange output and
                // is not clamped itself.
                result = params.fromRange.transform(ViewModelCreation.clamp(doubleValue, params.rangeStart, params.rangeEnd));
            }
        }
        return result;
    }
}
