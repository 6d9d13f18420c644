/*
 * Holds every argument of one renderContent call in final fields, so that invoke can replay that
 * call later with whichever composer the caller passes in.
 */
package unnamed;

// Restart callback: re-invokes the content with the captured arguments and updated change flags.
public final class ContentFunction implements BinaryCallback {
    public final float value;
    public final UiModifier modifier;
    public final FillBrush brush;
    public final ValueProvider provider;
    public final float extent;
    public final boolean enabled;
    public final InteractionState interaction;
    public final long firstPackedValue;
    public final long secondPackedValue;
    public final float fraction;
    public final BinaryCallback firstSlot;
    public final BinaryCallback secondSlot;
    public final ComposableContent content;
    /**
     * The two flag masks captured from the first call; invoke re-encodes both before replaying it.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public ContentFunction(float value, UiModifier modifier, FillBrush brush, ValueProvider provider, float extent, boolean enabled, InteractionState interaction, long firstPackedValue, long secondPackedValue, float fraction, BinaryCallback firstSlot, BinaryCallback secondSlot, ComposableContent content, int changedFlags, int defaultFlags) {
        this.value = value;
        this.modifier = modifier;
        this.brush = brush;
        this.provider = provider;
        this.extent = extent;
        this.enabled = enabled;
        this.interaction = interaction;
        this.firstPackedValue = firstPackedValue;
        this.secondPackedValue = secondPackedValue;
        this.fraction = fraction;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        ComposeContext composer = (ComposeContext)composerArg;
        ((Integer)changed).intValue();
        // Bit 1 is forced on in the changed mask before RuntimeUtils.updateFlags re-encodes it,
        // while the default mask is re-encoded as it is; for example, changedFlags 6 becomes 7
        // before the call.
        int updatedChanged = RuntimeUtils.updateFlags(this.changedFlags | 1);
        int updatedDefaults = RuntimeUtils.updateFlags(this.defaultFlags);
        // Only the composer comes from the caller; every other argument is a captured field.
        KotlinIntrinsics.renderContent(this.value, this.modifier, this.brush, this.provider, this.extent, this.enabled, this.interaction, this.firstPackedValue, this.secondPackedValue, this.fraction, this.firstSlot, this.secondSlot, this.content, composer, updatedChanged, updatedDefaults);
        // Returns the shared unit value because the replay produces no result of its own.
        return UnitValue.VALUE;
    }
}
