/*
 * Describes a node that carries one NodeValue. createNode makes a ValueNode from it, and
 * updateNode writes it into an existing node. Equality and hash depend only on the value.
 */
package unnamed;

final class ValueNodeSpec extends NodeElement {
   public final NodeValue value;

   @Override
   public final int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof ValueNodeSpec) ? false : ValueDecoder.areEqual(((ValueNodeSpec)other).value, this.value);
      }
   }

   @Override
   public final NodeBase createNode() {
      return new ValueNode(this.value);
   }

   @Override
   public final void updateNode(NodeBase node) {
      ValueNode valueNode = (ValueNode)node;
      // Equal values skip both the write and the invalidate, so an unchanged spec triggers no
      // invalidation.
      if (!ValueDecoder.areEqual(this.value, valueNode.value)) {
         valueNode.value = this.value;
         valueNode.invalidate();
         return;
      }
   }

   public ValueNodeSpec(NodeValue value) {
      this.value = value;
   }
}
