/*
 * Modifier element that carries a WeightValue into the NodeFactory it creates, and writes the
 * current value into an existing node on update.
 */
package unnamed;

public final class ElementKey extends ModifierElement {
  public final WeightValue value;

  public ElementKey(WeightValue value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true;
    boolean bool = false;
    if (!(other instanceof ElementKey))
      other = null;
    ElementKey elementKey = (ElementKey)other;
    if (elementKey == null)
      return bool;
    if (!this.value.equals(elementKey.value))
      return false;
    return true;
  }

  @Override
  public ModifierNodeLink create() {
    NodeFactory nodeFactory = new NodeFactory();
    // create and update both set context, so a reused node ends up with the same value a new one
    // would start with.
    nodeFactory.context = this.value;
    return nodeFactory;
  }

  @Override
  public void update(ModifierNodeLink node) {
    ((NodeFactory)node).context = this.value;
  }

  @Override
  public int hashCode() {
    // Hashes only the weight float, while equals compares whole WeightValue objects.
    return Float.hashCode(this.value.weight);
  }
}
