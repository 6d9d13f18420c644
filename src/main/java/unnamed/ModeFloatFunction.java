/*
 * Two-argument function that forwards a td1 and a float to ct.Q along with its filters, taking the
 * boolean flag from mode.
 */
package unnamed;

public final class ModeFloatFunction implements lf0 {
   public final byte mode;
   public final ni0[] filters;

   public ModeFloatFunction(ni0[] filters, byte mode) {
      this.mode = mode;
      this.filters = filters;
   }

   @Override
   public final Object f(Object first, Object second) {
      td1 target = (td1) first;
      // Unboxing throws if second is null or is not a Float.
      float value = (Float) second;
      float result;
      // mode 0 passes false, every other mode passes true
      switch (this.mode) {
         case 0:
            result = ct.Q(target, false, this.filters, value);
            break;
         default:
            result = ct.Q(target, true, this.filters, value);
            break;
      }
      return result;
   }
}
