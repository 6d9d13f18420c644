/*
 * Provides shared byte constants, a UTF-8 charset and an empty array, plus helpers that fold a
 * long into an int hash and check for null.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteUtils {
   public static final Charset UTF_8;
   public static final byte[] EMPTY;

   // Resolves the standard charsets and prepares an empty reader when the class loads
   static {
      Charset.forName("US-ASCII");
      UTF_8 = Charset.forName("UTF-8");
      Charset.forName("ISO-8859-1");
      EMPTY = new byte[0];
      ByteBuffer.wrap(EMPTY);
      ByteArrayReader emptyReader = new ByteArrayReader(EMPTY, 0, 0, false);
      try {
         emptyReader.pushLimit(0);
      } catch (InvalidDataException e) {
         // The checked failure is rethrown unchecked, which aborts class initialisation.
         throw new IllegalArgumentException(e);
      }
   }

   public static int hashLong(long value) {
      // XORs the high 32 bits into the low ones before truncating; for example, 0x100000001
      // becomes 0x100000000, which truncates to 0.
      return (int)(value ^ value >>> 32);
   }

   public static void requireNonNull(Object value, String message) {
      if (value == null) {
         throw new NullPointerException(message);
      }
   }
}
