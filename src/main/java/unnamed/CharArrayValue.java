/*
 * Wraps a char array as a serializable StyleValue whose equality and hash follow the array's
 * contents rather than its identity.
 */
package unnamed;

import java.util.Arrays;

@nv1
public final class CharArrayValue implements StyleValue {
   public static final CharArrayValueCompanion Companion = new CharArrayValueCompanion();
   public final char[] value;

   public CharArrayValue(char[] value) {
      this.value = value;
   }

   // deserialization constructor; bit 0 of seen marks the value as present
   public CharArrayValue(int seen, char[] value) {
      // If bit 0 is clear the field was missing, so dt.Q reports it against
      // CharArrayValueSerializer.INSTANCE.e() and construction never completes.
      if (1 == (seen & 1)) {
         this.value = value;
      } else {
         dt.Q(seen, 1, CharArrayValueSerializer.INSTANCE.e());
         throw null;
      }
   }

   @Override
   public final String toString() {
      return "CharArrayValue(value=" + Arrays.toString(this.value) + ")";
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(this.value);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CharArrayValue)) {
         return false;
      } else {
         return do0.m(this.value, ((CharArrayValue) other).value);
      }
   }
}
