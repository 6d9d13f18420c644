/*
 * A layout node that measures its single child with constraints computed by a subclass and reports
 * the child's size as its own. Subclasses supply computeOffset, which turns the incoming
 * constraints into the child's constraints, and needsRounding, which decides whether those are
 * first constrained to the incoming ones. Intrinsic queries go straight to the child.
 */
package unnamed;

public abstract class ScaledMeasureNode extends LayoutNodeBase implements LayoutMeasureNode {
	/**
	 * Selects a switch arm in the intrinsic methods; 0 and every other value reach the same child
	 * call.
	 */
	public final byte variant;

	public ScaledMeasureNode(byte b) {
		this.variant = b;
	}

	@Override
	public int measureMinWidth(IntrinsicScope scope, MeasurableChild measurable, int i) {
		switch (variant) {
			case 0:
				return measurable.minIntrinsicWidth(i);
			default:
				return measurable.minIntrinsicWidth(i);
		}
	}

	@Override
	public int measureMinHeight(IntrinsicScope scope, MeasurableChild measurable, int i) {
		switch (variant) {
			case 0:
				return measurable.minIntrinsicHeight(i);
			default:
				return measurable.minIntrinsicHeight(i);
		}
	}

	@Override
	public MeasureOutcome measure(MeasureContext measureScope, MeasurableChild measurable, long j) {
		long constraints = computeOffset(measurable, j);
		// When needsRounding is true, the computed constraints are constrained to the incoming j;
		// otherwise they go to the child unchanged.
		PlacedChild placeable = measurable.measure(needsRounding() ? ConstraintsUtils.constrain(j, constraints) : constraints);
		int width = placeable.width;
		int height = placeable.height;
		PlacementLambda placement = new PlacementLambda(placeable, (byte) 7);
		// The result is exactly the child's width and height, with EmptyMapHolder.INSTANCE as the
		// map.
		return measureScope.layout(width, height, EmptyMapHolder.INSTANCE, placement);
	}

	@Override
	public int measureMaxWidth(IntrinsicScope intrinsicMeasureScope, MeasurableChild measurable, int i) {
		switch (variant) {
			case 0:
				return measurable.maxIntrinsicWidth(i);
			default:
				return measurable.maxIntrinsicWidth(i);
		}
	}

	@Override
	public int measureMaxHeight(IntrinsicScope intrinsicMeasureScope, MeasurableChild measurable, int i) {
		switch (variant) {
			case 0:
				return measurable.maxIntrinsicHeight(i);
			default:
				return measurable.maxIntrinsicHeight(i);
		}
	}

	public abstract long computeOffset(MeasurableChild measurable, long j);

	public abstract boolean needsRounding();
}
