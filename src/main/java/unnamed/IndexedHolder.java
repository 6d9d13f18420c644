/*
 * Supplies a fixed Holder; get returns target and does not read index.
 */
package unnamed;

public class IndexedHolder implements HolderSupplier {
  public final Holder target;

  public final int index;

  public IndexedHolder(Holder target, int index) {
    this.target = target;
    this.index = index;
  }

  @Override
  public final Holder get() {
    return this.target;
  }
}
