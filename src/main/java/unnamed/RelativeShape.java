/*
 * A modifier element holding a brush and a width. It creates a ShapeNode with both values and
 * copies them into an existing node on update. Equality and hashing use both fields.
 */
package unnamed;

final class RelativeShape extends ModifierElement {
    public final Brush brush;
    public final float width;

    public RelativeShape(Brush brush, float f) {
        this.brush = brush;
        this.width = f;
    }

    @Override
    public final ModifierNodeLink create() {
        ShapeNode node = new ShapeNode();
        node.brush = this.brush;
        node.width = this.width;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RelativeShape) {
                RelativeShape relativeShape = (RelativeShape) other;
                // Brush is compared by reference and width as Float.hashCode sees it, so equal
                // instances always agree in hashCode.
                if (this.brush == relativeShape.brush && Float.compare(this.width, relativeShape.width) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The brush hash is multiplied by 31 and the width's float hash is added.
        return Float.hashCode(this.width) + this.brush.hashCode() * 31;
    }

    @Override
    public final void updateNode(ModifierNodeLink node) {
        // Assumes the node came from create(), since the cast fails for any other node type.
        ShapeNode node2 = (ShapeNode) node;
        node2.brush = this.brush;
        node2.width = this.width;
    }
}
