/*
 * Implements hf0 once for many small callbacks: the constructor captures two objects and a kind
 * byte, and each h(input) call casts first, second and input to the types the selected case
 * expects, then runs that case. Kinds 0 to 28 each have a branch, and any other byte runs default,
 * which hands input to an at and an optional q11. Most branches act through the captured objects
 * and return zg2.a; others return a newly built object, a String, or null. The fields are final
 * and no branch writes to this object, so one instance can be invoked repeatedly; a non-null value
 * of the wrong type for kind makes the first cast throw ClassCastException.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.provider.Settings;

import cz.garterex.why.MainActivity;

import java.time.Clock;
import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Construct with a kind that agrees with the captured pair; h casts without checking kind, so a
 * mismatch only surfaces when a case runs.
 */
public final class LambdaFunction implements hf0 {
    // 决定 h() 执行哪一段 lambda
    public final byte kind;

    // 捕获的两个值，类型取决于 kind
    public final Object first;
    /**
     * Null passes every cast in h, so a null capture only fails where a case dereferences it.
     */
    public final Object second;

    /**
     * Argument order is first, second, then kind, unlike the field order; both values are stored
     * as given.
     */
    public LambdaFunction(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Runs the branch for kind on input; in cases 0, 1, 4, 5, 7, 12, 14, 16, 18 and 25 the result
     * doesn't depend on input's value, and all of them except 25 still cast it.
     */
    @Override
    public final Object h(Object input) {
        switch (kind) {
            case 0: {
                x01 registry = (x01) first;
                ih1 registration = (ih1) second;
                // The cast rejects a non-Throwable input, but c(registration) runs the same
                // whether input is null or an exception.
                Throwable ex = (Throwable) input;
                registry.c(registration);

                return zg2.a;
            }
            case 1: {
                sd support = (sd) first;
                DayOfWeek bo = (DayOfWeek) second;
                // Each call builds a new x3 from two fields of the sd and the captured day, so
                // results are never shared between calls; input only has to pass the ax cast.
                ax a = (ax) input;
                qh2 source = support.d;
                Clock clock = support.c;
                x3 result = new x3(source, clock, bo);
                return result;
            }
            case 2: {
                l4 node = (l4) first;
                q4 scope = (q4) second;
                long delta = ((c40) input).a;
                long prePage;
                // n1() decides the sign of the factor paired with delta in n61.f: -1.0f when true
                // and 1.0f otherwise.
                if (node.n1()) {
                    prePage = n61.f(-1.0f, delta);
                } else {
                    prePage = n61.f(1.0f, delta);
                }
                // prePage holds two float bit patterns, one in the high 32 bits and one in the
                // low; Vertical reads the low word and any other orientation the high word. For
                // 0x3F800000_40000000 that gives 2.0f when Vertical and 1.0f otherwise.
                float offset = Float.intBitsToFloat((int) (node.u == h91.Vertical ? prePage & 0xffffffffL : prePage >> 32));
                q4.b(scope,
                        node.P.g(offset));
                return zg2.a;
            }
            case 3: {
                Resources resources = (Resources) first;
                um0 snsCalls = (um0) second;
                mu1 entry = (mu1) input;
                // b is looked up with entry.f; a null result counts as false, so oz.x gets true
                // only for a p2 whose c is set. A non-null result that isn't a p2 throws
                // ClassCastException.
                p2 snsCall = (p2) snsCalls.b(entry.f);
                return oz.x(entry, resources, snsCall != null && snsCall.c);
            }
            case 4: {
                gs0 context = (gs0) first;
                i8 task = (i8) second;
                tw scope = (tw) input;
                // task is wrapped in an n2 with byte 1 and paired with context in a new ql0, so
                // every call returns a distinct object.
                n2 composable = new n2(task, (byte) 1);
                ql0 result = new ql0(context, composable);
                return result;
            }
            case 5: {
                jg1 popup = (jg1) first;
                kg1 positionProvider = (kg1) second;
                t20 scope = (t20) input;
                // r() runs only after the new provider is set, so it sees the captured kg1; a
                // fresh q8 with byte 0 is returned on every call.
                popup.setPositionProvider(positionProvider);
                popup.r();
                return new q8((byte) 0);
            }
            case 6: {
                ud1 surface = (ud1) first;
                yh arc = (yh) second;
                td1 image = (td1) input;
                // Calls the same td1.o that case 21 uses, with 0 in both coordinate positions,
                // passing arc.s and 4 where case 21 passes null and 12.
                td1.o(image, surface, 0, 0, arc.s, 4);
                return zg2.a;
            }
            case 7: {
                j2 holder = (j2) first;
                mu handle = (mu) second;
                // The Throwable's value doesn't matter here; holder.f must be a z11, whose j
                // receives the captured handle.
                Throwable error = (Throwable) input;
                ((z11) holder.f).j(handle);
                return zg2.a;
            }
            case 8: {
                ArrayList<ud1> layers = (ArrayList<ud1>) first;
                im graphics = (im) second;
                td1 canvas = (td1) input;
                // layerCount is read once before the loop, so layers appended during the loop are
                // not visited. For each layer canvas.g comes before r0, and graphics.a is re-read
                // every pass, so a change made in one iteration reaches the next.
                int layerCount = layers.size();
                for (int i2 = 0; i2 < layerCount; i2++) {
                    ud1 layer = layers.get(i2);
                    ch0 snapshot = graphics.a;
                    canvas.g(layer);
                    layer.r0(wm0.c(0L, layer.i), 0.0f, snapshot);
                }
                return zg2.a;
            }
            case 9: {
                fs0 indicator = (fs0) first;
                kk fill = (kk) second;
                er0 scope = (er0) input;
                // scope.a() runs first in every case, then t0 is called with fill and 126 when
                // either state holds true, e.g. s false and t true. Each getValue result is
                // unboxed, so a null would throw NullPointerException.
                scope.a();
                if ((Boolean) indicator.s.getValue() || (Boolean) indicator.t.getValue()) {
                    g50.t0(scope, fill, 0L, 0L, 0f, null, 126);
                }
                return zg2.a;
            }
            case 10: {
                g50 target = (g50) first;
                hf0 block = (hf0) second;
                g50 source = (g50) input;
                // The five values read from source.G() here and from target.G() below are the same
                // set: r, t, p, u and the field g.
                k10 sourceDensity = source.G().r();
                lq0 sourceLayoutDirection = source.G().t();
                cm sourceCanvas = source.G().p();
                long sourceSize = source.G().u();
                ch0 sourceLayer = (ch0) source.G().g;

                // target's current values are saved so the finally block can restore them; without
                // this, target would keep source's five values after block.h returns.
                k10 savedDensity = target.G().r();
                lq0 savedLayoutDirection = target.G().t();
                cm savedCanvas = target.G().p();
                long savedSize = target.G().u();
                ch0 savedLayer = (ch0) target.G().g;

                // source's values are written into target's G() so block.h(target) runs with them;
                // sourceCanvas is then the object that target's p() returns.
                td drawContext = target.G();
                drawContext.E(sourceDensity);
                drawContext.F(sourceLayoutDirection);
                drawContext.D(sourceCanvas);
                drawContext.G(sourceSize);
                drawContext.g = sourceLayer;
                // l() here is paired with i() in finally, so the pair stays balanced and target's
                // five values are restored even when block.h throws.
                sourceCanvas.l();
                try {
                    block.h(target);
                } finally {
                    sourceCanvas.i();
                    td restored = target.G();
                    restored.E(savedDensity);
                    restored.F(savedLayoutDirection);
                    restored.D(savedCanvas);
                    restored.G(savedSize);
                    restored.g = savedLayer;
                }
                return zg2.a;
            }
            case 11: {
                d80 registry = (d80) first;
                LinkedHashMap transformInfo = (LinkedHashMap) second;
                Object model = input;
                // The entry is found by the model's runtime class via ol1.a, so models of one
                // class share an entry; a registered value that isn't a c80 is treated as missing.
                Object registered = registry.a.get(ol1.a(model.getClass()));
                c80 screenEntry = null;
                if (registered instanceof c80) {
                    screenEntry = (c80) registered;
                }
                registry.b.get(model);

                // transformInfo caches per model: a stored value is reused; otherwise
                // screenEntry.c.h(model) is tried, with i70.e when there is no entry or it returns
                // null, and the result is stored. The put happens before the unknown-screen check,
                // so a model with no entry leaves i70.e cached and then throws.
                Object transformInfos = transformInfo.get(model);
                if (transformInfos == null) {
                    if (screenEntry == null || (transformInfos = (Map) screenEntry.c.h(model)) == null) {
                        transformInfos = i70.e;
                    }
                    transformInfo.put(model, transformInfos);
                }
                Map newTransformInfos = (Map) transformInfos;

                if (screenEntry == null) {
                    throw new IllegalStateException("Unknown screen " + model);
                }
                // contentState is recomputed on every call; only the transform map is cached.
                Object contentState = screenEntry.b.h(model);
                return new c31(
                        model, contentState, newTransformInfos, screenEntry.d
                );
            }
            case 12: {
                x01 registry = (x01) first;
                mc0 registration = (mc0) second;
                // Same shape as case 0 but with an mc0 registration; c runs whatever the Throwable
                // is.
                Throwable ex = (Throwable) input;
                registry.c(registration);
                return zg2.a;
            }
            case 13: {
                // Resolves a font for request: an ld0 family goes through weight matching and a
                // cache, a null, c00 or og0 family falls back to yp0.m, and any other family
                // reaches ae.g and then returns null.
                id0 resolver = (id0) first;
                kf2 request = (kf2) second;
                hf0 ui = (hf0) input;
                nd0 asyncLoader = resolver.d;
                g7 platformLoader = resolver.a;
                o paint = resolver.e;
                hd0 fontFamily = request.a;
                Object fontKey;
                // fontKey stays null for any non-ld0 family, including null, and the fallback
                // after this block handles it.
                if (!(fontFamily instanceof ld0)) {
                    fontKey = null;
                } else {
                    List storedCacheKeys = ((ld0) fontFamily).i;
                    ke0 fontWeight = request.b;
                    int fontStyle = request.c;

                    // 先找粗细和样式都完全一致的字体
                    ArrayList cacheKeysWithSameFontStyle = new ArrayList<>(storedCacheKeys.size());
                    int keyCount = storedCacheKeys.size();
                    for (int index = 0; index < keyCount; index++) {
                        Object cacheKey = storedCacheKeys.get(index);
                        // The condition tests fontStyle, not the key, so only style 0 can match
                        // here; any other style empties this pass and forces the nearest-weight
                        // search.
                        if (((lm1) cacheKey).b.equals(fontWeight) && fontStyle == 0) {
                            cacheKeysWithSameFontStyle.add(cacheKey);
                        }
                    }

                    if (cacheKeysWithSameFontStyle.isEmpty()) {
                        ArrayList cacheKeysWithSameFontSynthesis = new ArrayList<>(storedCacheKeys.size());
                        int synthesisCount = storedCacheKeys.size();
                        for (int index = 0; index < synthesisCount; index++) {
                            Object cacheKey = storedCacheKeys.get(index);
                            ((lm1) cacheKey).getClass();
                            // This filter keeps every key when fontStyle is 0 and none otherwise;
                            // storedCacheKeys is replaced only by a non-empty result, so an empty
                            // filter leaves the full list in place.
                            if (fontStyle == 0) {
                                cacheKeysWithSameFontSynthesis.add(cacheKey);
                            }
                        }
                        if (!cacheKeysWithSameFontSynthesis.isEmpty()) {
                            storedCacheKeys = cacheKeysWithSameFontSynthesis;
                        }

                        // i3 compares the requested weight with ke0.f; negative goes to the first
                        // search, otherwise ke0.g splits the rest into the heavier search and the
                        // middle search.
                        int i3 = fontWeight.a(ke0.f);
                        int targetWeight = fontWeight.e;
                        if (i3 < 0) {
                            // 较细的请求：优先取最接近的更细字体，其次取最接近的更粗字体
                            ke0 smallTargetFontWeight = null;
                            ke0 upperTargetFontWeight = null;
                            int candidateCount = storedCacheKeys.size();
                            for (int index = 0; index < candidateCount; index++) {
                                ke0 b = ((lm1) storedCacheKeys.get(index)).b;
                                int weight = b.e;
                                // Reading do0.t's sign as the order of its arguments: keys below
                                // target keep the largest in smallTarget, keys above keep the
                                // smallest in upperTarget, and an exact match sets both and stops
                                // the scan. Target 300 with 100, 200 and 500 ends with 200 and
                                // 500.
                                if (do0.t(weight, targetWeight) < 0) {
                                    if (smallTargetFontWeight == null || do0.t(weight, smallTargetFontWeight.e) > 0) {
                                        smallTargetFontWeight = b;
                                    }
                                } else {
                                    if (do0.t(weight, targetWeight) <= 0) {
                                        smallTargetFontWeight = b;
                                        upperTargetFontWeight = b;
                                        break;
                                    }
                                    if (upperTargetFontWeight == null || do0.t(weight, upperTargetFontWeight.e) < 0) {
                                        upperTargetFontWeight = b;
                                    }
                                }
                            }
                            // The lighter candidate wins; upper is used only when nothing lies
                            // below, so weights 500 and 700 alone give 500.
                            if (smallTargetFontWeight == null) {
                                smallTargetFontWeight = upperTargetFontWeight;
                            }
                            // Every key whose weight equals the pick is collected; when no
                            // candidate was found the pick is null and the list can end empty.
                            cacheKeysWithSameFontStyle = new ArrayList<>(storedCacheKeys.size());
                            int matchCount = storedCacheKeys.size();
                            for (int index = 0; index < matchCount; index++) {
                                Object cacheKey = storedCacheKeys.get(index);
                                if (((lm1) cacheKey).b.equals(smallTargetFontWeight)) {
                                    cacheKeysWithSameFontStyle.add(cacheKey);
                                }
                            }
                        } else {
                            ke0 STANDARD_FONT_WEIGHT = ke0.g;
                            // Heavier than ke0.g: the same scan runs, but the choice after it
                            // prefers the heavier side.
                            if (fontWeight.a(STANDARD_FONT_WEIGHT) > 0) {
                                // 较粗的请求：优先取最接近的更粗字体，其次取最接近的更细字体
                                ke0 smallTargetFontWeight = null;
                                ke0 upperTargetFontWeight = null;
                                int candidateCount = storedCacheKeys.size();
                                for (int index = 0; index < candidateCount; index++) {
                                    ke0 b = ((lm1) storedCacheKeys.get(index)).b;
                                    int weight = b.e;
                                    if (do0.t(weight, targetWeight) < 0) {
                                        if (smallTargetFontWeight == null || do0.t(weight, smallTargetFontWeight.e) > 0) {
                                            smallTargetFontWeight = b;
                                        }
                                    } else {
                                        if (do0.t(weight, targetWeight) <= 0) {
                                            smallTargetFontWeight = b;
                                            upperTargetFontWeight = b;
                                            break;
                                        }
                                        if (upperTargetFontWeight == null || do0.t(weight, upperTargetFontWeight.e) < 0) {
                                            upperTargetFontWeight = b;
                                        }
                                    }
                                }
                                // upperTarget wins whenever present, so target 600 with 500 and
                                // 800 picks 800; smallTarget is used only when every key is
                                // lighter.
                                if (upperTargetFontWeight != null) {
                                    smallTargetFontWeight = upperTargetFontWeight;
                                }
                                cacheKeysWithSameFontStyle = new ArrayList<>(storedCacheKeys.size());
                                int matchCount = storedCacheKeys.size();
                                for (int index = 0; index < matchCount; index++) {
                                    Object cacheKey = storedCacheKeys.get(index);
                                    if (((lm1) cacheKey).b.equals(smallTargetFontWeight)) {
                                        cacheKeysWithSameFontStyle.add(cacheKey);
                                    }
                                }
                            } else {
                                // 中间粗细：先在不超过标准粗细的字体中找
                                ke0 smallTargetFontWeight = null;
                                ke0 upperTargetFontWeight = null;
                                int candidateCount = storedCacheKeys.size();
                                for (int index = 0; index < candidateCount; index++) {
                                    ke0 b = ((lm1) storedCacheKeys.get(index)).b;
                                    // Only keys not above ke0.g's weight take part in this scan,
                                    // and again the heavier neighbour is preferred once one is
                                    // found.
                                    if (do0.t(b.e, STANDARD_FONT_WEIGHT.e) <= 0) {
                                        int weight = b.e;
                                        if (do0.t(weight, targetWeight) < 0) {
                                            if (smallTargetFontWeight == null || do0.t(weight, smallTargetFontWeight.e) > 0) {
                                                smallTargetFontWeight = b;
                                            }
                                        } else {
                                            if (do0.t(weight, targetWeight) <= 0) {
                                                smallTargetFontWeight = b;
                                                upperTargetFontWeight = b;
                                                break;
                                            }
                                            if (upperTargetFontWeight == null || do0.t(weight, upperTargetFontWeight.e) < 0) {
                                                upperTargetFontWeight = b;
                                            }
                                        }
                                    }
                                }
                                if (upperTargetFontWeight != null) {
                                    smallTargetFontWeight = upperTargetFontWeight;
                                }
                                cacheKeysWithSameFontStyle = new ArrayList<>(storedCacheKeys.size());
                                int matchCount = storedCacheKeys.size();
                                for (int index = 0; index < matchCount; index++) {
                                    Object cacheKey = storedCacheKeys.get(index);
                                    if (((lm1) cacheKey).b.equals(smallTargetFontWeight)) {
                                        cacheKeysWithSameFontStyle.add(cacheKey);
                                    }
                                }
                                // If nothing at or below ke0.g matched, a second scan takes keys
                                // at or above it with the same heavier-first choice.
                                if (cacheKeysWithSameFontStyle.isEmpty()) {
                                    // 再在不低于标准粗细的字体中找
                                    ke0 REGULAR_FONT_WEIGHT = ke0.g;
                                    ke0 bestMatchedFontWeight = null;
                                    ke0 upperMatchedFontWeight = null;
                                    int remainingCount = storedCacheKeys.size();
                                    for (int index = 0; index < remainingCount; index++) {
                                        ke0 b = ((lm1) storedCacheKeys.get(index)).b;
                                        if (REGULAR_FONT_WEIGHT == null || do0.t(b.e, REGULAR_FONT_WEIGHT.e) >= 0) {
                                            int weight = b.e;
                                            if (do0.t(weight, targetWeight) < 0) {
                                                if (bestMatchedFontWeight == null || do0.t(weight, bestMatchedFontWeight.e) > 0) {
                                                    bestMatchedFontWeight = b;
                                                }
                                            } else {
                                                if (do0.t(weight, targetWeight) <= 0) {
                                                    bestMatchedFontWeight = b;
                                                    upperMatchedFontWeight = b;
                                                    break;
                                                }
                                                if (upperMatchedFontWeight == null || do0.t(weight, upperMatchedFontWeight.e) < 0) {
                                                    upperMatchedFontWeight = b;
                                                }
                                            }
                                        }
                                    }
                                    if (upperMatchedFontWeight != null) {
                                        bestMatchedFontWeight = upperMatchedFontWeight;
                                    }
                                    cacheKeysWithSameFontStyle = new ArrayList<>(storedCacheKeys.size());
                                    int resultCount = storedCacheKeys.size();
                                    for (int index = 0; index < resultCount; index++) {
                                        Object cacheKey = storedCacheKeys.get(index);
                                        if (((lm1) cacheKey).b.equals(bestMatchedFontWeight)) {
                                            cacheKeysWithSameFontStyle.add(cacheKey);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // asyncLoader.a holds two stores guarded by the yp1 in its h: f receives
                    // loaded non-null results and g receives entries recorded as null.
                    td imageCache = asyncLoader.a;
                    qa1 qaType;
                    if (cacheKeysWithSameFontStyle.size() > 0) {
                        // Only the first matching key is used, even when several keys share the
                        // chosen weight.
                        lm1 fontCacheKey = (lm1) cacheKeysWithSameFontStyle.get(0);
                        yp1 cacheLock = (yp1) imageCache.h;
                        Object loadedFont;
                        lookup: {
                            synchronized (cacheLock) {
                                ze textViewCache = new ze(fontCacheKey);
                                ye fontCache = (ye) ((iw0) imageCache.f).b(textViewCache);
                                // f is checked before g; a hit in either, including a null entry
                                // in g, ends the lookup without calling the loader, so a load that
                                // produced null is not attempted again while that entry stays in
                                // g.
                                if (fontCache == null) {
                                    fontCache = (ye) ((p11) imageCache.g).g(textViewCache);
                                }
                                if (fontCache != null) {
                                    loadedFont = fontCache.a;
                                    break lookup;
                                }
                            }
                            // The load runs outside the lock; if platformLoader.b throws,
                            // paint.h(request) supplies the value instead, and that value is what
                            // gets cached.
                            try {
                                loadedFont = platformLoader.b(fontCacheKey);
                            } catch (Exception cacheType) {
                                loadedFont = paint.h(request);
                            }
                            ze cacheKey = new ze(fontCacheKey);
                            synchronized ((yp1) imageCache.h) {
                                // A null result is recorded in g and a non-null one in f, the two
                                // stores the lookup above reads.
                                if (loadedFont == null) {
                                    ((p11) imageCache.g).m(cacheKey, new ye(null));
                                } else {
                                    ((iw0) imageCache.f).c(cacheKey, new ye(loadedFont));
                                }
                            }
                        }
                        // A null from cache or loader falls back to paint.h(request); the result
                        // then passes through du.R with request.d, the chosen key and the
                        // requested weight and style.
                        Object typeface = loadedFont == null ? paint.h(request) : loadedFont;
                        Object synthesized = du.R(request.d, typeface, fontCacheKey, request.b, request.c);
                        qaType = new qa1(null, synthesized);
                    } else {
                        Object typeface = paint.h(request);
                        qaType = new qa1(null, typeface);
                    }

                    // When qaType.e is null the value in f is wrapped in mf2 with true; a list
                    // there instead starts an xe on asyncLoader.b through oz.z and returns an lf2
                    // around that adapter.
                    List list = (List) qaType.e;
                    Object fontCacheKeyPair = qaType.f;
                    if (list == null) {
                        fontKey = new mf2(fontCacheKeyPair, true);
                    } else {
                        td cache = asyncLoader.a;
                        xe fontCallbackAdapter = new xe(list, fontCacheKeyPair, request, cache, ui, platformLoader);
                        oz.z(asyncLoader.b, null, new uz(fontCallbackAdapter, null, (byte) 3), 1);
                        fontKey = new lf2(fontCallbackAdapter);
                    }
                }

                if (fontKey == null) {
                    hd0 requestedFamily = request.a;
                    int fontStyle2 = request.c;
                    ke0 fontWeight2 = request.b;
                    Typeface systemDefaultFontFamily;
                    // A null or c00 family calls yp0.m with null, an og0 passes its own i; any
                    // other family leaves fontKey null.
                    if (requestedFamily != null && !(requestedFamily instanceof c00)) {
                        if (requestedFamily instanceof og0) {
                            systemDefaultFontFamily = yp0.m(((og0) requestedFamily).i, fontWeight2, fontStyle2);
                            fontKey = new mf2(systemDefaultFontFamily, true);
                        }
                    } else {
                        systemDefaultFontFamily = yp0.m(null, fontWeight2, fontStyle2);
                        fontKey = new mf2(systemDefaultFontFamily, true);
                    }
                    // Reached only for those other families, since every other branch above sets
                    // fontKey; h returns null once ae.g returns.
                    if (fontKey == null) {
                        ae.g("Could not load font");
                        return null;
                    }
                }

                return fontKey;
            }
            case 14: {
                sh0 host = (sh0) first;
                f6 callback = (f6) second;
                Throwable error = (Throwable) input;
                // Removes the captured f6 from host.g's callbacks, the same whatever Throwable or
                // null input is.
                host.g.removeCallbacks(callback);
                return zg2.a;
            }
            case 15: {
                c8 brush = (c8) first;
                hk0 state = (hk0) second;
                er0 scope = (er0) input;
                scope.a();
                ka overrideSpec = state.B;
                // getClass() throws NullPointerException when state.B is null, before c() is
                // reached; the long from the pp is wrapped in an n02 and passed with brush, 0.0f
                // and 60 to g50.f.
                overrideSpec.getClass();
                long f = ((pp) overrideSpec.c()).a;
                g50.f(scope, brush, (n02) new n02(f), 0.0f, null, 60);
                return zg2.a;
            }
            case 16: {
                al0 owner = (al0) first;
                yk0 entry = (yk0) second;
                t20 scope = (t20) input;

                // owner.a receives entry and owner.b is set to true before the bl0 is built, so
                // both have happened when the caller gets it; this case passes byte 0 where case
                // 25 passes 2.
                owner.a.b(entry);
                owner.b.setValue(Boolean.TRUE);
                bl0 result = new bl0(owner, entry, (byte) 0);
                return result;
            }
            case 17: {
                List leaves = (List) first;
                au0 graphics = (au0) second;
                td1 image = (td1) input;
                // bf2.L may return null, in which case nothing is passed to td1.k.
                ArrayList leafBounds = bf2.L(leaves, graphics.a);
                if (leafBounds != null) {
                    int leafCount = leafBounds.size();
                    for (int i2 = 0; i2 < leafCount; i2++) {
                        qa1 leafPair = (qa1) leafBounds.get(i2);
                        ud1 leafView = (ud1) leafPair.e;
                        we0 leafOffset = (we0) leafPair.f;
                        // Each pair supplies a ud1 in e and an optional we0 in f; a missing we0
                        // means offset 0L, otherwise the long inside the wm0 that a() returns.
                        td1.k(image, leafView, leafOffset != null
                                ? ((wm0) leafOffset.a()).a
                                : 0L);
                    }
                }
                return zg2.a;
            }
            case 18: {
                MainActivity mainActivity = (MainActivity) first;
                v11 overlayAllowed = (v11) second;
                at0 owner = (at0) input;
                int i = MainActivity.y;
                // Settings.canDrawOverlays reports whether this app may draw over other apps, and
                // that boolean is stored in the captured v11 on every call; a fresh pw0 with byte
                // 0 is returned.
                overlayAllowed.setValue(Settings.canDrawOverlays(mainActivity));
                return new pw0((byte) 0);
            }
            case 19: {
                o01 owner = (o01) first;
                pm handler = (pm) second;
                // input is not cast, so any object or null is accepted; each call appends a new
                // l01, even for an input seen before.
                owner.c.add(
                        new l01(input, handler)
                );
                return zg2.a;

            }
            case 20: {
                s61 node = (s61) first;
                ud1 placeable = (ud1) second;
                td1 looper = (td1) input;
                // When node.u is set, td1.l gets both values converted by looper.S; otherwise
                // looper.i gets them plus 0.0f. Case 24 repeats this with node.w.
                if (node.u) {
                    td1.l(
                            looper,
                            placeable,
                            looper.S(node.s),
                            looper.S(node.t)
                    );
                } else {
                    looper.i(
                            placeable,
                            looper.S(node.s),
                            looper.S(node.t),
                            0.0f
                    );
                }
                return zg2.a;
            }
            case 21: {
                v61 node = (v61) first;
                ud1 placeable = (ud1) second;
                td1 looper = (td1) input;
                // node.s maps looper to a wm0 whose long packs x in the high 32 bits and y in the
                // low 32, e.g. 0x0000000A_00000014 gives x 10 and y 20; a low word of 0xFFFFFFFF
                // becomes y -1 through the int cast.
                long srcOffset = ((wm0) node.s.h(looper)).a;

                boolean relative = node.t;
                int x = (int) (srcOffset >> 32);
                int y = (int) (srcOffset & 0xffffffffL);
                // t chooses td1.m over td1.o; both get null and 12 after the coordinates.
                if (relative) {
                    td1.m(looper, placeable, x, y, null, 12);
                } else {
                    td1.o(looper, placeable, x, y, null, 12);
                }
                return zg2.a;
            }
            case 22: {
                ka progress = (ka) first;
                rd1 shape = (rd1) second;
                wm1 layer = (wm1) input;

                float f = ((Number) progress.c()).floatValue();
                // Scales layer.t.b() by progress, e.g. 80 times 0.25 passes 20 to q; shape.e then
                // goes to i.
                layer.q(layer.t.b() * f);

                layer.i(shape.e);

                return zg2.a;
            }
            case 23: {
                cg1 sizeState = (cg1) first;
                la1 padding = (la1) second;
                er0 scope = (er0) input;

                // The dy1 long packs two floats: the high 32 bits are the width tested below, the
                // low 32 the height used for the vertical span.
                long j = ((dy1) sizeState.get()).a;
                float selectedTargetWidth = Float.intBitsToFloat((int) (j >> 32));
                // A width of 0 or less, or NaN, skips the span and only calls scope.a().
                if (selectedTargetWidth > 0.0f) {
                    float margin = scope.A(4.0f);
                    em contentSize = scope.e;
                    // padding.b and padding.c are read for the current layout direction and
                    // converted by scope.A, like the 4.0f margin above.
                    float startValueMaxWidth = scope.A(padding.b(scope.getLayoutDirection()));
                    float endValueMaxHeight = scope.A(padding.c(scope.getLayoutDirection()));
                    int targetMaxWidth = qx0.J(selectedTargetWidth);
                    int w = qx0.J(Float.intBitsToFloat((int) (contentSize.d() >> 32)) - startValueMaxWidth - endValueMaxHeight);
                    // 水平对齐偏移，从右到左布局时方向取反
                    float bias = -1.0f;
                    // bias is fixed at -1, so Ltr resolves to -1 and any other direction to +1.
                    float resolvedBias = scope.getLayoutDirection() != lq0.Ltr ? -1.0f * bias : bias;

                    // With -1 the first term is 0 and startX equals the start inset; with +1 it is
                    // w minus targetMaxWidth. For example w 368, targetMaxWidth 100 and start 16
                    // give 16 in Ltr and 284 otherwise.
                    float startX = Math.round((1.0f + resolvedBias) * ((w - targetMaxWidth) / 2.0f)) + startValueMaxWidth;
                    float halfWidth = selectedTargetWidth / 2.0f;
                    float centerX = startX + halfWidth;
                    // centerX minus halfWidth is startX again, so the span runs from startX minus
                    // margin to startX plus width plus margin, clamped to 0 on the left and
                    // contentWidth on the right.
                    float spotlightStartX = centerX - halfWidth - margin;
                    float spotlightStartX2 = spotlightStartX < 0.0f ? 0.0f : spotlightStartX;
                    float rightBoundWithMargin = centerX + halfWidth + margin;
                    float contentWidth = Float.intBitsToFloat((int) (contentSize.d() >> 32));
                    float rightBoundCalculatedAsLeftBound = rightBoundWithMargin > contentWidth ? contentWidth : rightBoundWithMargin;

                    float rectHeight = Float.intBitsToFloat((int) (j & 0xffffffffL));
                    // The vertical span is centred on 0, e.g. height 40 gives -20 to 20.
                    float topOffset = -rectHeight / 2.0f;
                    float bottomOffset = rectHeight / 2.0f;
                    td drawContext = contentSize.f;
                    // u() is read before l() and handed to dh1.r in finally, so dh1.r runs with it
                    // even when e or scope.a() throws.
                    long saveCount = drawContext.u();
                    drawContext.p().l();
                    try {
                        ((td) ((j2) drawContext.f).f).p().e(spotlightStartX2, topOffset, rightBoundCalculatedAsLeftBound, bottomOffset, 0);
                        scope.a();
                    } finally {
                        dh1.r(drawContext, saveCount);
                    }
                } else {
                    scope.a();
                }
                return zg2.a;
            }
            case 24: {
                ia1 node = (ia1) first;
                ud1 placeable = (ud1) second;
                td1 looper = (td1) input;
                if (node.w) {
                    td1.l(
                            looper,
                            placeable,
                            looper.S(node.s),
                            looper.S(node.t)
                    );
                } else {
                    looper.i(
                            placeable,
                            looper.S(node.s),
                            looper.S(node.t),
                            0.0f
                    );
                }
                return zg2.a;
            }
            case 25: {
                // Only the captured pf and yr are used; input is never read in this case.
                pf owner = (pf) this.first;
                yr tag = (yr) this.second;
                q31 dispatcher = owner.a;
                // owner.a takes precedence; owner.b is used only when it is null, and with both
                // null h returns null after ae.g instead of a bl0.
                if (dispatcher != null) {
                    q31.a(dispatcher, tag.b);
                } else {
                    i71 fallbackOwner = owner.b;
                    if (fallbackOwner == null) {
                        ae.g("Unreachable");
                        return null;
                    }
                    of push = tag.a;
                    push.getClass();
                    e71 pushPausingCount = new e71(push, null);
                    d71 eventsPauser = new d71(push, pushPausingCount);
                    // The d71 is added to push.a before q31.a receives it, so it is already listed
                    // there when that call runs; getClass() above throws NullPointerException if
                    // tag.a is null.
                    push.a.add(eventsPauser);
                    q31.a(fallbackOwner.a(), eventsPauser);
                }
                return new bl0(owner, tag, (byte) 2);
            }
            case 26: {
                List colorSpans = (List) first;
                ka colorSpanActivationSteps = (ka) second;
                io io = (io) input;
                // io.a selects the qa1 in colorSpans; its e list feeds the active set and its f
                // list picks replacement positions.
                qa1 oldColorSpans = (qa1) colorSpans.get(io.a);
                List<Integer> grayscaleList1 = (List<Integer>) oldColorSpans.e;
                List<Integer> grayscaleList2 = (List<Integer>) oldColorSpans.f;

                String str1 = io.b;
                // The ratio goes through ps.n with bounds 0 and 1; multiplied by the string length
                // and truncated to int, it is the count passed to jp.Y0 with the first list.
                float stepRatio = ((Number) colorSpanActivationSteps.c()).floatValue();

                StringBuilder result = new StringBuilder();
                Set<Integer> activeStepIndexes = jp.e1(
                        jp.Y0(
                                (int) (ps.n(stepRatio, 0.0f, 1.0f) * str1.length()),
                                grayscaleList1
                        )
                );
                // Advances once per character, so currentStep always equals i.
                int colorSpanStep = 0;
                // 尚未激活的字符显示为另一个位置上的字符（小写），空格保持不变
                for (int i = 0; i < str1.length(); i++) {
                    char charAt = str1.charAt(i);
                    int currentStep = colorSpanStep++;
                    // Spaces and positions in the active set keep their own character; others show
                    // str1's character at grayscaleList2's index, lowercased, or 'o' when that
                    // character is a space. For "AB C" with index 1 stored for position 0, 'A'
                    // shows as 'b'.
                    if (charAt == ' ' || activeStepIndexes.contains(currentStep)) {
                        result.append(charAt);
                    } else {
                        // grayscaleList2 needs an entry for each inactive non-space position, and
                        // each entry must index into str1, or get or charAt throws.
                        char charAt2 = str1.charAt(grayscaleList2.get(currentStep));
                        Character targetChar = charAt2 == ' ' ? null : Character.valueOf(charAt2);
                        result.append(
                                targetChar != null
                                        ? Character.valueOf(Character.toLowerCase(targetChar.charValue()))
                                        : 'o'
                        );
                    }
                }
                return result.toString();
            }
            case 27: {
                hf0 action = (hf0) first;
                aj1 previousTempState = (aj1) second;
                io spanChange = (io) input;

                vj1 model = spanChange.d;
                // A null d becomes gi1.a, otherwise it is wrapped in hi1; the new value from b
                // reaches only action, and h itself returns zg2.a.
                aj1 newTempSceneModel = previousTempState.b(
                        spanChange.a,
                        model != null ? new hi1(model) : gi1.a,
                        spanChange.b
                );
                action.h(newTempSceneModel);
                return zg2.a;
            }
            case 28: {
                lk1 owner = (lk1) first;
                ef2 request = (ef2) second;
                j61 response = (j61) input;
                // owner, request and response are handed with byte 24 to a new h, which oz.z
                // receives along with ja2.x(owner) and 3; this case returns zg2.a once oz.z
                // returns.
                oz.z(ja2.x(owner), null, new h(owner, request, response, null, (byte) 24), 3);
                return zg2.a;
            }
            default: {
                at target = (at) first;
                q11 listener = (q11) second;
                // Every kind outside 0 to 28 lands here: target.A sees input first, then the
                // listener, when not null, gets the same input.
                target.A(input);
                if (listener != null) {
                    listener.a(input);
                }
                return zg2.a;
            }
        }
    }
}
