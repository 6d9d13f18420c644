/*
 * Single-argument function whose behaviour is picked by kind, using a stored target and a float
 * factor. Kind 0 sets a layer's scale and transform origin, kind 1 updates a one-way latch from
 * posture data, kind 2 rebuilds an inner function's SpecValue with a new weight, and any other
 * kind advances a time animation for a frame time. The target and the input must match the kind,
 * or the casts fail.
 */
package unnamed;

public final class ParameterizedFunction implements Function1Like {
   public final Object target;
   public final byte kind;
   public final float factor;

   @Override
   public final Object invoke(Object input) {
      switch(this.kind) {
         case 0:
            AnimatedScale scale = (AnimatedScale)this.target;
            float fraction = this.factor;
            LayerScope layer = (LayerScope)input;
            float current = ((FloatState)scale.animation.value).getFloatValue();
            // The layer height is the float whose bits are the low 32 bits of size.
            float height = Float.intBitsToFloat((int)(layer.size & 4294967295L));
            // These ORs do not short-circuit. Any NaN, or a zero height, leaves the layer
            // untouched, which also avoids dividing by zero below.
            if (Float.isNaN(current) | Float.isNaN(height) | height == 0.0F) {
               return Unit.INSTANCE;
            }

            float scaled = ScaleMath.scaleXFor(layer, fraction);
            layer.setScaleX(scaled);
            scaled = ScaleMath.scaleYFor(layer, fraction);
            layer.setScaleY(scaled);
            // The origin's y is (current + height) / height, so current 10 with height 100 gives
            // 1.1. The origin's x stays centred at 0.5.
            layer.setTransformOrigin(SharedHelpers.packOrigin(0.5F, (current + height) / height));
            return Unit.INSTANCE;
         case 1:
            BooleanHolder latch = (BooleanHolder)this.target;
            float angle = this.factor;
            PostureInfo posture = (PostureInfo)input;
            boolean waiting = ValueDecoder.areEqual(posture.getStatus(), "waiting");
            boolean inRange;
            if (posture.getOrientation() != null) {
               Orientation orientation = posture.getOrientation();
               orientation.getClass();
               // Horizontal accepts angles up to 30, other orientations accept angles above 30 up
               // to 90, and a missing orientation never matches.
               if (orientation == Orientation.Horizontal) {
                  inRange = angle <= 30.0F;
               } else {
                  inRange = angle > 30.0F && angle <= 90.0F;
               }
            } else {
               inRange = false;
            }

            // once set, the latch stays set
            latch.value = latch.value || waiting && inRange;
            // Returns true until the latch is set, then false from then on.
            return latch.value ^ true;
         case 2:
            Function1Like inner = (Function1Like)this.target;
            float weight = this.factor;
            InputScope source = (InputScope)input;
            // The inner function is called twice, once for each component of the new value.
            return new SpecValue(((SpecValue)inner.invoke(source)).first, ((SpecValue)inner.invoke(source)).second, weight, null);
         default:
            TimeAnimation animation = (TimeAnimation)this.target;
            float speed = this.factor;
            long frameTime = (Long)input;
            boolean stopped = animation.isStopped();
            LongState startTime = animation.startTime;
            if (!stopped) {
               // Long.MIN_VALUE marks an unset start. The first frame becomes the start and marks
               // the animation as running.
               if (startTime.getLongValue() == Long.MIN_VALUE) {
                  startTime.setLongValue(frameTime);
                  ((MutableValueState)animation.running.state).setValue(Boolean.TRUE);
               }

               long playTime = frameTime - startTime.getLongValue();
               if (!(speed <= 0.0F) && !Float.isNaN(speed)) {
                  // A positive speed divides the elapsed time, so 1000 ms at speed 2 gives 500. A
                  // zero, negative or NaN speed leaves the time unscaled and passes true to
                  // update.
                  playTime = DoubleUtils.roundToLong((double)playTime / speed);
               }

               animation.setPlayTime(playTime);
               animation.update(playTime, speed <= 0.0F || Float.isNaN(speed));
            }

            return Unit.INSTANCE;
      }
   }

   /**
    * Shortcut for kind 1, with the latch as target.
    */
   public ParameterizedFunction(float factor, BooleanHolder latch) {
      this.kind = 1;
      this.factor = factor;
      this.target = latch;
   }

   public ParameterizedFunction(Object target, float factor, byte kind) {
      this.kind = kind;
      this.target = target;
      this.factor = factor;
   }
}
