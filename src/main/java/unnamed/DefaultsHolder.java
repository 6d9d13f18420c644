package unnamed;

/**
 * Holds a constant zero default; loading it also loads StyleDefaults.
 */
public abstract class DefaultsHolder {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      // Forces StyleDefaults to be initialised
      StyleDefaults.DEFAULT.getClass();
   }
}
