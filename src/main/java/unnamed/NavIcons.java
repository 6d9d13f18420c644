/*
 * Lists three navigation entries, draws one entry, previews navigation state seeded with
 * Dashboard, and builds paired enter and exit transitions returned as rr. Both drawing methods
 * pass a changed mask to composer.Q, run their body only when it returns true, and call composer.T
 * otherwise. Each then attaches a td2 or jo1 holding its arguments to the scope that composer.s
 * returns, when that scope is not null.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class NavIcons {

    // Each entry: destination, label resource and SVG path data of its icon.
    public static final List navItems = sm.C(new NavIconSpec[]{
        new NavIconSpec(Dashboard.INSTANCE, R.string.nav_dashboard, "M10 5h4a5 5 0 0 1 5 5v6a5 5 0 0 1-5 5h-4a5 5 0 0 1-5-5v-6a5 5 0 0 1 5-5z M8 3h8"),
        new NavIconSpec(WeekKey.INSTANCE, R.string.nav_week_key, "M6 20V11 M12 20V5 M18 20v-6"),
        new NavIconSpec(Layers.INSTANCE, R.string.nav_layers, "M7.5 4a3.5 3.5 0 1 1 0 7a3.5 3.5 0 1 1 0-7z M15.5 4h2a2.5 2.5 0 0 1 2.5 2.5v2a2.5 2.5 0 0 1-2.5 2.5h-2a2.5 2.5 0 0 1-2.5-2.5v-2a2.5 2.5 0 0 1 2.5-2.5z M7.5 13.5l3.5 6H4z M16.5 13a3.5 3.5 0 1 1 0 7a3.5 3.5 0 1 1 0-7z")
    });

    public static final void drawNavIcon(NavDestination navItem, rb0 valueOf, nc0 composer, int changed) {
        composer.a0(1187390055);
        // Folds argument checks into changed: 4 or 2 for navItem, 32 or 16 for valueOf. With
        // changed 0 and neither check true, dirty is 18, so (dirty & 0x13) != 18 is false; a true
        // navItem check gives 20 & 0x13 = 16, which passes true.
        int dirty = (composer.f(navItem) ? 4 : 2) | changed | (composer.h(valueOf) ? 32 : 16);
        if (composer.Q(dirty & 1, (dirty & 0x13) != 18)) {
            ot.d(null, ((us0) composer.j(xs0.b)).a.F, 0L, null, sm.Q(-27514592, new r2(navItem, valueOf, (byte) 9), composer), composer, 196608);
        } else {
            composer.T();
        }
        cf1 scope = composer.s();
        if (scope != null) {
            scope.d = new td2(navItem, valueOf, changed);
        }
    }

    public static final void drawNavIconsPreview(int changed, nc0 composer) {
        composer.a0(-654913574);
        if (composer.Q(changed & 1, changed != 0)) {
            NavDestination[] destinations = {Dashboard.INSTANCE};
            Object[] keys = new Object[0];
            ta1 stateSaver = new ta1(new my0(), (byte) 2);
            boolean destinationsChanged = composer.h(destinations);
            Object remembered = composer.L();
            // A new ub1 is built only when composer.h reports that destinations changed or
            // composer.L returns the vp.a marker; otherwise the stored value is reused.
            if (destinationsChanged || remembered == vp.a) {
                remembered = new ub1(destinations, (byte) 3);
                composer.i0(remembered);
            }
            gb0 initializer = (gb0) remembered;
            zj1 context = zj1.b;
            ContentSetup setup = new ContentSetup(stateSaver, context, (byte) 19);
            rl1 state = new rl1(stateSaver, context, (byte) 2);
            kk1 config = new kk1(setup, state, (byte) 2);
            xx0 navState = (xx0) iu.R(Arrays.copyOf(keys, 0), config, initializer, composer, 384);
            // current is read from navState through rm.y0 and handed, with navState itself, to the
            // td2 content block.
            NavDestination current = (NavDestination) rm.y0(navState);
            ot.h(null, null, sm.Q(-2017174091, new td2(current, navState), composer), null, null, 0, 0L, 0L, null,
                    sm.Q(-1216145877, new vd2(navState, (byte) 0), composer), composer, 805306752);
        } else {
            composer.T();
        }
        cf1 scope = composer.s();
        if (scope != null) {
            scope.d = new jo1(changed, (byte) 19);
        }
    }

    public static final rr fadeScaleTransform() {
        n40 fadeIn = i40.b(n5.E(210, 4, null), 0.0F, 2);
        m60 scaleSpec = n5.E(210, 4, null);
        // 4 & 1 is 0, so scaleSpec is always chosen and i40.e is never used.
        m60 effectiveScaleSpec = (4 & 1) != 0 ? i40.e : scaleSpec;
        long origin = p02.g(0.5F, 0.5F);
        n40 enter = fadeIn.a(new n40(new c40(null, null, null, new cl1(0.92F, origin, effectiveScaleSpec), null, null, 119)));
        // Exit fades with an n5.E spec of 90, against the 210 used for both parts of enter.
        j50 exit = i40.c(n5.E(90, 6, null), 0.0F, 2);
        return new rr(enter, exit);
    }

    public static final rr slideTransform(boolean forward) {
        int direction;
        if (forward) {
            direction = 1;
        } else {
            direction = -1;
        }
        b72 enterSpec = n5.E(300, 6, null);
        // Enter and exit offsets share one direction sign and differ only by their t4 and o tags;
        // the exit fade uses 150, while both slides use 300.
        t4 enterOffset = new t4(direction, (byte) 4);
        o enterSlide = new o(enterOffset, (byte) 24);
        up transitionDefaults = i40.a;
        n40 enter = new n40(new c40(null, new bs1(enterSlide, enterSpec), null, null, null, null, 125))
                .a(i40.b(n5.E(300, 6, null), 0.0F, 2));
        b72 exitSpec = n5.E(300, 6, null);
        t4 exitOffset = new t4(direction, (byte) 5);
        o exitSlide = new o(exitOffset, (byte) 25);
        j50 exit = new j50(new c40(null, new bs1(exitSlide, exitSpec), null, null, null, null, 125))
                .a(i40.c(n5.E(150, 6, null), 0.0F, 2));
        return new rr(enter, exit);
    }

}
