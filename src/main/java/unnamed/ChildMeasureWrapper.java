/*
 * Adapts a modifier layout node into a measurable. Each intrinsic query and each measurement is
 * forwarded to the node's layout policy, which receives this wrapper and the lookahead measurable
 * from the node's inner coordinator. Measuring applies the constraints, stores the policy's result
 * and returns this wrapper as the measured item. Baseline queries are computed, then recorded in
 * the cached alignments.
 */
package unnamed;

public final class ChildMeasureWrapper extends DelegateMeasurable {
   public final ModifierLayoutNode wrapped;

   public ChildMeasureWrapper(ModifierLayoutNode node) {
      super(node);
      this.wrapped = node;
   }

   @Override
   public final int minIntrinsicWidth(int height) {
      ModifierLayoutNode node = this.wrapped;
      LayoutPolicy policy = node.layoutPolicy;
      NodeCoordinator coordinator = node.innerCoordinator;
      DelegateMeasurable lookahead = coordinator.lookahead();
      return policy.minIntrinsicWidth(this, lookahead, height);
   }

   @Override
   public final int maxIntrinsicWidth(int height) {
      ModifierLayoutNode node = this.wrapped;
      LayoutPolicy policy = node.layoutPolicy;
      NodeCoordinator coordinator = node.innerCoordinator;
      DelegateMeasurable lookahead = coordinator.lookahead();
      return policy.maxIntrinsicWidth(this, lookahead, height);
   }

   @Override
   public final int minIntrinsicHeight(int width) {
      ModifierLayoutNode node = this.wrapped;
      LayoutPolicy policy = node.layoutPolicy;
      NodeCoordinator coordinator = node.innerCoordinator;
      DelegateMeasurable lookahead = coordinator.lookahead();
      return policy.minIntrinsicHeight(this, lookahead, width);
   }

   @Override
   public final MeasuredItem constrainSize(long constraints) {
      // The incoming constraints are applied to this wrapper before the policy measures with the
      // same value.
      applyConstraints(constraints);
      new ConstraintsBox(constraints);
      ModifierLayoutNode node = this.wrapped;
      LayoutPolicy policy = node.layoutPolicy;
      NodeCoordinator coordinator = node.innerCoordinator;
      DelegateMeasurable lookahead = coordinator.lookahead();
      // The policy's result is stored on this wrapper, and the wrapper itself is returned as the
      // measured item rather than a separate object.
      this.setMeasureResult(policy.measure(this, lookahead, constraints));
      return this;
   }

   @Override
   public final int maxIntrinsicHeight(int width) {
      ModifierLayoutNode node = this.wrapped;
      LayoutPolicy policy = node.layoutPolicy;
      NodeCoordinator coordinator = node.innerCoordinator;
      DelegateMeasurable lookahead = coordinator.lookahead();
      return policy.maxIntrinsicHeight(this, lookahead, width);
   }

   @Override
   public final int measureBaseline(BaselineKey line) {
      // The computed position is recorded against its baseline key in the cached alignments before
      // it is returned.
      int position = ViewModelCreation.calculateBaseline(this, line);
      this.cachedAlignments.record(position, line);
      return position;
   }
}
