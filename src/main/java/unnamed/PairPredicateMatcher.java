/*
 * Matches two nodes only when at least one is flagged and the filter accepts them; the positions
 * go solely to the superclass check.
 */
package unnamed;

public final class PairPredicateMatcher extends PairMatcher {
  public final PairFilter filter;

  public PairPredicateMatcher(PairFilter filter) {
    super((byte) 6);
    this.filter = filter;
  }

  @Override
  public final boolean matches(Node node1, Position pos1, Node node2, Position pos2) {
    super.matches(node1, pos1, node2, pos2);
    return (node1.isFlagged() || node2.isFlagged()) && filter.accepts(node1, node2);
  }
}
