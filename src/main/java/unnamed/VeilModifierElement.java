/*
 * Modifier element holding a transition, a veil animation, enter and exit specs and a transform
 * state. It copies the last four onto a FlingScrollNode: create builds a fresh node, and update
 * overwrites the fields of an existing one. equals and hashCode decide whether two elements carry
 * the same configuration.
 */
package unnamed;

final class VeilModifierElement extends ModifierElement {
	public final Transition transition;
	public final VeilAnimation veilAnimation;
	public final EnterSpec enter;
	public final ExitSpec exit;
	public final TransformState mutableTransformState;

	public VeilModifierElement(Transition transition, VeilAnimation veilAnimation, EnterSpec enter, ExitSpec exit, TransformState mutableTransformState) {
		this.transition = transition;
		this.veilAnimation = veilAnimation;
		this.enter = enter;
		this.exit = exit;
		this.mutableTransformState = mutableTransformState;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) return true;
		if (!(object instanceof VeilModifierElement)) return false;

		VeilModifierElement other = (VeilModifierElement) object;
		// transition and mutableTransformState are compared by reference, the other three by
		// value.
		if (transition != other.transition) return false;

		return KotlinIntrinsics.areEqual(veilAnimation, other.veilAnimation) &&
				enter.equals(other.enter) &&
				KotlinIntrinsics.areEqual(exit, other.exit) &&
				mutableTransformState == other.mutableTransformState;
	}

	@Override
	public final ModifierNodeLink create() {
		FlingScrollNode node = new FlingScrollNode();
		node.scrollable = veilAnimation;
		node.scrollConfig = enter;
		node.overscroll = exit;
		node.scrollState = mutableTransformState;
		return node;
	}

	@Override
	public final void update(ModifierNodeLink node) {
		// These assignments must match the ones in create, so that a reused node ends up the same
		// as a newly created one.
		FlingScrollNode flingScrollNode = (FlingScrollNode) node;
		flingScrollNode.scrollable = veilAnimation;
		flingScrollNode.scrollConfig = enter;
		flingScrollNode.overscroll = exit;
		flingScrollNode.scrollState = mutableTransformState;
	}

	@Override
	public final int hashCode() {
		// Folds the fields in declaration order with multiplier 31; enter and exit contribute the
		// hash of their data field rather than of the object itself.
		return mutableTransformState.hashCode() +
				((exit.data.hashCode() +
						((enter.data.hashCode() +
								((veilAnimation.hashCode() +
										(transition.hashCode() * 31)) * 31))
								* 31))
						* 31);
	}

	@Override
	public final String toString() {
		return "VeilModifierElement" +
				"(transition=" + transition +
				", veilAnimation=" + veilAnimation +
				", enter=" + enter +
				", exit=" + exit +
				", mutableTransformState=" + mutableTransformState + ")";
	}
}
