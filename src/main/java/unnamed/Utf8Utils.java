/*
 * Counts the extra UTF-8 bytes a string needs, and picks the shared Utf8Processor once, at class
 * load.
 */
package unnamed;

public abstract class Utf8Utils {
   public static final Utf8Processor CODER;

   /**
    * Returns the bytes beyond one per char, from offset to the end. Chars up to 127 add 0, chars
    * up to 2047 add 1, other chars add 2, and a valid surrogate pair adds 2 over its two chars,
    * making 4 bytes. For example, "aé€" gives 0+1+2 = 3. An unpaired surrogate throws, naming its
    * index.
    */
   public static int encodedLengthFrom(String text, int offset) throws UnpairedSurrogateException {
      int length = text.length();
      int count = 0;

      for(int index = offset; index < length; ++index) {
         char current = text.charAt(index);
         int extra;
         if (current < 2048) {
            extra = 127 - current >>> 31;
         } else {
            extra = 2;
            if ('\ud800' <= current) {
               extra = 2;
               if (current <= 57343) {
                  if (Character.codePointAt(text, index) < 65536) {
                     throw new UnpairedSurrogateException(TextFormat.joinIndices(index, length, "Unpaired surrogate at index ", " of "));
                  }

                  ++index;
                  extra = 2;
               }
            }
         }

         count += extra;
      }

      return count;
   }

   static {
      Utf8Processor processor;
      // Fallback kind 0 is used when RuntimeCheck is active. Otherwise the direct processor is
      // used when its accessor exists, else fallback kind 1.
      if (RuntimeCheck.isActive()) {
         processor = new FallbackUtf8Processor((byte)0);
      } else if (DirectUtf8Processor.accessor != null) {
         processor = new DirectUtf8Processor((byte)1);
      } else {
         processor = new FallbackUtf8Processor((byte)1);
      }

      CODER = processor;
   }
}
