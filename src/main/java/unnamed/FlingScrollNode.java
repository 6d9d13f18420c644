/*
 * Draws the node's content, then an overscroll effect at an offset taken from a started
 * VeilAnimation or, while the TransformState is active and its motion is running, from that
 * state's own animation. The chosen offset is written back into the state. Nothing more is drawn
 * when its alpha component is zero. Placement uses the parent coordinator's size and position only
 * when an enabled config exists.
 */
package unnamed;

public final class FlingScrollNode extends ModifierNodeLink implements DrawingNode {
  public VeilAnimation scrollable;

  public EnterSpec scrollConfig;

  public ExitSpec overscroll;

  public TransformState scrollState;

  @Override
  public final void draw(NodeDrawScope pm) {
    // Content goes first so the overscroll is drawn over it.
    pm.drawContent();
    VeilAnimation veilAnimation = this.scrollable;
    ScrollCallback scrollCallback = new ScrollCallback(this, (byte) 8);
    TransformState transformState = this.scrollState;
    // When the state has no offset, the animation starts with a null initial value.
    PackedColor initialValue;
    if (transformState.hasOffset()) {
      long l = transformState.offset;
      initialValue = new PackedColor(l);
    } else {
      initialValue = null;
    }
    VeilState veilState = veilAnimation.start(scrollCallback, initialValue, null, new ScrollListener(this, (byte) 6));
    TransformState state = this.scrollState;
    long offsetValue = ((PackedColor)veilState.getValue()).value;
    OffsetMotion motion = state.motion;
    ValueHolder animatableState = state.animatableState;
    state.currentOffset = offsetValue;
    int active;
    if (state.isActive() && motion.isRunning()) {
      active = 1;
    } else {
      active = 0;
    }
    MutationMode catchingUp = MutationMode.MutatingCatchingUp;
    // Catching-up mode with a running animatable reads its current value; otherwise catching-up or
    // mutating mode reads the motion's target; any other case keeps the animated value.
    if (active != 0 && state.getMode() == catchingUp && (Boolean)((OffsetAnimatable)animatableState.getValue()).running.getValue()) {
      offsetValue = ((PackedColor)((OffsetAnimatable)animatableState.getValue()).currentValue()).value;
    } else if (active != 0 && (state.getMode() == catchingUp || state.getMode() == MutationMode.Mutating)) {
      offsetValue = ((PackedColor)motion.target.getValue()).value;
    }
    if (state.isActive())
      state.offset = offsetValue;
    if (PackedColor.alpha(offsetValue) == 0.0F)
      return;
    // The config from scrollConfig takes priority; the one from overscroll is used only when the
    // first is null.
    OverscrollConfig overscrollConfig = this.scrollConfig.spec.config;
    if (overscrollConfig == null)
      overscrollConfig = this.overscroll.spec.config;
    if (overscrollConfig != null && overscrollConfig.enabled) {
      CoordinatorNode coordinator = NodeLookup.findCoordinator(this);
      PlacementCoordinates parent = coordinator.parentCoordinates();
      long zero = 0L;
      long size;
      if (parent != null) {
        // For a measured width of 100 and height of 40, size holds 100f in its high 32 bits and
        // 40f in its low bits.
        long measured = ((CoordinatorNode)parent).measuredSize;
        // Packs the integer width and height as float components.
        size = (long)Float.floatToRawIntBits((int)(measured >> 32)) << 32
            | Float.floatToRawIntBits((int)(measured & 0xffffffffL)) & 0xffffffffL;
      } else {
        size = 0L;
      }
      PlacementCoordinates parent1 = coordinator.parentCoordinates();
      // Flipping both sign bits negates the packed position.
      OverscrollDrawer.drawOverscroll(pm, offsetValue, (parent1 != null ? ((CoordinatorNode)parent1).localPositionOf(coordinator, 0L) : zero) ^ 0x8000000080000000L, size, 0.0F, 120);
      return;
    }
    // With no enabled config, position and size are both passed as 0.
    OverscrollDrawer.drawOverscroll(pm, offsetValue, 0L, 0L, 0.0F, 126);
  }
}
