/*
 * Marks a tracked item as removed; toString prints it as Removed[item].
 */
package unnamed;

public final class Removed {
   public final TrackedItem item;

   @Override
   public final String toString() {
      return "Removed[" + this.item + "]";
   }

   public Removed(TrackedItem item) {
      this.item = item;
   }
}
