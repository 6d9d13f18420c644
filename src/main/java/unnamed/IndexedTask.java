/*
 * Pairs an index source with an int through its parent holder and adds no behavior.
 */
package unnamed;

public final class IndexedTask extends IndexedHolder implements IndexedItem {
   public IndexedTask(IndexSource first, int second) {
      super(first, second);
   }
}
