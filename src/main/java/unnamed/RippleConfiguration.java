/*
 * Value object holding one color built from all-zero components in wp.u. Equality goes through
 * bg2.a, and toString reports focus and rippleAlpha as fixed nulls.
 */
package unnamed;

public final class RippleConfiguration {
   public final long color;

   public RippleConfiguration() {
      this.color = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, wp.u);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RippleConfiguration)) {
         return false;
      } else {
         return bg2.a(this.color, ((RippleConfiguration) other).color);
      }
   }

   @Override
   public final int hashCode() {
      int result = Long.hashCode(this.color);
      // 961 is 31 squared, so the hash is the color's hash multiplied by 31 twice.
      result = result * 961;
      return result;
   }

   @Override
   public final String toString() {
      return dh1.l("RippleConfiguration(color=", pp.h(this.color), ", focus=null, rippleAlpha=null)");
   }
}
