/*
 * Describes a selection node's settings as a comparable value. create builds a new SelectionNode
 * from the five fields, and update pushes the same fields into an existing node; both pass null as
 * the first argument. Equality and hashing cover all five fields, so two elements with the same
 * settings are interchangeable.
 */
package unnamed;

final class ModifierElement extends ElementFactory {
   public final ElementKey key;
   public final ElementKind kind;
   public final boolean inverted;
   public final boolean selected;
   public final ElementCallback payload;

   public ModifierElement(ElementKey key, ElementKind kind, boolean inverted, boolean selected, ElementCallback payload) {
      this.key = key;
      this.kind = kind;
      this.inverted = inverted;
      this.selected = selected;
      this.payload = payload;
   }

   @Override
   public final NodeBase create() {
      return new SelectionNode(null, this.payload, this.kind, this.key, this.inverted, this.selected);
   }

   @Override
   public final void update(NodeBase node) {
      SelectionNode selectionNode = (SelectionNode)node;
      selectionNode.refresh(null, this.payload, this.kind, this.key, this.inverted, this.selected);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ModifierElement)) {
         return false;
      } else {
         ModifierElement element = (ModifierElement)other;
         if (!Equality.areEqual(this.key, element.key)
            || this.kind != element.kind
            || this.inverted != element.inverted
            || this.selected != element.selected
            || !Equality.areEqual(this.payload, element.payload)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Calls key.hashCode() directly, so key must not be null, whereas a null payload hashes as
      // 0.
      int keyHash = this.key.hashCode() * 31;
      // Combines the kind's hash with the key hash, then folds in both booleans through
      // CommonUtils.hashBoolean before the payload is added.
      int combined = CommonUtils.hashBoolean(CommonUtils.hashBoolean((this.kind.hashCode() + keyHash) * 961, 31, this.inverted), 961, this.selected);
      ElementCallback payload = this.payload;
      return (combined + (payload != null ? payload.hashCode() : 0)) * 31;
   }
}
