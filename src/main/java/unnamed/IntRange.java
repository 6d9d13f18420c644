/*
 * Closed integer range first..last built on IntProgression. A range is empty when first exceeds
 * last, and EMPTY is the shared 1..0 instance.
 */
package unnamed;

public final class IntRange extends IntProgression {
   public static final IntRange EMPTY;

   @Override
   public final int hashCode() {
      // Every empty range hashes to -1, which matches equals treating all empty ranges as equal.
      return this.isEmpty() ? -1 : this.first * 31 + this.last;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof IntRange) {
         // Only first and last are compared, so the step does not affect equality.
         if (!this.isEmpty() || !((IntRange)other).isEmpty()) {
            IntRange range = (IntRange)other;
            if (this.first != range.first || this.last != range.last) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final boolean isEmpty() {
      return this.first > this.last;
   }

   @Override
   public final String toString() {
      return this.first + ".." + this.last;
   }

   public IntRange(int first, int last, int step) {
      super(first, last, step);
   }

   static {
      EMPTY = new IntRange(1, 0, 1);
   }
}
