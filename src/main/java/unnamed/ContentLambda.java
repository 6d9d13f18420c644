/*
 * Composable callback that stores every argument of one ContentRenderer.render call and replays
 * that call when it is invoked with a composer and an Integer.
 */
package unnamed;

public final class ContentLambda implements ComposableFunction {
    public final ContentRenderer owner;
    public final String text;
    public final ComposableFunction innerContent;
    public final boolean enabled;
    public final boolean active;
    public final ContentState state;
    public final ContentSource source;
    public final ComposableFunction content;
    public final ContentStyle style;
    public final ContentSpec spec;
    public final ContentLayout layout;
    public final ComposableFunction footer;
    /**
     * Change flags captured with the arguments; invoke derives the flags it passes to render from
     * these.
     */
    public final int changed;

    public ContentLambda(ContentRenderer owner, String text, ComposableFunction innerContent, boolean enabled, boolean active, ContentState state, ContentSource source, ComposableFunction content, ContentStyle style, ContentSpec spec, ContentLayout layout, ComposableFunction footer, int changed) {
        this.owner = owner;
        this.text = text;
        this.innerContent = innerContent;
        this.enabled = enabled;
        this.active = active;
        this.state = state;
        this.source = source;
        this.content = content;
        this.style = style;
        this.spec = spec;
        this.layout = layout;
        this.footer = footer;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the stored flags and the result goes through FlagUtils.updateChanged;
        // the Integer argument is only null-checked through getClass above.
        int flags = FlagUtils.updateChanged(this.changed | 1);
        this.owner.render(this.text, this.innerContent, this.enabled, this.active, this.state, this.source, this.content, this.style, this.spec, this.layout, this.footer, composer, flags);
        return UnitValue.INSTANCE;
    }
}
