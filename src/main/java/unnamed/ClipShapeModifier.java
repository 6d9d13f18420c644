/*
 * Holds the settings for a shape node (enabled flag, width, color, shape and clip flag) and builds
 * a ClipShapeNode from them when a node is requested. Two modifiers with the same settings compare
 * equal. The constructor fills in a missing shape first, either from the width or from a default,
 * so every later use sees a resolved shape.
 */
package unnamed;

public final class ClipShapeModifier implements ModifierFactory {
	public final boolean clip;
	public final boolean enabled;
	public final long color;
	public final float width;
	public final ShapeSpec shape;

	@Override
	public final NodeDelegate createModifierNode(InteractionHandle node) {
		// The factory lambda captures this modifier, so color reaches the node only through the
		// lambda and is never passed directly.
		FactoryLambda factory = new FactoryLambda(this, (byte) 1);
		ShapeSpec nodeShape = this.shape;
		boolean nodeClip = this.clip;
		boolean nodeEnabled = this.enabled;
		float f = this.width;
		return new ClipShapeNode(node, nodeEnabled, f, factory, nodeShape, nodeClip);
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof ClipShapeModifier) {
			ClipShapeModifier clipShapeModifier = (ClipShapeModifier) other;
			// Width and color are compared with their own value helpers rather than ==; width uses
			// the same DpValue.isEqual that the constructor uses for its NaN test.
			if (this.enabled == clipShapeModifier.enabled
					&& DpValue.isEqual(width, clipShapeModifier.width)
					&& ColorValues.isEqual(color, clipShapeModifier.color)
					&& ListUtils.areEqual(shape, clipShapeModifier.shape)
					&& this.clip == clipShapeModifier.clip) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int result = Boolean.hashCode(this.enabled) * 31;
		result = CodegenUtils.hashFloat(this.width, result, 961);
		result = CodegenUtils.hashLong(this.color, result, 31);
		// Each field is folded in with a multiply by 31, and the fixed 1231 terms add the same
		// amount to every hash, so they do not change which modifiers collide.
		int shapeHash = ((this.shape.hashCode() + result) * 31 + 1231) * 31;
		return ((Boolean.hashCode(this.clip) + shapeHash) * 31 + 1231) * 31 + 1231;
	}

	public ClipShapeModifier(boolean enabled, float width, long color, ShapeSpec shapeSpec, boolean clip) {
		ShapeSpec shape = shapeSpec;
		// Without an explicit shape, one is derived from the width unless the width is unspecified (NaN).
		if (shapeSpec == null) {
			DpValue dp = new DpValue(width);
			// For example, with width NaN, dp becomes null, shape stays null and DEFAULT_SHAPE is
			// used; with width 8, the shape comes from Shapes.fromRadius(8).
			if (DpValue.isEqual(width, Float.NaN)) {
				dp = null;
			}
			if (dp != null) {
				shape = Shapes.fromRadius(dp.value);
			} else {
				shape = null;
			}
			if (shape == null) {
				shape = CommonUtils.DEFAULT_SHAPE;
			}
		}
		this.enabled = enabled;
		this.width = width;
		this.color = color;
		this.shape = shape;
		this.clip = clip;
	}
}
