/*
 * Composable function object that captures the enabled flag, colors, interaction state and
 * indication, and passes them with the caller's composer to owner.render each time it is invoked.
 */
package unnamed;

public final class ContentInvoker implements ComposableFunction
{
    public final ContentRenderer owner;
    public final boolean enabled;
    public final IndicationStyle indication;
    public final ContentColors colors;
    public final InteractionState interactionSource;

    public ContentInvoker(ContentRenderer owner, boolean enabled, ContentColors colors, InteractionState interactionSource, IndicationStyle indication, int flags) {
        super();
        this.owner = owner;
        this.enabled = enabled;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.indication = indication;
    }

    @Override
    public final Object invoke(Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        // render gets flags computed by ChangedFlags.update from a fixed constant, not the
        // caller's changed argument.
        final int changed = ChangedFlags.update(114822145);
        owner.render(enabled, colors, interactionSource, indication, composer, changed);
        return Unit.INSTANCE;
    }
}
