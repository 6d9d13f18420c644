package unnamed;

/**
 * Maps a value through the scale: kind 0 transforms and then clamps,
 * any other kind clamps and then transforms.
 */
public final class DoubleMapper implements Function1Like {
   public final AxisScale scale;
   public final byte kind;

   @Override
   public final Object invoke(Object input) {
      switch(this.kind) {
         case 0:
            AxisScale forwardScale = this.scale;
            double forwardValue = (Double)input;
            // Clamping after the transform keeps the result within the bounds. For example, bounds
            // 0..10 turn a transformed 12 into 10.
            return NumberUtils.coerceIn(forwardScale.inputTransform.apply(forwardValue), forwardScale.lowerBound, forwardScale.upperBound);
         default:
            AxisScale outputScale = this.scale;
            double outputValue = (Double)input;
            // Clamping happens before the output transform, so the result itself can fall outside
            // the bounds.
            return outputScale.outputTransform.apply(NumberUtils.coerceIn(outputValue, outputScale.lowerBound, outputScale.upperBound));
      }
   }

   public DoubleMapper(AxisScale scale, byte kind) {
      this.kind = kind;
      this.scale = scale;
   }
}
