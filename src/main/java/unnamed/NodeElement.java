/*
 * Element that creates a go node holding source and, on update, replaces the source of an existing
 * node and then calls ct.J on it.
 */
package unnamed;

public final class NodeElement extends jz0 {
   public final s0 source;

   public NodeElement(s0 source) {
      this.source = source;
   }

   @Override
   public final ez0 g() {
      go node = new go();
      node.s = this.source;
      return node;
   }

   @Override
   public final void h(ez0 node) {
      go target = (go) node;
      target.s = this.source;
      ct.J(target);
   }

   @Override
   public final int hashCode() {
      return this.source.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NodeElement)) {
         return false;
      } else {
         s0 otherSource = ((NodeElement) other).source;
         // Sources are compared by reference, so two elements with distinct but equal sources are
         // not equal.
         return this.source == otherSource;
      }
   }
}
