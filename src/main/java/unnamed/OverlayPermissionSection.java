/*
 * Composes a permission section and a decorative shape showcase. RequestOverlayPermission caches
 * three boolean states: one seeded from Settings.canDrawOverlays, one true below API 33 or when
 * qj0.s returns 0, and one from he.b. It builds a ps observer over them, finds a registry owner
 * from sp0.a or by walking ContextWrappers, and registers f2 through an lz, then passes the
 * states, context and launcher to t21. PermissionItem emits one row: a glyph tile, a title and
 * description column, then either a green label when granted or rj0.g with onRequest.
 * ShapeShowcase places each of the seven shapeSpecs in one box, each with its own cached v9
 * offset.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

public abstract class OverlayPermissionSection {
    /**
     * Built once at class load in array order; ShapeShowcase walks it in that order and feeds each
     * position into its per-item keys.
     */
    public static final List shapeSpecs;

    static {
        ColorPair amberCircle = new ColorPair(ShapeKind.Circle, AccentColor.Amber);
        ShapeSpec circleSpec = new ShapeSpec(amberCircle, 44.0f, 26.0f, 4.0f, 0.0f);
        ColorPair blueSquircle = new ColorPair(ShapeKind.Squircle, AccentColor.Blue);
        ShapeSpec squircleSpec = new ShapeSpec(blueSquircle, 82.0f, 84.0f, 0.0f, 9.0f);
        ColorPair pinkFlower = new ColorPair(ShapeKind.Flower, AccentColor.Pink);
        ShapeSpec flowerSpec = new ShapeSpec(pinkFlower, 88.0f, 218.0f, 2.0f, 14.0f);
        ColorPair presetCopy = ColorPair.PRESET;
        ColorPair preset = ColorPair.PRESET;
        // This entry reuses ColorPair.PRESET instead of pairing a ShapeKind with an AccentColor
        // like the other six.
        ShapeSpec presetSpec = new ShapeSpec(preset, 96.0f, 0.0f, 50.0f, -12.0f);
        ColorPair tealTriangle = new ColorPair(ShapeKind.Triangle, AccentColor.Teal);
        ShapeSpec triangleSpec = new ShapeSpec(tealTriangle, 62.0f, 102.0f, 86.0f, 10.0f);
        ColorPair violetClover = new ColorPair(ShapeKind.Clover, AccentColor.Violet);
        ShapeSpec cloverSpec = new ShapeSpec(violetClover, 74.0f, 158.0f, 72.0f, -6.0f);
        ShapeSpec[] specs = new ShapeSpec[7];
        specs[0] = circleSpec;
        specs[1] = squircleSpec;
        specs[2] = flowerSpec;
        specs[3] = presetSpec;
        specs[4] = triangleSpec;
        specs[5] = cloverSpec;
        ColorPair greenPill = new ColorPair(ShapeKind.Pill, AccentColor.Green);
        specs[6] = new ShapeSpec(greenPill, 74.0f, 264.0f, 90.0f, -22.0f);
        shapeSpecs = sm.C(specs);
    }

    public static final void RequestOverlayPermission(boolean enabled, gb0 action, nc0 composer, int changed) {
        composer.a0(1351200009);
        // Bit 4 or 2 records g(enabled) and bit 32 or 16 records h(action), ORed with changed.
        // Example: changed 0 and both checks false give 2 | 16 = 18, and 18 & 0x13 is 18, so Q
        // gets false; a true g gives 4 | 16 = 20, masked to 16, so Q gets true.
        int dirty = (composer.g(enabled) ? 4 : 2) | changed | (composer.h(action) ? 32 : 16);
        if (composer.Q(dirty & 1, (dirty & 0x13) != 18)) {
            e20 localContext = p5.b;
            Context context = (Context) composer.j(localContext);
            Object cached = composer.L();
            uc empty = vp.a;
            // Each cached value here is created only when L returns the vp.a marker and is then
            // stored with i0, so later passes reuse the same bx0 instead of querying the system
            // again.
            if (cached == empty) {
                cached = uu.A(Settings.canDrawOverlays(context));
                composer.i0(cached);
            }
            bx0 overlayState = (bx0) cached;
            Object cached1 = composer.L();
            if (cached1 == empty) {
                // Short-circuit: below API 33 the flag is true and qj0.s is never called; from 33
                // on it is true only when qj0.s(context) returns 0.
                cached1 = uu.A(Build.VERSION.SDK_INT < 33 || qj0.s(context) == 0);
                composer.i0(cached1);
            }
            bx0 notificationState = (bx0) cached1;
            Object cached2 = composer.L();
            if (cached2 == empty) {
                cached2 = uu.A(he.b(context));
                composer.i0(cached2);
            }
            bx0 systemState = (bx0) cached2;
            boolean contextChanged = composer.h(context);
            Object cached3 = composer.L();
            // Unlike the three states, the ps is also rebuilt when h(context) is true, so a new
            // context gets a new observer holding the same three state objects.
            if (contextChanged || cached3 == empty) {
                ps observer = new ps(context, overlayState, notificationState, systemState, (byte) 5);
                composer.i0(observer);
                cached3 = observer;
            }
            rb0 effect = (rb0) cached3;
            a92 unit = a92.a;
            Context activityContext = null;
            fu.b(unit, null, effect, composer, 6);
            d91 contract = new d91((byte) 25);
            Object cached4 = composer.L();
            if (cached4 == empty) {
                // The c9 callback is built from notificationState alone; the overlay and he.b
                // states are not passed to it.
                cached4 = new c9(notificationState, (byte) 4);
                composer.i0(cached4);
            }
            rb0 onResult = (rb0) cached4;
            uu.G(contract, composer);
            // The wrapped currentOnResult, not onResult itself, is what f2 receives and what the
            // change check below compares.
            bx0 currentOnResult = uu.G(onResult, composer);
            Object[] inputs = new Object[0];
            Object cached5 = composer.L();
            if (cached5 == empty) {
                cached5 = new c2((byte) 1);
                composer.i0(cached5);
            }
            String registryKey = (String) iu.Q(inputs, (gb0) cached5, composer, 48);
            oo registryOwner = (oo) composer.j(sp0.a);
            // When sp0.a yields null the fallback loop runs; each branch opens with its own Z key
            // and both are closed by the shared q(false) after them.
            if (registryOwner == null) {
                composer.Z(1213380307);
                // Walk the context wrappers to find the hosting activity.
                for (Context current = (Context) composer.j(localContext); current instanceof ContextWrapper; current = ((ContextWrapper) current)
                        .getBaseContext()) {
                    // The first oo found ends the walk; if the chain holds none, activityContext
                    // stays null.
                    if (current instanceof oo) {
                        activityContext = current;
                        break;
                    }
                }
                registryOwner = (oo) activityContext;
            } else {
                composer.Z(1213379439);
            }
            composer.q(false);
            // Without an owner, rc.f is called with a message and the method returns at once,
            // before the launcher, content or scope are set up.
            if (registryOwner == null) {
                rc.f("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
                return;
            }
            no registry = registryOwner.m;
            Object cached6 = composer.L();
            if (cached6 == empty) {
                cached6 = new b2();
                composer.i0(cached6);
            }
            // One holder is shared: xr0 wraps it for the content and f2 receives the same object.
            b2 launcherHolder = (b2) cached6;
            Object cached7 = composer.L();
            if (cached7 == empty) {
                cached7 = new xr0(launcherHolder);
                composer.i0(cached7);
            }
            xr0 launcher = (xr0) cached7;
            // The five checks are joined with non-short-circuit |, so every f and h call runs on
            // each pass even after one has reported true.
            boolean inputsChanged = composer.h(launcherHolder) | composer.h(registry) | composer.f(registryKey) | composer.h(contract) | composer.f(currentOnResult);
            Object cached8 = composer.L();
            if (inputsChanged || cached8 == empty) {
                cached8 = new f2(launcherHolder, registry, registryKey, contract, currentOnResult, (byte) 0);
                composer.i0(cached8);
            }
            rb0 registration = (rb0) cached8;
            boolean registryChanged = composer.f(registry) | composer.f(registryKey);
            // lz is keyed on registry, registryKey and contract only; if just currentOnResult or
            // the holder changes, f2 is rebuilt but the cached lz still wraps the earlier
            // registration.
            boolean keysChanged = composer.f(contract) | registryChanged;
            Object cached9 = composer.L();
            if (keysChanged || cached9 == empty) {
                cached9 = new lz(registration);
                composer.i0(cached9);
            }
            lz disposable = (lz) cached9;
            // Colors come from the theme object read through xs0.b; n and o go to ww1.a, and the
            // whole set goes to t21 with the other captured values.
            an colors = ((us0) composer.j(xs0.b)).a;
            ww1.a(null, null, colors.n, colors.o, 0.0F, sm.Q(-609831666, new t21(enabled, colors, action, overlayState, context, launcher, notificationState, systemState), composer), composer,
                    12582912, 115);
        } else {
            composer.T();
        }
        // Reached whether the body ran or T was called; a non-null scope gets a y5 holding
        // enabled, action and changed.
        cf1 scope = composer.s();
        if (scope != null) {
            scope.d = new y5(enabled, action, changed, (byte) 3);
        }
    }

    public static final void PermissionItem(String icon, AccentColor accent, int titleRes, int descriptionRes, boolean granted, gb0 onRequest, nc0 composer, int changed) {
        composer.a0(-417862907);
        // Only the two resource ids are always folded in; granted and onRequest are checked only
        // when their bits in changed are clear, and icon and accent are never checked.
        int dirty = (composer.d(titleRes) ? 256 : 128) | changed | (composer.d(descriptionRes) ? 2048 : 1024);
        if ((changed & 0x6000) == 0) {
            dirty |= composer.g(granted) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.h(onRequest) ? 131072 : 65536;
        }
        // Example: changed 0x12 with all four checks false gives 128 | 1024 | 8192 | 65536 | 18 =
        // 74898, which the 0x12493 mask keeps whole, so Q gets false; with changed 0 the masked
        // value is 74880 and Q gets true.
        if (composer.Q(dirty & 1, (0x12493 & dirty) != 74898)) {
            AccentPalette palette = accent.palette(composer);
            ju0 modifierBase = ju0.a;
            mu0 rowModifier = rj0.K(xr1.b(modifierBase, 1.0F), 16.0F, 12.0F);
            eg verticalAlignment = c3.q;
            cj1 rowPolicy = bj1.a(new wc(14.0F, new rc((byte) 0)), verticalAlignment, composer, 54);
            int compositeKey = Long.hashCode(composer.U);
            b81 locals = composer.l();
            mu0 materialized = ys0.A(composer, rowModifier);
            composer.c0();
            boolean inserting = composer.T;
            c2 factory = nm0.U;
            // A new node comes from nm0.U during insertion, otherwise l0 is called; the four v02.n
            // setters then run in the order policy, locals, key, modifier.
            if (inserting) {
                composer.k(factory);
            } else {
                composer.l0();
            }
            x4 setMeasurePolicy = c3.D;
            v02.n(setMeasurePolicy, composer, rowPolicy);
            x4 setLocals = c3.C;
            v02.n(setLocals, composer, locals);
            Integer key = compositeKey;
            x4 setKey = c3.E;
            v02.n(setKey, composer, key);
            v02.k(composer);
            x4 setModifier = c3.B;
            v02.n(setModifier, composer, materialized);
            // The 44-unit tile takes the accent palette's background while the glyph below takes
            // its foreground, so tile and glyph share one accent.
            mu0 iconBox = qj0.o(xr1.f(modifierBase, 44.0F), palette.background, yi1.b(16.0F));
            gt0 boxPolicy = sh.c(c3.k, false);
            int compositeKey1 = Long.hashCode(composer.U);
            b81 locals1 = composer.l();
            mu0 materialized1 = ys0.A(composer, iconBox);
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
            ShapeDrawing.Glyph(icon, palette.foreground, null, 0.0F, 2.2F, composer, 24582, 12);
            // Closing the tile here makes it and the following column siblings inside the row.
            composer.q(true);
            bn0 weight = new bn0(1.0F, true);
            kn columnPolicy = in.a(hw.c, c3.s, composer, 0);
            int compositeKey2 = Long.hashCode(composer.U);
            b81 locals2 = composer.l();
            mu0 materialized2 = ys0.A(composer, weight);
            composer.c0();
            if (composer.T) {
                composer.k(factory);
            } else {
                composer.l0();
            }
            v02.n(setMeasurePolicy, composer, columnPolicy);
            v02.n(setLocals, composer, locals2);
            ec1.o(compositeKey2, composer, setKey, composer);
            v02.n(setModifier, composer, materialized2);
            String title = pt.M(titleRes, composer);
            e20 localTheme = xs0.b;
            // Title and description each read the theme through xs0.b; only the description also
            // gets the color a.s.
            k22.b(title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((us0) composer.j(localTheme)).b.m, composer, 0, 0, 131070);
            String description = pt.M(descriptionRes, composer);
            e32 descriptionStyle = ((us0) composer.j(localTheme)).b.l;
            k22.b(description, null, ((us0) composer.j(localTheme)).a.s, 0L, 0L, null, 0L, 0, false, 0, 0, descriptionStyle, composer, 0, 0, 131066);
            composer.q(true);
            // When granted, a label from resource 2131427453 is drawn with the Green palette and
            // ua0.m, and rj0.g is not called.
            if (granted) {
                composer.Z(1348118977);
                AccentPalette greenPalette = AccentColor.Green.palette(composer);
                String label = pt.M(2131427453, composer);
                e32 labelStyle = e32.a(((us0) composer.j(localTheme)).b.n, 0L, 0L, ua0.m, null, 0L, 0L, null, 16777211);
                long labelColor = greenPalette.foreground;
                k22.b(label, rj0.K(qj0.o(modifierBase, greenPalette.background, yi1.a()), 12.0F, 6.0F), labelColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0,
                        0, 131064);
                composer.q(false);
            } else {
                composer.Z(1348528177);
                // dirty >> 15 & 0xe moves onRequest's bits down for rj0.g: 131072 becomes 4 and
                // 65536 becomes 2, then 0x30000000 is ORed in.
                rj0.g(onRequest, null, false, null, null, null, null, rj0.j, composer, dirty >> 15 & 0xe | 0x30000000, 510);
                composer.q(false);
            }
            // Closes the outer row opened before the tile.
            composer.q(true);
        } else {
            composer.T();
        }
        cf1 scope = composer.s();
        if (scope != null) {
            // s21 captures all six arguments plus changed.
            scope.d = new s21(icon, accent, titleRes, descriptionRes, granted, onRequest, changed);
        }
    }

    public static final void ShapeShowcase(int changed, nc0 composer) {
        composer.a0(-668441717);
        // With no parameters, changed alone drives Q.
        if (composer.Q(changed & 1, changed != 0)) {
            ju0 modifierBase = ju0.a;
            mu0 boxModifier = xr1.c(xr1.b(modifierBase, 1.0F), 170.0F);
            gt0 boxPolicy = sh.c(c3.g, false);
            int compositeKey = Long.hashCode(composer.U);
            b81 locals = composer.l();
            mu0 materialized = ys0.A(composer, boxModifier);
            composer.c0();
            if (composer.T) {
                composer.k(nm0.U);
            } else {
                composer.l0();
            }
            v02.n(c3.D, composer, boxPolicy);
            v02.n(c3.C, composer, locals);
            Integer key = compositeKey;
            v02.n(c3.E, composer, key);
            v02.k(composer);
            v02.n(c3.B, composer, materialized);
            // This Z group wraps the whole loop and is closed by q(false) after it, before q(true)
            // closes the box.
            composer.Z(-2002052182);
            int index = 0;
            for (Object item : shapeSpecs) {
                int nextIndex = index + 1;
                // If index ever turns negative, sm.Y is called and null is thrown.
                if (index < 0) {
                    sm.Y();
                    throw null;
                }
                ShapeSpec spec = (ShapeSpec) item;
                Object cached = composer.L();
                uc empty = vp.a;
                if (cached == empty) {
                    // Each item gets its own v9 seeded by ys0.b(-160.0F) on the first pass.
                    cached = ys0.b(-160.0F);
                    composer.i0(cached);
                }
                v9 offset = (v9) cached;
                // v21 is rebuilt only when the index or the offset object changes; sm.c receives
                // it with a92.a.
                boolean keysChanged = composer.d(index) | composer.h(offset);
                Object cached1 = composer.L();
                if (keysChanged || cached1 == empty) {
                    cached1 = new v21(index, offset, null, (byte) 0);
                    composer.i0(cached1);
                }
                sm.c((vb0) cached1, composer, a92.a);
                ColorPair style = spec.style;
                float size = spec.size;
                // offsetX and offsetY place the tile; the e layer built below depends on both the
                // offset and the spec, so a change to either rebuilds it.
                mu0 placed = sm.F(modifierBase, spec.offsetX, spec.offsetY);
                boolean layerChanged = composer.h(offset) | composer.h(spec);
                Object cached2 = composer.L();
                if (layerChanged || cached2 == empty) {
                    cached2 = new e(offset, spec, (byte) 19);
                    composer.i0(cached2);
                }
                mu0 layered = n5.p(placed, (rb0) cached2);
                ColorPair preset = ColorPair.PRESET;
                ShapeDrawing.ShapeTile(style, size, layered, 0L, composer, 0, 8);
                index = nextIndex;
            }
            composer.q(false);
            composer.q(true);
        } else {
            composer.T();
        }
        cf1 scope = composer.s();
        if (scope != null) {
            // x4 holds only changed, as there are no other inputs to keep.
            scope.d = new x4(changed);
        }
    }
}
