/*
 * Draws a padded column of an optional leading slot, an optional trailing slot, then a box holding
 * content, each under its own color and text style through vt.d. The g method reads
 * UiState.compact for both the padding and the leading style, and returns a92.a whether or not Q
 * let it draw.
 */
package unnamed;

public final class SlotLayout implements vb0 {

    public final vb0 leadingSlot;
    public final vb0 trailingSlot;
    public final long leadingColor;
    public final long trailingColor;
    public final long contentColor;
    public final xo content;

    public SlotLayout(vb0 leadingSlot, vb0 trailingSlot, long unusedColor, long leadingColor, long trailingColor, long contentColor, xo content) {
        this.leadingSlot = leadingSlot;
        this.trailingSlot = trailingSlot;
        this.leadingColor = leadingColor;
        this.trailingColor = trailingColor;
        this.contentColor = contentColor;
        this.content = content;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        nc0 composer = (nc0) composerArg;
        int changed = (Integer) changedArg;
        // When Q returns false nothing is emitted and T is called; changed feeds its arguments,
        // with (changed & 3) == 2 making the second one false.
        if (composer.Q(changed & 1, (changed & 3) != 2)) {
            h61 compactState = UiState.compact;
            float padding;
            // Compact mode gives 20 on all four sides, otherwise 24.
            if ((Boolean) compactState.getValue()) {
                padding = 20.0F;
            } else {
                padding = 24.0F;
            }
            n51 paddingValues = new n51(padding, padding, padding, padding);
            ju0 modifierBase = ju0.a;
            mu0 paddedModifier = rj0.I(modifierBase, paddingValues);
            kn columnPolicy = in.a(hw.c, c3.s, composer, 0);
            int compositeKey = Long.hashCode(composer.U);
            b81 locals = composer.l();
            mu0 materialized = ys0.A(composer, paddedModifier);
            composer.c0();
            boolean inserting = composer.T;
            c2 factory = nm0.U;
            // During insertion the node is created by nm0.U, otherwise l0 runs; the setters then
            // follow as policy, locals, key, modifier.
            if (inserting) {
                composer.k(factory);
            } else {
                composer.l0();
            }
            x4 setMeasurePolicy = c3.D;
            v02.n(setMeasurePolicy, composer, columnPolicy);
            x4 setLocals = c3.C;
            v02.n(setLocals, composer, locals);
            Integer key = compositeKey;
            x4 setKey = c3.E;
            v02.n(setKey, composer, key);
            v02.k(composer);
            x4 setModifier = c3.B;
            v02.n(setModifier, composer, materialized);
            composer.Z(346092326);
            composer.q(false);
            vb0 leading = this.leadingSlot;
            // A null slot still opens a Z group and closes it with q(false), so both branches
            // leave the group structure matched.
            if (leading == null) {
                composer.Z(346408309);
                composer.q(false);
            } else {
                composer.Z(346408310);
                e32 style;
                // Compact style is derived from the theme's b.f with v02.f(20) and v02.f(26);
                // otherwise ys0.v(8) is used.
                if ((Boolean) compactState.getValue()) {
                    composer.Z(1812109189);
                    style = e32.a(((us0) composer.j(xs0.b)).b.f, 0L, v02.f(20), null, null, 0L, v02.f(26), null, 16646141);
                    composer.q(false);
                } else {
                    composer.Z(1812321322);
                    style = ys0.v(8, composer);
                    composer.q(false);
                }
                xo leadingContent = sm.Q(71284337, new z2(leading, (byte) 0), composer);
                // The slot is wrapped in z2 and drawn under leadingColor; the trailing slot
                // mirrors this with ys0.v(1) and trailingColor.
                vt.d(leadingColor, style, leadingContent, composer, 384);
                composer.q(false);
            }
            vb0 trailing = this.trailingSlot;
            if (trailing == null) {
                composer.Z(347551589);
                composer.q(false);
            } else {
                composer.Z(347551590);
                e32 style = ys0.v(1, composer);
                xo trailingContent = sm.Q(705583346, new z2(trailing, (byte) 1), composer);
                vt.d(trailingColor, style, trailingContent, composer, 384);
                composer.q(false);
            }
            // content sits in its own box placed by c3.u within the column.
            mu0 alignedModifier = ln.a(modifierBase, c3.u);
            gt0 boxPolicy = sh.c(c3.g, false);
            int compositeKey1 = Long.hashCode(composer.U);
            b81 locals1 = composer.l();
            mu0 materialized1 = ys0.A(composer, alignedModifier);
            composer.c0();
            if (composer.T) {
                composer.k(factory);
            } else {
                composer.l0();
            }
            v02.n(setMeasurePolicy, composer, boxPolicy);
            v02.n(setLocals, composer, locals1);
            ec1.o(compositeKey1, composer, setKey, composer);
            v02.n(setModifier, composer, materialized1);
            e32 contentStyle = ys0.v(9, composer);
            // content is passed as given with flag 0, whereas the slots pass 384 with their z2
            // wrappers.
            vt.d(contentColor, contentStyle, content, composer, 0);
            // The first q(true) closes the box, the second the column, in reverse order of
            // opening.
            composer.q(true);
            composer.q(true);
        } else {
            composer.T();
        }
        return a92.a;
    }
}
