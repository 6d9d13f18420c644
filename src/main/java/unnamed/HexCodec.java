/*
 * Builds two lookup tables once, at class load. HEX_PAIRS turns a byte value into its two
 * lowercase hex characters, and HEX_VALUES turns a character code into its digit value.
 */
package unnamed;

public abstract class HexCodec {
   /**
    * Indexed by character code below 256. The characters 0-9 map to 0-9, both a-f and A-F map to
    * 10-15, and every other code stays -1.
    */
   public static final long[] HEX_VALUES;
   /**
    * Each entry holds the high character in bits 8-15 and the low character in bits 0-7. For
    * example, index 171 (0xAB) holds 'a' << 8 | 'b'.
    */
   public static final int[] HEX_PAIRS;

   static {
      int upperStart = 0;

      int index;
      int value;
      int[] pairs = new int[256];
      for(index = 0; index < 256; ++index) {
         value = "0123456789abcdef".charAt(index >> 4);
         int low = "0123456789abcdef".charAt(index & 15);
         pairs[index] = value << 8 | low;
      }

      HEX_PAIRS = pairs;

      for(index = 0; index < 256; ++index) {
         char upperHigh = "0123456789ABCDEF".charAt(index >> 4);
         char upperLow = "0123456789ABCDEF".charAt(index & 15);
      }

      int[] digitValues = new int[256];

      for(index = 0; index < 256; ++index) {
         digitValues[index] = -1;
      }

      index = 0;

      for(value = 0; index < "0123456789abcdef".length(); ++value) {
         digitValues["0123456789abcdef".charAt(index)] = value;
         ++index;
      }

      index = 0;

      for(value = 0; index < "0123456789ABCDEF".length(); ++value) {
         digitValues["0123456789ABCDEF".charAt(index)] = value;
         ++index;
      }

      long[] values = new long[256];

      for(index = 0; index < 256; ++index) {
         // The -1 fill marks every code that is not a hex digit, so callers can reject such input
         // with one lookup.
         values[index] = -1L;
      }

      index = 0;

      for(value = 0; index < "0123456789abcdef".length(); ++value) {
         values["0123456789abcdef".charAt(index)] = (long)value;
         ++index;
      }

      index = 0;

      for(value = upperStart; index < "0123456789ABCDEF".length(); ++value) {
         values["0123456789ABCDEF".charAt(index)] = (long)value;
         ++index;
      }

      HEX_VALUES = values;
   }
}
