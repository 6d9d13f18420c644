/*
 * Two bodies run against a composer, chosen by kind, both reading the shared u42 state. The
 * default kind measures the space, searches for a tile size and column count for the items in
 * state.f and remembers them as a TilePlacer. It draws the tiles with or without animation
 * depending on the system animator scale, then calls pt.c with a new kind 0 SpinnerLambda on the
 * same state and scope. Kind 0 shows the count from state.b as digits, a plural label for it, and
 * an hw.s element when state.c is set and nonzero.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

import java.util.ArrayList;

public final class SpinnerLambda implements wb0 {
    public final byte kind;
    public final u42 state;
    public final an scope;

    public SpinnerLambda(final u42 state, final an scope, final byte kind) {
        this.kind = kind;
        this.state = state;
        this.scope = scope;
    }

    @Override
    public final Object f(final Object o, final Object o2, final Object o3) {
        final byte kind = this.kind;
        final a92 instance = a92.a;
        final an scope = this.scope;
        final u42 state = this.state;
        switch (kind) {
            case 0: {
                final int count = state.b;
                final n80 receiver = (n80) o;
                final nc0 composer = (nc0) o2;
                final int intValue = (int) o3;
                receiver.getClass();
                // When composer.Q returns false the body is skipped and composer.T() is called
                // instead; the default kind uses the same guard.
                if (composer.Q(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    final mu0 modifier = rj0.N(ju0.a, 0.0f, 0.0f, 12.0f, 0.0f, 11);
                    final kn policy = in.a(hw.c, c3.s, composer, 0);
                    final int hashCode = Long.hashCode(composer.U);
                    final b81 locals = composer.l();
                    final mu0 materialized = ys0.A(composer, modifier);
                    op.c.getClass();
                    composer.c0();
                    if (composer.T) {
                        composer.k(nm0.U);
                    } else {
                        composer.l0();
                    }
                    v02.n(c3.D, composer, policy);
                    v02.n(c3.C, composer, locals);
                    final Integer keyHash = hashCode;
                    v02.n(c3.E, composer, keyHash);
                    v02.k(composer);
                    v02.n(c3.B, composer, materialized);
                    final String countText = String.valueOf(count);
                    final e20 themeLocal = xs0.b;
                    k22.b(countText, null, 0L, 0L, 0L, null, 0L, 0, false, 1, 0, ((us0) composer.j(themeLocal)).b.a, composer, 0, 27648, 106494);
                    // getQuantityString picks the plural form of the string resource that matches
                    // count.
                    k22.b(((Resources) composer.j(p5.c)).getQuantityString(2131361801, count), null, scope.s, 0L, 0L, null, 0L, 0, false, 0, 0, ((us0) composer.j(themeLocal)).b.n, composer, 0, 0, 131066);
                    composer.q(true);
                    Number number = state.c;
                    // A value of 0 in state.c is treated like null, so e.g. 0 takes the branch
                    // that calls no hw.s; both branches end at composer.q(false).
                    if (number == null || number.intValue() == 0) {
                        number = null;
                    }
                    if (number == null) {
                        composer.Z(1994575615);
                    } else {
                        composer.Z(1994575616);
                        hw.s(number.intValue(), composer, 0);
                    }
                    composer.q(false);
                } else {
                    composer.T();
                }
                return instance;
            }
            default: {
                final vh constraintsScope = (vh) o;
                final nc0 composer2 = (nc0) o2;
                int flags = (int) o3;
                constraintsScope.getClass();
                final long constraints = constraintsScope.b;
                final ey density = constraintsScope.a;
                // When bits 0x6 of flags are clear, they are filled from
                // composer.f(constraintsScope): 4 if it returns true, 2 otherwise.
                if ((flags & 0x6) == 0x0) {
                    flags |= composer2.f(constraintsScope) ? 4 : 2;
                }
                if (composer2.Q(flags & 0x1, (flags & 0x13) != 0x12)) {
                    final ArrayList items = state.f;
                    final int size = items.size();
                    final boolean boundedWidth = er.d(constraints);
                    float availableHeight = Float.POSITIVE_INFINITY;
                    // Width converted by density.t0, or infinity when unbounded; together with the
                    // item count it decides whether the remembered TilePlacer is rebuilt.
                    final float widthKey = boundedWidth ? density.t0(er.h(constraints)) : Float.POSITIVE_INFINITY;
                    final boolean changed = composer2.d(size) | composer2.c(widthKey);
                    Object remembered = composer2.L();
                    final uc empty = vp.a;
                    // vp.a marks a slot with nothing stored yet, so the first composition always
                    // computes a placer.
                    if (changed || remembered == empty) {
                        final int size2 = items.size();
                        float availableWidth;
                        if (er.d(constraints)) {
                            availableWidth = density.t0(er.h(constraints));
                        } else {
                            availableWidth = Float.POSITIVE_INFINITY;
                        }
                        if (er.c(constraints)) {
                            availableHeight = density.t0(er.g(constraints));
                        }
                        // Shrinks the tile size by 2 until the grid fits into 60% of the height or the size reaches 10.
                        float tileSize = 40.0f;
                        while (true) {
                            // columns = floor((width - 24 - tile/2) / (0.95 * tile)), at least 1,
                            // and the grid height is 0.2*tile + 0.8*tile*rows. Example with width
                            // 200, height 150 and 10 items: tile 40 gives 4 columns, 3 rows and
                            // 104 against a limit of 90, and the loop stops at 34 with 4 columns,
                            // 3 rows and 88.4. An unbounded width casts to Integer.MAX_VALUE
                            // columns, and an unbounded height makes any grid fit at 40.
                            int columns = (int) (float) Math.floor((availableWidth - 24.0f + 0.0f - (tileSize / 2.0f + 0.0f) + 0.0f)
                                    / (0.95f * tileSize + 0.0f));
                            if (columns < 1) {
                                columns = 1;
                            }
                            final float rows = (float) Math.ceil((float) size2 / columns);
                            if (zz.a(tileSize, 10.0f) <= 0 || zz.a(0.2f * tileSize + 0.0f + ((0.8f * tileSize + 0.0f) * rows + 0.0f)
                                    + 0.0f, 0.6f * availableHeight + 0.0f) <= 0) {
                                final TilePlacer placer = new TilePlacer(tileSize, availableWidth, availableHeight, columns);
                                // i0 stores the placer in the slot that L() just read, so later
                                // compositions reuse it until the size or width changes.
                                composer2.i0(placer);
                                remembered = placer;
                                break;
                            }
                            tileSize = tileSize - 2.0f + 0.0f;
                        }
                    }
                    final TilePlacer tilePlacer = (TilePlacer) remembered;
                    final ContentResolver contentResolver = ((Context) composer2.j(p5.b)).getContentResolver();
                    // Animations count as disabled when the system animator duration scale is zero.
                    Object animationsOff = composer2.L();
                    if (animationsOff == empty) {
                        // This is read only while the slot is empty, so a later change to the
                        // setting goes unseen while the stored value remains; a missing setting
                        // defaults to 1.0 and counts as animated.
                        animationsOff = (Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f) == 0.0f);
                        composer2.i0(animationsOff);
                    }
                    if ((Boolean) animationsOff) {
                        composer2.Z(-1016573934);
                        hw.n(items, tilePlacer, composer2, 0);
                    } else {
                        composer2.Z(-1016572685);
                        // Only the animated path receives constraintsScope and the flag bits
                        // masked with 0xE.
                        hw.c(constraintsScope, items, tilePlacer, composer2, flags & 0xE);
                    }
                    composer2.q(false);
                    // The final call passes a new kind 0 SpinnerLambda, wrapped by sm.Q, that
                    // shares this state and scope, so its count and label read the same u42.
                    pt.c(rj0.K(xr1.b(ju0.a, 1.0f), 22.0f, 20.0f), hw.f, new wc(8.0f, new rc((byte) 0)), null, 0, 0, sm.Q(1252759724, new SpinnerLambda(state, scope, (byte) 0), composer2), composer2, 1573302, 56);
                } else {
                    composer2.T();
                }
                return instance;
            }
        }
    }
}
