/*
 * Builds a colour scheme and wraps composable content in it. themedContent picks dark or light
 * from the ThemeMode ordinal: 0 follows the system night setting, 1 forces light and 2 forces
 * dark. It then either reads dynamic colours or falls back to the two fixed schemes below. The
 * chosen scheme and the content go into a composable lambda, which is provided alongside
 * colorSchemeFactory.create(dark). The method opens a group, computes change bits, runs or skips
 * its body, and finally registers an update that can re-run it with the same arguments.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;

public abstract class ThemeSupport {
    /**
     * Fixed light scheme, built once at class load from constant arguments. It is used whenever
     * dynamic colour is off and the mode resolves to light.
     */
    public static final ColorScheme lightColors = ColorSchemes.lightScheme(-62177305241321472L, -1135872820903936L, -33195802230784L, -37653797895405568L, 0L, 0L, 0L, -49787260895232L, -62177305241321472L, -16809290815766528L, -4294967296L, -33195802230784L, -37653797895405568L, -1135872820903936L, -62177305241321472L, -1135872820903936L, -62177305241321472L, 0L, -45508489920905216L, 0L, 0L, 0L, 0L, -34489034063478784L, -7075576368070656L, 0L, 0L, -3399840276938752L, -3966101650145280L, -5662686746509312L, -2268412747186176L, -4294967296L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 872022128, 65528);
    /**
     * Fixed dark counterpart, used when dynamic colour is off and the mode resolves to dark.
     */
    public static final ColorScheme darkColors = ColorSchemes.darkScheme(-3116140507168768L, -65562714428145664L, -51188794623262720L, -61972083113984L, 0L, 0L, 0L, -46676390312935424L, -3116140507168768L, -111755049041920L, -55703432316583936L, -51188794623262720L, -61972083113984L, -65562714428145664L, -3116140507168768L, -65562714428145664L, -3116140507168768L, 0L, -16685466908622848L, 0L, 0L, 0L, -31662138128859136L, -55677993225289728L, 0L, 0L, -62456559719940096L, -59631879988445184L, -56807200256950272L, -64150924318212096L, -66974500243111936L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 872022128, 65528);
    /**
     * Built once. Its create(dark) result is provided to the content together with the chosen
     * scheme.
     */
    public static final ColorSchemeFactory colorSchemeFactory = new ColorSchemeFactory(new ColorSchemeRules((byte) 19), (byte) 1);

    /**
     * i is the caller's change mask. Its bits for embeddables decide whether that argument is
     * compared here or taken as already known.
     */
    public static final void themedContent(ThemeMode colorSource, boolean dynamic, ComposableContent embeddables, Composer composer, int i) {
        // A null colorSource throws NullPointerException here, before any group is opened.
        colorSource.getClass();
        composer.startGroup(1701343708);
        // Each argument has two change bits: 4/2 for colorSource (compared by ordinal), 32/16 for
        // dynamic and 256/128 for embeddables. The first two pairs are always recomputed and ORed
        // onto the caller's mask i.
        int i2 = (composer.changed(colorSource.ordinal()) ? 4 : 2) | i | (composer.changed(dynamic) ? 32 : 16);
        // embeddables is compared only when the caller left both of its bits (128|256 = 384)
        // clear. Otherwise the caller's answer is kept.
        if ((i & 384) == 0) {
            i2 |= composer.changedInstance(embeddables) ? 256 : 128;
        }
        // 147 is 128|16|2|1. The mask equals 146 only when bits 128, 16 and 2 are set and the
        // lowest bit is clear, meaning every argument was reported unchanged. That is the one case
        // where the body may be skipped.
        if (composer.shouldExecute(i2 & 1, (i2 & 147) != 146)) {
            boolean dark;
            int colorSourceOrdinal = colorSource.ordinal();
            // Ordinal 0 follows the device. uiMode & 48 isolates the Configuration night-mode
            // bits, and 32 is the night-yes value, so both "no" and "undefined" give light.
            if (colorSourceOrdinal == 0) {
                // Each branch has its own replace group with a distinct key. This keeps the
                // configuration read in branch 0 from sharing slots with the other branches when
                // the mode changes.
                composer.startReplaceGroup(-1391230927);
                int nightMask = ((Configuration) composer.consume(CompositionKeys.configuration)).uiMode & 48;
                dark = nightMask == 32;
                composer.endGroup(false);
            } else if (colorSourceOrdinal == 1) {
                composer.startReplaceGroup(-178436428);
                composer.endGroup(false);
                dark = false;
            } else if (colorSourceOrdinal == 2) {
                composer.startReplaceGroup(-178404721);
                composer.endGroup(false);
                dark = true;
            } else {
                composer.startReplaceGroup(-1391232314);
                composer.endGroup(false);
                WhenBranches.noMatch();
                return;
            }
            // The context is needed only for dynamic colours, but it is read on every path that
            // reaches here.
            Context ctx = (Context) composer.consume(CompositionKeys.context);
            ColorScheme resolvedColors;
            // Dynamic colour takes one of four paths: dark or light, each split at API level 34.
            if (dynamic) {
                int platformSdk = Build.VERSION.SDK_INT;
                int[] themeAttributeRes = ThemeAttributes.attrs;
                if (dark) {
                    // From API 34, the colours come from the Material 3 dynamic-colour style
                    // resolved against the context's theme.
                    if (platformSdk >= 34) {
                        Resources.Theme ct = ctx.getTheme();
                        // A context with no theme gets a fresh theme from its resources, so the
                        // style can still be resolved.
                        if (ct == null) {
                            Resources resources = ctx.getResources();
                            ct = resources.newTheme();
                        }
                        // Resolves every attribute in ThemeAttributes.attrs against the dark
                        // dynamic style. The numbers passed to getColor below are positions in
                        // that array, not resource ids.
                        TypedArray tas = ct.obtainStyledAttributes(R.style.Theme_Material3_DynamicColors_Dark, themeAttributeRes);
                        try {
                            // Each getColor returns an ARGB int, or 0 when the attribute is
                            // missing. Widening to long and shifting left by 32 moves it into the
                            // upper half and leaves the lower half zero; for example, 0xFF112233
                            // becomes 0xFF11223300000000. The single 0L argument reads no
                            // attribute.
                            resolvedColors = ColorSchemes.darkScheme(
                                    (long) tas.getColor(21, 0) << 32,
                                    (long) tas.getColor(5, 0) << 32,
                                    (long) tas.getColor(22, 0) << 32,
                                    (long) tas.getColor(6, 0) << 32,
                                    (long) tas.getColor(2, 0) << 32,
                                    (long) tas.getColor(25, 0) << 32,
                                    (long) tas.getColor(9, 0) << 32,
                                    (long) tas.getColor(26, 0) << 32,
                                    (long) tas.getColor(10, 0) << 32,
                                    (long) tas.getColor(39, 0) << 32,
                                    (long) tas.getColor(15, 0) << 32,
                                    (long) tas.getColor(40, 0) << 32,
                                    (long) tas.getColor(16, 0) << 32,
                                    (long) tas.getColor(0, 0) << 32,
                                    (long) tas.getColor(4, 0) << 32,
                                    (long) tas.getColor(29, 0) << 32,
                                    (long) tas.getColor(13, 0) << 32,
                                    (long) tas.getColor(38, 0) << 32,
                                    (long) tas.getColor(14, 0) << 32,
                                    (long) tas.getColor(37, 0) << 32,
                                    (long) tas.getColor(3, 0) << 32,
                                    (long) tas.getColor(1, 0) << 32,
                                    (long) tas.getColor(19, 0) << 32,
                                    (long) tas.getColor(20, 0) << 32,
                                    0L,
                                    (long) tas.getColor(30, 0) << 32,
                                    (long) tas.getColor(31, 0) << 32,
                                    (long) tas.getColor(32, 0) << 32,
                                    (long) tas.getColor(33, 0) << 32,
                                    (long) tas.getColor(34, 0) << 32,
                                    (long) tas.getColor(35, 0) << 32,
                                    (long) tas.getColor(36, 0) << 32,
                                    (long) tas.getColor(23, 0) << 32,
                                    (long) tas.getColor(24, 0) << 32,
                                    (long) tas.getColor(7, 0) << 32,
                                    (long) tas.getColor(8, 0) << 32,
                                    (long) tas.getColor(27, 0) << 32,
                                    (long) tas.getColor(28, 0) << 32,
                                    (long) tas.getColor(11, 0) << 32,
                                    (long) tas.getColor(12, 0) << 32,
                                    (long) tas.getColor(41, 0) << 32,
                                    (long) tas.getColor(42, 0) << 32,
                                    (long) tas.getColor(17, 0) << 32,
                                    (long) tas.getColor(18, 0) << 32,
                                    331350016,
                                    0
                            );
                        } finally {
                            // A TypedArray must be recycled once read. The finally block does this
                            // even when building the scheme throws.
                            tas.recycle();
                        }
                    } else {
                        // Below API 34, the colours come from fallback values derived from the
                        // context. Several fields fill more than one slot; s and g, for example,
                        // each appear more than once.
                        FallbackColors fc = DeviceColorSource.fromContext(ctx);
                        resolvedColors = ColorSchemes.darkScheme(
                                fc.x,
                                fc.A,
                                fc.z,
                                fc.w,
                                fc.y,
                                fc.E,
                                fc.H,
                                fc.G,
                                fc.D,
                                fc.L,
                                fc.O,
                                fc.N,
                                fc.K,
                                fc.s,
                                fc.g,
                                fc.s,
                                fc.g,
                                fc.l,
                                fc.i,
                                fc.x,
                                fc.g,
                                fc.o,
                                fc.j,
                                fc.l,
                                fc.u,
                                fc.m,
                                fc.q,
                                fc.p,
                                fc.n,
                                fc.r,
                                fc.t,
                                fc.s,
                                fc.w,
                                fc.x,
                                fc.B,
                                fc.z,
                                fc.D,
                                fc.E,
                                fc.I,
                                fc.G,
                                fc.K,
                                fc.L,
                                fc.P,
                                fc.N,
                                62914560,
                                0
                        );
                    }
                } else {
                    // The light path mirrors the dark one, using the light dynamic style and
                    // lightScheme.
                    if (platformSdk >= 34) {
                        Resources.Theme ct = ctx.getTheme();
                        if (ct == null) {
                            Resources resources = ctx.getResources();
                            ct = resources.newTheme();
                        }
                        // Same attribute array as the dark path, resolved against the light
                        // dynamic style.
                        TypedArray tas = ct.obtainStyledAttributes(R.style.Theme_Material3_DynamicColors_Light, themeAttributeRes);
                        try {
                            // Uses the same array positions as the dark call, except that
                            // lightScheme gets an extra 0L right after the position-1 colour. As a
                            // result, positions 19 and 20 are passed one slot later.
                            resolvedColors = ColorSchemes.lightScheme(
                                    (long) tas.getColor(21, 0) << 32,
                                    (long) tas.getColor(5, 0) << 32,
                                    (long) tas.getColor(22, 0) << 32,
                                    (long) tas.getColor(6, 0) << 32,
                                    (long) tas.getColor(2, 0) << 32,
                                    (long) tas.getColor(25, 0) << 32,
                                    (long) tas.getColor(9, 0) << 32,
                                    (long) tas.getColor(26, 0) << 32,
                                    (long) tas.getColor(10, 0) << 32,
                                    (long) tas.getColor(39, 0) << 32,
                                    (long) tas.getColor(15, 0) << 32,
                                    (long) tas.getColor(40, 0) << 32,
                                    (long) tas.getColor(16, 0) << 32,
                                    (long) tas.getColor(0, 0) << 32,
                                    (long) tas.getColor(4, 0) << 32,
                                    (long) tas.getColor(29, 0) << 32,
                                    (long) tas.getColor(13, 0) << 32,
                                    (long) tas.getColor(38, 0) << 32,
                                    (long) tas.getColor(14, 0) << 32,
                                    (long) tas.getColor(37, 0) << 32,
                                    (long) tas.getColor(3, 0) << 32,
                                    (long) tas.getColor(1, 0) << 32,
                                    0L,
                                    (long) tas.getColor(19, 0) << 32,
                                    (long) tas.getColor(20, 0) << 32,
                                    0L,
                                    (long) tas.getColor(30, 0) << 32,
                                    (long) tas.getColor(31, 0) << 32,
                                    (long) tas.getColor(32, 0) << 32,
                                    (long) tas.getColor(33, 0) << 32,
                                    (long) tas.getColor(34, 0) << 32,
                                    (long) tas.getColor(35, 0) << 32,
                                    (long) tas.getColor(36, 0) << 32,
                                    (long) tas.getColor(23, 0) << 32,
                                    (long) tas.getColor(24, 0) << 32,
                                    (long) tas.getColor(7, 0) << 32,
                                    (long) tas.getColor(8, 0) << 32,
                                    (long) tas.getColor(27, 0) << 32,
                                    (long) tas.getColor(28, 0) << 32,
                                    (long) tas.getColor(11, 0) << 32,
                                    (long) tas.getColor(12, 0) << 32,
                                    (long) tas.getColor(41, 0) << 32,
                                    (long) tas.getColor(42, 0) << 32,
                                    (long) tas.getColor(17, 0) << 32,
                                    (long) tas.getColor(18, 0) << 32,
                                    331350016,
                                    0
                            );
                        } finally {
                            // Recycles the light TypedArray on every exit from the try block.
                            tas.recycle();
                        }
                    } else {
                        // The light fallback picks a different set of fallback fields than the
                        // dark one, and passes 0L as its twenty-third colour.
                        FallbackColors fc = DeviceColorSource.fromContext(ctx);
                        resolvedColors = ColorSchemes.lightScheme(
                                fc.y,
                                fc.v,
                                fc.w,
                                fc.B,
                                fc.x,
                                fc.F,
                                fc.C,
                                fc.D,
                                fc.I,
                                fc.M,
                                fc.J,
                                fc.K,
                                fc.P,
                                fc.b,
                                fc.r,
                                fc.b,
                                fc.r,
                                fc.g,
                                fc.l,
                                fc.y,
                                fc.o,
                                fc.d,
                                0L,
                                fc.k,
                                fc.i,
                                fc.u,
                                fc.b,
                                fc.e,
                                fc.f,
                                fc.g,
                                fc.c,
                                fc.a,
                                fc.h,
                                fc.w,
                                fc.x,
                                fc.B,
                                fc.z,
                                fc.D,
                                fc.E,
                                fc.I,
                                fc.G,
                                fc.K,
                                fc.L,
                                fc.P,
                                fc.N,
                                62914560,
                                0
                        );
                    }
                }
            } else {
                // Without dynamic colour, one of the two fixed schemes built at class load is
                // used, so no context data is read.
                resolvedColors = dark ? darkColors : lightColors;
            }
            // Provides the result of colorSchemeFactory.create(dark) around a composable lambda
            // created through this composer. The lambda carries resolvedColors and embeddables.
            SerializationUtil.provideValues(
                    colorSchemeFactory.create(dark),
                    DoubleUtils.composableLambda(
                            897295644,
                            new ThemedContentBlock(resolvedColors, embeddables, (byte) 27),
                            composer
                    ),
                    composer,
                    56
            );
        } else {
            // When nothing changed, the body is skipped and the previous output is kept.
            composer.skipToGroupEnd();
        }
        // When the returned scope is non-null, its block captures the same four arguments so the
        // group can be executed again with them.
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ThemedContentUpdate(colorSource, dynamic, embeddables, i);
        }
    }
}
