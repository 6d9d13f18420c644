/*
 * Concrete lv that only passes both constructor arguments through to lv.
 */
package unnamed;

public final class PairLink extends lv {
   public PairLink(kv external, kw mySelf) {
      super(external, mySelf);
   }
}
