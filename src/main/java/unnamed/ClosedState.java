/*
 * Value object for a closed state. Equality and hash depend only on the cause, so two instances
 * with equal causes, or with null causes on both sides, compare equal.
 */
package unnamed;

/**
 * Closed state, carrying the optional cause.
 */
public final class ClosedState extends ResultState {
   public final Throwable cause;

   @Override
   public final String toString() {
      return "Closed(" + this.cause + ")";
   }

   @Override
   public final int hashCode() {
      Throwable cause = this.cause;
      // A null cause hashes to 0, which agrees with equals treating two null causes as equal.
      int hash = 0;
      if (cause != null) {
         hash = cause.hashCode();
      }

      return hash;
   }

   public ClosedState(Throwable cause) {
      this.cause = cause;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof ClosedState) {
         Throwable otherCause = ((ClosedState)other).cause;
         if (ValueDecoder.areEqual(this.cause, otherCause)) {
            return true;
         }
      }

      return false;
   }
}
