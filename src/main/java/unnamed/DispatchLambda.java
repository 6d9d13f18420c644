/*
 * Holds a fixed set of arguments and, when g is invoked with a composer and an Integer, forwards
 * all of them in one call to jt.c for kind 0 or to s02.a for any other kind, returning a92.a. The
 * arguments are captured once in the constructor, so every invocation repeats the same call with
 * only the composer changing.
 */
package unnamed;

// Forwards the captured arguments to one of two composables, chosen by kind.
public final class DispatchLambda implements vb0 {
    public final byte kind;
    public final String label;
    public final rb0 icon;
    public final mu0 containerColor;
    public final boolean modifier;
    public final e32 iconTint;
    public final vb0 textStyle;
    public final ov1 tonalElevation;
    public final ol0 shapeOverride;
    public final nl0 renderer;
    public final boolean elevationOverride;
    public final int shouldExpand$delegate;
    public final boolean shouldFlipButtonText$delegate;
    public final eq1 unexpandedWidthModifier$delegate;
    public final zz1 expandedWidthModifier$delegate;

    public DispatchLambda(final String label, final rb0 icon, final mu0 containerColor, final boolean enabled, final e32 iconTint, final vb0 textStyle, final ov1 tonalElevation, final ol0 shapeOverride, final nl0 renderer, final boolean elevationOverride, final int shouldExpand, final int shouldFlipButtonText, final eq1 unexpandedWidthModifier, final zz1 expandedWidthModifier, final int flags, final byte kind) {
        this.kind = kind;
        this.label = label;
        this.icon = icon;
        this.containerColor = containerColor;
        // The constructor's enabled argument is kept in the field named modifier and passed back
        // in that same fourth position.
        this.modifier = enabled;
        this.iconTint = iconTint;
        this.textStyle = textStyle;
        this.tonalElevation = tonalElevation;
        this.shapeOverride = shapeOverride;
        this.renderer = renderer;
        this.elevationOverride = elevationOverride;
        this.shouldExpand$delegate = shouldExpand;
        // The int is narrowed to a boolean here and widened back to 1 or 0 in g, so any nonzero
        // value, e.g. 5, is forwarded as 1.
        this.shouldFlipButtonText$delegate = (shouldFlipButtonText != 0);
        this.unexpandedWidthModifier$delegate = unexpandedWidthModifier;
        this.expandedWidthModifier$delegate = expandedWidthModifier;
    }

    @Override
    public final Object g(final Object o, final Object o2) {
        final byte kind = this.kind;
        final a92 instance = a92.a;
        switch (kind) {
            case 0: {
                final nc0 composer = (nc0) o;
                ((Integer) o2).getClass();
                // o2 must be an Integer whose value is not used; a null would throw
                // NullPointerException from getClass(). The last argument comes from tu.W with a
                // fixed constant that differs between the two branches.
                final int changedFlags = tu.W(1573249);
                jt.c(this.label, this.icon, this.containerColor, this.modifier, this.iconTint, this.textStyle, this.tonalElevation, this.shapeOverride, this.renderer, this.elevationOverride, this.shouldExpand$delegate, this.shouldFlipButtonText$delegate ? 1 : 0, this.unexpandedWidthModifier$delegate, this.expandedWidthModifier$delegate, composer, changedFlags);
                return instance;
            }
            default: {
                final nc0 composer2 = (nc0) o;
                ((Integer) o2).getClass();
                s02.a(this.label, this.icon, this.containerColor, this.modifier, this.iconTint, this.textStyle, this.tonalElevation, this.shapeOverride, this.renderer, this.elevationOverride, this.shouldExpand$delegate, this.shouldFlipButtonText$delegate ? 1 : 0, this.unexpandedWidthModifier$delegate, this.expandedWidthModifier$delegate, composer2, tu.W(12582913));
                return instance;
            }
        }
    }
}
