/*
 * Composes the answer panel and its parts. renderPanel derives an active spec, a cached SlotState
 * and a list of ListEntry values from the items, then builds the label transform and the drag,
 * answer and spoken-tag handlers. It lays out a header row, a prompt, an optional mode title and
 * message, and a board slot. It hands the board to renderItem and the text input to
 * renderResultList, and calls renderStatus with the same slot. Each render method follows one
 * pattern: it calls b0 with its own constant key and folds per-parameter bit groups into a flags
 * int. It runs its body only when R gets a true second argument, caches derived objects by
 * comparing with qs.a, and finally assigns an updater built from its own arguments to the scope
 * from s(). filterByPrefix is the one plain function, and it feeds the TypeIt board.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class ContentPanelsKt {

    // Modes whose board takes all remaining height of the panel.
    public static final Set simpleModes = se.e0(new ModeKind[]{ModeKind.Wild, ModeKind.Drift, ModeKind.Pebbles, ModeKind.Tilt, ModeKind.DragToJar});

    // Entries whose label contains the trimmed text; nothing for fewer than two characters.
    public static final List filterByPrefix(String text, List items) {
        Iterator iterator;
        ArrayList result;
        // The length check and the label test both use this trimmed string, so surrounding spaces
        // neither count toward the two-character minimum nor have to appear in a label.
        String query = q22.P(text).toString();
        // Example: " a " trims to "a", which has length 1, so h70.e comes back without looking at
        // items; "ab" has length 2 and goes on to the scan.
        if (query.length() < 2) {
            return h70.e;
        }
        result = new ArrayList();
        iterator = items.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            // The result keeps the order of items and may hold every element. The cast assumes
            // each element is a ListEntry, so any other element type throws ClassCastException
            // here.
            if (q22.D(((ListEntry) obj).label, query, true)) {
                result.add(obj);
            }
        }
        return result;
    }

    public static final void renderCaption(int textResId, dg0 composer, int change) {
        composer.b0(-1392647024);
        // The value 4 or 2 records the d(textResId) result. With change 0 and a false result,
        // flags is 2, so (flags & 3) != 2 is false and R receives false as its second argument.
        int flags = change | (composer.d(textResId) ? 4 : 2);
        if (composer.R(flags & 1, (flags & 3) != 2)) {
            s50 themeLocal = px0.b;
            sp colors = ((mx0) composer.j(themeLocal)).a;
            // The text is looked up from textResId on each run of the body, so a different id
            // gives different text with the same styling.
            String text = ry1.z(textResId, composer);
            ba2 captionStyle = ((mx0) composer.j(themeLocal)).b.j;
            long captionColor = colors.s;
            g92.b(text, co0.x(qx0.s(gy1.b(cz0.a, 1.0F), 2.0F, colors.B, no1.c(22.0F)), 18.0F), captionColor, 0L, 0L, null, 0L, 0, false,
                    0, 0, captionStyle, composer, 0, 0, 131064);
        } else {
            composer.U();
        }
        // CaptionUpdater receives textResId and the original change value rather than the computed
        // flags. When s() returns null, nothing is assigned and the method simply ends.
        ok1 scope = composer.s();
        if (scope == null) {
            return;
        }
        scope.d = new CaptionUpdater(textResId, change, (byte) 0);
    }

    public static final void renderHint(String hintText, we0 onAction, we0 onDismiss, dg0 composer, int change) {
        composer.b0(-722500388);
        // There are three bit groups: 4/2 for hintText, 32/16 for onAction and 256/128 for
        // onDismiss. With all three checks false and change 0, flags is 2|16|128 = 146, so (flags
        // & 0x93) equals 146 and R gets false.
        int flags = (composer.f(hintText) ? 4 : 2) | change | (composer.h(onAction) ? 32 : 16) | (composer.h(onDismiss) ? 256 : 128);
        if (composer.R(flags & 1, (flags & 0x93) != 146)) {
            sp colors = ((mx0) composer.j(px0.b)).a;
            // The backdrop modifier fills gy1.c with a color from pp.b(0.45F, …). It has to be
            // given to ps.G before the node calls that follow, because they consume the
            // materialized result.
            fz0 background = qx0.n(gy1.c, pp.b(0.45F, -72057594037927936L), oz.t);
            yx0 contentAlignment = nj.c(d3.m, false);
            // The box node is set up in a fixed order: the key hash from composer.U, the locals
            // from l(), the modifier from ps.G, then d0, then k(cr0.T) when T is true or m0
            // otherwise, then s02.l with d3.B, d3.A, d3.C, s02.i and d3.z. renderPanel and
            // renderResultList repeat this order for every nested layout, and each such block ends
            // with q(true).
            int keyHash = Long.hashCode(composer.U);
            zc1 locals = composer.l();
            fz0 materialized = ps.G(composer, background);
            gs.b.getClass();
            composer.d0();
            if (composer.T) {
                composer.k(cr0.T);
            } else {
                composer.m0();
            }
            s02.l(d3.B, composer, contentAlignment);
            s02.l(d3.A, composer, locals);
            Integer keyHashBoxed = keyHash;
            s02.l(d3.C, composer, keyHashBoxed);
            s02.i(composer);
            s02.l(d3.z, composer, materialized);
            long containerColor = colors.n;
            mo1 shape = no1.e(32.0F, 32.0F, 12);
            // HintContent is built twice in this method: here with the three values as content,
            // and at the end with change added as the updater. The two constructors differ only by
            // that int.
            x32.a(gy1.b(cz0.a, 1.0F), shape, containerColor, 0L, 0.0F, qx0.G(-2128927973, new HintContent(hintText, onAction, onDismiss), composer),
                    composer, 12582918, 120);
            composer.q(true);
        } else {
            composer.U();
        }
        ok1 scope = composer.s();
        if (scope == null) {
            return;
        }
        scope.d = new HintContent(hintText, onAction, onDismiss, change);
    }

    public static final void renderItem(SlotState slot, SlotSpec spec, List items, DragHandler dragTag, dg0 composer, int change) {
        // queryState is read before b0, but only the TypeIt branch uses it.
        fb1 queryState = slot.query;
        composer.b0(-74424766);
        // There are four bit groups: slot 4/2, spec 32/16, items 256/128 and dragTag 2048/1024.
        // (flags & 0x493) equals 1170 = 1024+128+16+2 only when every check was false and bit 0 is
        // clear, which is exactly the case in which R receives false.
        int flags = change | (composer.f(slot) ? 4 : 2) | (composer.f(spec) ? 32 : 16) | (composer.f(items) ? 256 : 128) | (composer.f(dragTag) ? 2048 : 1024);
        if (composer.R(flags & 1, (flags & 0x493) != 1170)) {
            // A null spec takes the same grid call as the final else branch. The items are split
            // through jp.G0(items) and jp.O0(items) into two arguments.
            if (spec == null) {
                composer.a0(1492248025);
                List rest = jp.G0(items);
                ListEntry firstEntry = (ListEntry) jp.O0(items);
                int marker = ListEntry.unusedId;
                // 0x180 fills the third bit group for the literal 2. flags & 0x1c00 carries
                // dragTag's group through unshifted, because dragTag is the fourth argument in
                // both signatures.
                ChartContentKt.itemGrid(rest, firstEntry, 2, dragTag, null, composer, 0x180 | flags & 0x1c00);
                composer.q(false);
            } else {
                ModeKind mode = spec.mode;
                // Breath without a breath value shows breathPanel. Once slot.breath holds a Long,
                // Breath fails every later test and reaches the final else grid. renderPanel tests
                // the same condition for fillHeight, so the two must change together.
                if (mode == ModeKind.Breath && (Long) slot.breath.getValue() == null) {
                    composer.a0(1492251908);
                    // slotBits == 4 means composer.f(slot) reported true on this call. In that
                    // case both cached callbacks are rebuilt around the new slot; otherwise they
                    // are rebuilt only when the stored value equals qs.a.
                    int slotBits = flags & 0xe;
                    int slotChanged = slotBits == 4 ? 1 : 0;
                    Object cachedOpen = composer.M();
                    de empty = qs.a;
                    if (slotChanged != 0 || cachedOpen == empty) {
                        // FunctionRef names SlotState.open with the descriptor open()V and binds
                        // it to this slot instance.
                        FunctionRef openRef = new FunctionRef(0, slot, SlotState.class, "open", "open()V", 0, (byte) 6);
                        composer.j0(openRef);
                        cachedOpen = openRef;
                    }
                    we0 onOpen = (we0) cachedOpen;
                    int slotChangedAgain = slotBits == 4 ? 1 : 0;
                    Object cachedClick = composer.M();
                    if (slotChangedAgain != 0 || cachedClick == empty) {
                        // This SlotClickAction gets selector byte 1, while renderPanel builds the
                        // same class with byte 0 for the hint dismissal. The byte is the only
                        // difference between the two constructions.
                        cachedClick = new SlotClickAction(slot, (byte) 1);
                        composer.j0(cachedClick);
                    }
                    ChartContentKt.breathPanel(onOpen, (we0) cachedClick, null, composer, 0);
                    composer.q(false);
                } else if (mode == ModeKind.Wild) {
                    composer.a0(1492257190);
                    // flags >> 6 & 0xe moves the items group (256/128) down to 4/2, the first
                    // argument. flags >> 3 & 0x380 moves the dragTag group (2048/1024) to 256/128,
                    // the third argument. spec.seed in the middle gets no bits, and the same
                    // mapping serves driftBoard and pebblesBoard.
                    ChartContentKt.wildBoard(items, spec.seed, dragTag, null, composer, flags >> 6 & 0xe | flags >> 3 & 0x380);
                    composer.q(false);
                } else if (mode == ModeKind.Drift) {
                    composer.a0(1492259591);
                    ChartContentKt.driftBoard(items, spec.seed, dragTag, null, composer, flags >> 6 & 0xe | flags >> 3 & 0x380);
                    composer.q(false);
                } else if (mode == ModeKind.Pebbles) {
                    composer.a0(1492262084);
                    ChartContentKt.pebblesBoard(items, spec.seed, dragTag, null, composer, flags >> 6 & 0xe | flags >> 3 & 0x380);
                    composer.q(false);
                } else if (mode == ModeKind.Tilt) {
                    composer.a0(1492264378);
                    // flags >> 6 & 0x7e shifts both groups at once: items from 256/128 to 4/2, and
                    // dragTag from 2048/1024 to 32/16. This matches items first and dragTag second
                    // in tiltBoard and dragToJarBoard.
                    ChartContentKt.tiltBoard(items, dragTag, null, composer, flags >> 6 & 0x7e);
                    composer.q(false);
                } else if (mode == ModeKind.DragToJar) {
                    composer.a0(1492266522);
                    ChartContentKt.dragToJarBoard(items, dragTag, null, composer, flags >> 6 & 0x7e);
                    composer.q(false);
                } else if (mode == ModeKind.NewGrid) {
                    composer.a0(-984307361);
                    // The shape ordinal picks the board: 0 gives itemGrid with 3, 1 gives itemGrid
                    // with 1, and 2 gives shapeBoard. Any other value calls ae.j() and returns at
                    // once, so neither the q(false) at the end of this branch nor the updater
                    // assignment runs.
                    int ordinal = spec.shape.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                composer.a0(1492268803);
                                composer.q(false);
                                ae.j();
                                return;
                            }
                            composer.a0(1492270364);
                            ChartContentKt.shapeBoard(items, dragTag, null, composer, flags >> 6 & 0x7e);
                            composer.q(false);
                        } else {
                            composer.a0(1492274435);
                            // 0x1b0 sets fixed bits in the second and third groups for the null
                            // and the literal. The items bits are shifted down from 256/128 and
                            // the dragTag bits are kept as they are.
                            ChartContentKt.itemGrid(items, null, 1, dragTag, null, composer, flags >> 6 & 0xe | 0x1b0 | flags & 0x1c00);
                            composer.q(false);
                        }
                    } else {
                        composer.a0(1492272419);
                        ChartContentKt.itemGrid(items, null, 3, dragTag, null, composer, flags >> 6 & 0xe | 0x1b0 | flags & 0x1c00);
                        composer.q(false);
                    }
                    composer.q(false);
                } else if (mode == ModeKind.TypeIt) {
                    composer.a0(-984041815);
                    // The match list keeps the order of items. The same query value decides below
                    // which caption to show when it is empty.
                    List matches = filterByPrefix((String) queryState.getValue(), items);
                    if (matches.isEmpty()) {
                        composer.a0(-983952969);
                        // The caption choice uses the same two-character threshold on the trimmed
                        // query as filterByPrefix. A one-character query gets 2131427528, and a
                        // longer query with no matching label gets 2131427530.
                        renderCaption(q22.P((String) queryState.getValue()).toString().length() < 2 ? 2131427528 : 2131427530, composer, 0);
                        composer.q(false);
                    } else {
                        composer.a0(-983813407);
                        ChartContentKt.itemGrid(matches, null, 2, dragTag, null, composer, 0x1b0 | flags & 0x1c00);
                        composer.q(false);
                    }
                    composer.q(false);
                } else {
                    composer.a0(1492287609);
                    // Every mode without its own branch lands here, including Breath once a breath
                    // value exists and any spec.mode not tested above.
                    List rest = jp.G0(items);
                    ListEntry firstEntry = (ListEntry) jp.O0(items);
                    int marker = ListEntry.unusedId;
                    ChartContentKt.itemGrid(rest, firstEntry, 2, dragTag, null, composer, 0x180 | flags & 0x1c00);
                    composer.q(false);
                }
            }
        } else {
            composer.U();
        }
        ok1 scopeUpdate = composer.s();
        if (scopeUpdate != null) {
            // ItemUpdateLambda gets the original four arguments and change, together with selector
            // byte 2.
            scopeUpdate.d = new ItemUpdateLambda(slot, spec, items, dragTag, change, (byte) 2);
        }
    }

    public static final void renderModeTitle(ModeKind mode, dg0 composer, int change) {
        composer.b0(109029513);
        // mode contributes to flags only through d(mode.ordinal()), so two ModeKind constants are
        // told apart by ordinal alone.
        int flags = (composer.d(mode.ordinal()) ? 4 : 2) | change;
        if (composer.R(flags & 1, (flags & 3) != 2)) {
            sp colors = ((mx0) composer.j(px0.b)).a;
            Object[] arr = new Object[2];
            // modeName is the first format argument and is also passed alone to TitleLambda. The
            // string from 2131427516 is formatted with the name and the description of the same
            // mode.
            String modeName = (String) (arr[0] = ry1.z(ModeLabels.nameRes(mode), composer));
            arr[1] = ry1.z(ModeLabels.descriptionRes(mode), composer);
            String text = ry1.A(2131427516, arr, composer);
            long tonalColor = colors.u;
            long strongColor = colors.v;
            x32.a(null, no1.c(14.0F), tonalColor, strongColor, 0.0F, qx0.G(-1709167410, new TitleLambda(text, modeName, (byte) 18), composer),
                    composer, 12582912, 113);
        } else {
            composer.U();
        }
        ok1 scopeUpdate = composer.s();
        if (scopeUpdate == null) {
            return;
        }
        // ModeTitleUpdater keeps the mode and the raw change value, tagged with byte 20.
        scopeUpdate.d = new ModeTitleUpdater(mode, change, (byte) 20);
    }

    public static final void renderPanel(String title, int count, List items, ArrayList tagNames, SlotSpec spec, boolean showModeTitle, lf0 onAnswer,
            we0 onClose, we0 onSkip, dg0 composer, int change) {
        SlotSpec activeSpec = spec;
        // getClass() on each of these four parameters throws NullPointerException before any
        // composer call when the argument is null. spec and the other parameters are not checked
        // this way.
        title.getClass();
        onAnswer.getClass();
        onClose.getClass();
        onSkip.getClass();
        composer.b0(460149926);
        // The bit groups are: title 4/2, count 32/16, items 256/128, tagNames 2048/1024 and spec
        // 16384/8192.
        int flags = change | (composer.f(title) ? 4 : 2) | (composer.d(count) ? 32 : 16) | (composer.f(items) ? 256 : 128)
                | (composer.f(tagNames) ? 2048 : 1024) | (composer.f(spec) ? 16384 : 8192);
        // showModeTitle is checked only when change leaves its group (0x30000) empty; otherwise
        // its bits come from change as given. onAnswer, onClose and onSkip take the groups
        // 1048576/524288, 8388608/4194304 and 67108864/33554432.
        int allFlags = ((change & 0x30000) == 0 ? flags | (composer.g(showModeTitle) ? 131072 : 65536) : flags) | (composer.h(onAnswer) ? 1048576 : 524288)
                | (composer.h(onClose) ? 8388608 : 4194304) | (composer.h(onSkip) ? 67108864 : 33554432);
        // 0x2492493 keeps bit 0 and the low bit of each of the nine groups. 38347922 is
        // 2+16+128+1024+8192+65536+524288+4194304+33554432, so R gets false only when no parameter
        // check returned true.
        if (composer.R(allFlags & 1, (0x2492493 & allFlags) != 38347922)) {
            sp colors = ((mx0) composer.j(px0.b)).a;
            // A spec made for a different number of items is not used.
            if (spec == null || spec.size != items.size()) {
                // Example: a spec with size 4 and five items leaves activeSpec null. The panel
                // then uses the unordered entries and the null-spec grid, while the updater at the
                // end still receives the original spec.
                activeSpec = null;
            }
            // Whenever composer.f(activeSpec) is true, a new SlotState is built from activeSpec
            // and replaces the cached one. Its mode, query, breath, message and feedback fields
            // then come from the new instance, not the old one.
            boolean specChanged = composer.f(activeSpec);
            Object cachedSlot = composer.M();
            de empty = qs.a;
            if (specChanged || cachedSlot == empty) {
                cachedSlot = new SlotState(activeSpec);
                composer.j0(cachedSlot);
            }
            SlotState slot = (SlotState) cachedSlot;
            // mode is read from the slot once here, and every later decision in this body uses
            // that value.
            ModeKind mode = slot.mode;
            String otherLabel = ry1.z(2131427371, composer);
            // Entries are rebuilt when the items group equals 256 (its check was true) or when the
            // looked-up otherLabel string changed.
            boolean entriesChanged = (allFlags & 0x380) == 256 | composer.f(otherLabel);
            Object cachedEntries = composer.M();
            if (entriesChanged || cachedEntries == empty) {
                ArrayList built = new ArrayList<>(kp.z0(items, 10));
                Iterator iterator = items.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    int nextIndex = index + 1;
                    // index < 0 can only happen if the counter wraps past Integer.MAX_VALUE. In
                    // that case do0.t0() runs and then throw null raises NullPointerException.
                    if (index < 0) {
                        do0.t0();
                        throw null;
                    }
                    ItemModel item = (ItemModel) element;
                    // Each entry's index equals its item's position in items. spec.order and the
                    // scramble seed both rely on that position.
                    built.add(new ListEntry(index, item.name, pz1.o(item), item));
                    index = nextIndex;
                }
                // jp.T0 joins built with one more entry whose index is items.size(), whose label
                // is otherLabel and whose item is null. With three items, the indices are 0, 1, 2
                // and 3.
                cachedEntries = jp.T0(built, new ListEntry(items.size(), otherLabel, uc1.c, null));
                composer.j0(cachedEntries);
            }
            List entries = (List) cachedEntries;
            List shownEntries;
            if (activeSpec != null) {
                // Each position in activeSpec.order indexes into entries, including the extra
                // entry. Order [2, 0, 3] over three items shows the third item, the first item,
                // then the extra entry. A position outside 0..items.size() throws
                // IndexOutOfBoundsException from List.get.
                Iterable order = activeSpec.order;
                ArrayList ordered = new ArrayList<>(kp.z0(order, 10));
                shownEntries = ordered;
                for (Number position : (Iterable<Number>) order) {
                    ordered.add((ListEntry) entries.get(position.intValue()));
                }
            } else {
                shownEntries = entries;
            }
            composer.a0(1447449184);
            // This reads slot.spec rather than activeSpec. In the Scramble branch slotSpec is
            // non-null, because a null slotSpec gives null, which is not Scramble.
            SlotSpec slotSpec = slot.spec;
            hf0 labelTransform;
            if ((slotSpec != null ? slotSpec.mode : null) != ModeKind.Scramble) {
                composer.a0(-512857534);
                Object cachedTransform = composer.M();
                // Outside Scramble, the DefaultTransform has no change key. It is built only when
                // the stored value equals qs.a and is reused after that.
                if (cachedTransform == empty) {
                    cachedTransform = new DefaultTransform((byte) 8);
                    composer.j0(cachedTransform);
                }
                labelTransform = (hf0) cachedTransform;
                composer.q(false);
                composer.q(false);
            } else {
                composer.a0(-512826782);
                composer.q(false);
                Object cachedProgress = composer.M();
                if (cachedProgress == empty) {
                    // progress starts at 0.0F. The same object goes to ActionEffect, which ja2.k
                    // receives with zg2.a, and to the scramble lambda below.
                    cachedProgress = ja2.a(0.0F);
                    composer.j0(cachedProgress);
                }
                ka progress = (ka) cachedProgress;
                boolean progressChanged = composer.h(progress) | composer.f(slot);
                Object cachedAnimation = composer.M();
                if (progressChanged || cachedAnimation == empty) {
                    cachedAnimation = new ActionEffect(progress, slot, null, (byte) 27);
                    composer.j0(cachedAnimation);
                }
                ja2.k((lf0) cachedAnimation, composer, zg2.a);
                boolean entryListChanged = composer.f(entries);
                Object cachedOrders = composer.M();
                // The per-entry orders are rebuilt only when composer.f(entries) is true, so a new
                // entry list or a new label set produces new permutations.
                if (entryListChanged || cachedOrders == empty) {
                    ArrayList orders = new ArrayList<>(kp.z0(entries, 10));
                    cachedOrders = orders;
                    for (ListEntry entry : (List<ListEntry>) entries) {
                        long seed = slotSpec.seed;
                        int entryIndex = entry.index;
                        String label = entry.label;
                        // Seeded per entry, so each label scrambles the same way every time.
                        ap2 random = ms.f(seed + entryIndex);
                        label.getClass();
                        // Both lists draw from the range 0 to label.length() - 1 with one shared
                        // random, so the second list depends on the draws made for the first. For
                        // example, spec seed 100 and entry index 3 use ms.f(103) for that entry
                        // every time.
                        List from = do0.r0(new zm0(0, label.length() - 1, 1), random);
                        List to = do0.r0(new zm0(0, label.length() - 1, 1), random);
                        orders.add(new ScrambleOrder(from, to));
                    }
                    composer.j0(cachedOrders);
                }
                List scrambleOrders = (List) cachedOrders;
                boolean ordersChanged = composer.f(scrambleOrders);
                Object cachedScramble = composer.M();
                if (ordersChanged || cachedScramble == empty) {
                    // BoundLambda pairs the per-entry orders with progress. It becomes
                    // labelTransform, which is part of the DragHandler cache key.
                    cachedScramble = new BoundLambda(scrambleOrders, progress, (byte) 26);
                    composer.j0(cachedScramble);
                }
                labelTransform = (hf0) cachedScramble;
                composer.q(false);
            }
            // renderStatus receives the same slot before the handlers and layout are built, and it
            // keys its effects on the slot's spec.
            renderStatus(slot, composer, 0);
            v11 answerState = c02.o(onAnswer, composer);
            boolean answerChanged = composer.f(answerState);
            Object cachedAnswer = composer.M();
            // answer is rebuilt only when composer.f(answerState) is true, not directly whenever
            // onAnswer changes.
            if (answerChanged || cachedAnswer == empty) {
                cachedAnswer = new StateLambda(answerState, (byte) 7);
                composer.j0(cachedAnswer);
            }
            hf0 answer = (hf0) cachedAnswer;
            boolean handlerChanged = composer.f(slot) | composer.f(labelTransform);
            Object cachedHandler = composer.M();
            if (handlerChanged || cachedHandler == empty) {
                // DragHandler receives a slot callback, the answer bound to the slot, the label
                // transform and whether mode is Hold. Its cache key covers only slot and
                // labelTransform, not mode.
                cachedHandler = new DragHandler(new SlotCallback(slot, (byte) 0), new BoundLambda(answer, slot, (byte) 27), labelTransform, mode == ModeKind.Hold);
                composer.j0(cachedHandler);
            }
            DragHandler dragTag = (DragHandler) cachedHandler;
            // A null mode is keyed as ordinal -1, so the ordinal call cannot throw. The key
            // changes when the mode, shown entries, drag handler, answer or slot change.
            boolean spokenChanged = composer.d(mode == null ? -1 : mode.ordinal()) | composer.h(shownEntries) | composer.h(dragTag) | composer.f(answer)
                    | composer.f(slot);
            Object cachedSpoken = composer.M();
            if (spokenChanged || cachedSpoken == empty) {
                cachedSpoken = new SpokenTagHandler(mode, shownEntries, dragTag, answer, slot, (byte) 3);
                composer.j0(cachedSpoken);
            }
            hf0 onTagSpoken = (hf0) cachedSpoken;
            t90 fillMax = gy1.c;
            // The outer box fills gy1.c with colors.n. Inside it sit a column, then a header
            // column with spacing 12, then a row holding the counter, a spacer and the close
            // button.
            fz0 background = qx0.n(fillMax, colors.n, oz.t);
            uh topStart = d3.f;
            yx0 boxPolicy = nj.c(topStart, false);
            int keyHash = Long.hashCode(composer.U);
            zc1 locals = composer.l();
            fz0 materialized = ps.G(composer, background);
            gs.b.getClass();
            composer.d0();
            boolean inserting = composer.T;
            d2 factory = cr0.T;
            if (inserting) {
                composer.k(factory);
            } else {
                composer.m0();
            }
            t3 setPolicy = d3.B;
            s02.l(setPolicy, composer, boxPolicy);
            t3 setLocals = d3.A;
            s02.l(setLocals, composer, locals);
            Integer keyHashBoxed = keyHash;
            t3 setKeyHash = d3.C;
            s02.l(setKeyHash, composer, keyHashBoxed);
            s02.i(composer);
            t3 setModifier = d3.z;
            s02.l(setModifier, composer, materialized);
            fz0 contentModifier = co0.z(co0.O(co0.O(fillMax, co0.L), co0.N), 20.0F, 0.0F, 2);
            ce topArrangement = co0.b;
            sh startAlign = d3.r;
            cq columnPolicy = aq.a(topArrangement, startAlign, composer, 0);
            int columnKeyHash = Long.hashCode(composer.U);
            zc1 columnLocals = composer.l();
            fz0 columnMaterialized = ps.G(composer, contentModifier);
            composer.d0();
            if (composer.T) {
                composer.k(factory);
            } else {
                composer.m0();
            }
            s02.l(setPolicy, composer, columnPolicy);
            s02.l(setLocals, composer, columnLocals);
            dh1.q(columnKeyHash, composer, setKeyHash, composer);
            s02.l(setModifier, composer, columnMaterialized);
            cz0 modifier = cz0.a;
            fz0 headerPadding = co0.B(modifier, 0.0F, 24.0F, 0.0F, 16.0F, 5);
            cq headerPolicy = aq.a(new fe(12.0F, true, new ae((byte) 0)), startAlign, composer, 6);
            int headerKeyHash = Long.hashCode(composer.U);
            zc1 headerLocals = composer.l();
            fz0 headerMaterialized = ps.G(composer, headerPadding);
            composer.d0();
            if (composer.T) {
                composer.k(factory);
            } else {
                composer.m0();
            }
            s02.l(setPolicy, composer, headerPolicy);
            s02.l(setLocals, composer, headerLocals);
            dh1.q(headerKeyHash, composer, setKeyHash, composer);
            s02.l(setModifier, composer, headerMaterialized);
            th centerVertical = d3.p;
            ro1 rowPolicy = qo1.a(co0.a, centerVertical, composer, 48);
            int rowKeyHash = Long.hashCode(composer.U);
            zc1 rowLocals = composer.l();
            fz0 rowMaterialized = ps.G(composer, modifier);
            composer.d0();
            if (composer.T) {
                composer.k(factory);
            } else {
                composer.m0();
            }
            s02.l(setPolicy, composer, rowPolicy);
            s02.l(setLocals, composer, rowLocals);
            dh1.q(rowKeyHash, composer, setKeyHash, composer);
            s02.l(setModifier, composer, rowMaterialized);
            // The counter text formats title and count through resource 2131427515. count is
            // inserted as given, with no range check.
            String counter = ry1.A(2131427515, new Object[]{title, count}, composer);
            s50 themeLocal = px0.b;
            ba2 counterStyle = ((mx0) composer.j(themeLocal)).b.n;
            long counterColor = colors.s;
            g92.b(counter, co0.y(qx0.n(modifier, colors.G, no1.a()), 12.0F, 6.0F), counterColor, 0L, 0L, null, 0L, 0, false, 0, 0, counterStyle,
                    composer, 0, 0, 131064);
            ry1.f(composer, new qr0(1.0F, true));
            String closeLabel = ry1.z(2131427517, composer);
            // The close button's semantics label is cached by its text. The onClose bits come from
            // allFlags >> 21 & 0xe, which moves 8388608/4194304 down to 4/2.
            boolean closeLabelChanged = composer.f(closeLabel);
            Object cachedCloseSemantics = composer.M();
            if (closeLabelChanged || cachedCloseSemantics == empty) {
                cachedCloseSemantics = new SemanticsLabel(closeLabel, (byte) 12);
                composer.j0(cachedCloseSemantics);
            }
            ct.d(onClose, ju1.a(modifier, false, (hf0) cachedCloseSemantics), false, null, null,
                    qx0.G(-617763278, new IconContent(colors, (byte) 2), composer), composer, 0x180000 | allFlags >> 21 & 0xe, 60);
            composer.q(true);
            int promptRes;
            // Only Question mode with a non-null activeSpec looks up a prompt in questionPrompts
            // by activeSpec.question. Every other case uses 2131427526.
            if (mode == ModeKind.Question && activeSpec != null) {
                promptRes = ((Number) ModeLabels.questionPrompts.get(activeSpec.question)).intValue();
            } else {
                promptRes = 2131427526;
            }
            String prompt = ry1.z(promptRes, composer);
            ba2 promptStyle = ba2.a(((mx0) composer.j(themeLocal)).b.c, colors.q, 0L, null, null, 0L, 0L, null, 16777214);
            // cf receives three values: pz1.n(26), the size taken from the theme's text style, and
            // pz1.m(0.25).
            long maxSize = pz1.n(26);
            long minSize = ((mx0) composer.j(themeLocal)).b.c.a.b;
            long sizeStep = pz1.m(0.25);
            bf2.d(prompt, null, promptStyle, 0, false, 2, 0, new cf(maxSize, minSize, sizeStep), composer, 1572864, 442);
            // The mode title needs both the caller's showModeTitle and a non-null slot mode. Each
            // branch has its own a0 key before the shared q(false).
            if (showModeTitle && mode != null) {
                composer.a0(669429288);
                renderModeTitle(mode, composer, 0);
            } else {
                composer.a0(-722513174);
            }
            composer.q(false);
            // messageRes holds an Integer resource id or null. Only a non-null id produces a line
            // of text, drawn in colors.w with the theme's style i.
            Number message = (Integer) slot.messageRes.getValue();
            if (message == null) {
                composer.a0(-722478362);
                composer.q(false);
            } else {
                composer.a0(-722478361);
                String messageText = ry1.z(message.intValue(), composer);
                ba2 messageStyle = ((mx0) composer.j(themeLocal)).b.i;
                g92.b(messageText, null, colors.w, 0L, 0L, null, 0L, 0, false, 0, 0, messageStyle, composer, 0, 0, 131066);
                composer.q(false);
            }
            composer.q(true);
            // fillHeight mirrors renderItem's branches: it is true for the five simpleModes, for
            // NewGrid with a Circle shape, and for Breath while slot.breath is null. Example:
            // Breath with breath set to 1234L gives false, and renderItem then draws the fallback
            // grid.
            boolean fillHeight = jp.E0((Iterable) ContentPanelsKt.simpleModes, mode)
                    || mode == ModeKind.NewGrid && (activeSpec != null ? activeSpec.shape : null) == GridShape.Circle
                    || mode == ModeKind.Breath && (Long) slot.breath.getValue() == null;
            fz0 boardModifier = gy1.b(new qr0(1.0F, fillHeight), 1.0F);
            yx0 boardPolicy = nj.c(topStart, false);
            int boardKeyHash = Long.hashCode(composer.U);
            zc1 boardLocals = composer.l();
            fz0 boardMaterialized = ps.G(composer, boardModifier);
            composer.d0();
            if (composer.T) {
                composer.k(factory);
            } else {
                composer.m0();
            }
            s02.l(setPolicy, composer, boardPolicy);
            s02.l(setLocals, composer, boardLocals);
            dh1.q(boardKeyHash, composer, setKeyHash, composer);
            s02.l(setModifier, composer, boardMaterialized);
            // renderItem receives activeSpec rather than slot.spec, together with the reordered
            // shownEntries and the cached dragTag.
            renderItem(slot, activeSpec, shownEntries, dragTag, composer, 0);
            composer.q(true);
            ry1.f(composer, gy1.c(modifier, 16.0F));
            String queryText = (String) slot.query.getValue();
            boolean slotChanged = composer.f(slot);
            Object cachedQueryChange = composer.M();
            if (slotChanged || cachedQueryChange == empty) {
                cachedQueryChange = new SlotCallback(slot, (byte) 1);
                composer.j0(cachedQueryChange);
            }
            // showResults comes from slot.canAnswer(-1), and placeholderMode is true only for
            // TypeIt. allFlags >> 9 & 0xe moves the tagNames group 2048/1024 to 4/2 for the first
            // argument.
            renderResultList(tagNames, queryText, (hf0) cachedQueryChange, slot.canAnswer(-1), mode == ModeKind.TypeIt, onTagSpoken, composer,
                    allFlags >> 9 & 0xe);
            sh endAlign = d3.s;
            // onSkip's group 67108864/33554432 becomes 4/2 through allFlags >> 24 & 0xe, and
            // 0x30000000 adds fixed high bits. The button aligns by d3.s.
            ja2.r(onSkip, co0.z(new ii0(endAlign), 0.0F, 4.0F, 1), false, null, null, null,
                    qx0.G(1765683615, new ButtonLabel(colors, (byte) 2), composer), composer, allFlags >> 24 & 0xe | 0x30000000, 508);
            composer.q(true);
            Feedback feedback = (Feedback) slot.feedback.getValue();
            if (feedback == null) {
                composer.a0(-1581839850);
                composer.q(false);
            } else {
                composer.a0(-1581839849);
                String feedbackText = feedback.message;
                // onAction is rebuilt when the onAnswer group equals 1048576 or when h(feedback)
                // is true. It binds that feedback object, so each new Feedback gets its own
                // action.
                boolean actionChanged = (allFlags & 0x380000) == 1048576 | composer.h(feedback);
                Object cachedAction = composer.M();
                if (actionChanged || cachedAction == empty) {
                    cachedAction = new FeedbackAction(onAnswer, feedback, (byte) 0);
                    composer.j0(cachedAction);
                }
                we0 onAction = (we0) cachedAction;
                boolean dismissChanged = composer.f(slot);
                Object cachedDismiss = composer.M();
                if (dismissChanged || cachedDismiss == empty) {
                    // The dismissal uses SlotClickAction with byte 0 and is cached only by slot.
                    cachedDismiss = new SlotClickAction(slot, (byte) 0);
                    composer.j0(cachedDismiss);
                }
                renderHint(feedbackText, onAction, (we0) cachedDismiss, composer, 0);
                composer.q(false);
            }
            composer.q(true);
        } else {
            composer.U();
        }
        ok1 scopeUpdate2 = composer.s();
        if (scopeUpdate2 == null) {
            return;
        }
        // The updater stores the original spec, not activeSpec, so the size check near the top
        // runs on the raw spec each time the body runs.
        scopeUpdate2.d = new ItemsUpdaterRoot(title, count, items, tagNames, spec, showModeTitle, onAnswer, onClose, onSkip, change);
    }

    public static final void renderResultList(ArrayList items, String query, hf0 onQueryChanged, boolean showResults, boolean placeholderMode,
            hf0 onTagSpoken, dg0 composer, int change) {
        uh bottomAlign = d3.j;
        uh centerAlign = d3.m;
        uh topAlign = d3.g;
        composer.b0(1288731139);
        // The bit groups are: items 4/2, query 32/16, onQueryChanged 256/128, showResults
        // 2048/1024, placeholderMode 16384/8192 and onTagSpoken 131072/65536. 74898 is
        // 2+16+128+1024+8192+65536.
        int flags = change | (composer.f(items) ? 4 : 2) | (composer.f(query) ? 32 : 16) | (composer.h(onQueryChanged) ? 256 : 128)
                | (composer.g(showResults) ? 2048 : 1024) | (composer.g(placeholderMode) ? 16384 : 8192) | (composer.h(onTagSpoken) ? 131072 : 65536);
        if (composer.R(flags & 1, (0x12493 & flags) != 74898)) {
            Object cachedFocus = composer.M();
            de empty = qs.a;
            if (cachedFocus == empty) {
                // focused starts as Boolean.FALSE and is cached once. The StateLambda focus
                // listener below is built with it, and suggestions are shown only while it holds
                // true.
                cachedFocus = c02.m(Boolean.FALSE);
                composer.j0(cachedFocus);
            }
            v11 focused = (v11) cachedFocus;
            sp colors = ((mx0) composer.j(px0.b)).a;
            int queryBits = flags & 0x70;
            // onSubmit is rebuilt when the query check was true (group value 32) or the
            // onTagSpoken check was true (group value 131072). That way QueryFilter binds the
            // current query text.
            int submitChanged = (queryBits == 32 ? 1 : 0) | ((flags & 0x70000) == 131072 ? 1 : 0);
            Object cachedSubmit = composer.M();
            if (submitChanged != 0 || cachedSubmit == empty) {
                cachedSubmit = new QueryFilter(query, onTagSpoken);
                composer.j0(cachedSubmit);
            }
            we0 onSubmit = (we0) cachedSubmit;
            String submitLabel = ry1.z(2131427525, composer);
            Object cachedRequester = composer.M();
            if (cachedRequester == empty) {
                cachedRequester = new vc0();
                composer.j0(cachedRequester);
            }
            vc0 focusRequester = (vc0) cachedRequester;
            // In placeholderMode, a ValueEffect holding the focus requester goes to ja2.k with
            // zg2.a. Otherwise only a0 and q(false) are called for this slot.
            if (placeholderMode) {
                composer.a0(1520057936);
                Object cachedEffect = composer.M();
                if (cachedEffect == empty) {
                    cachedEffect = new ValueEffect(focusRequester, null, (byte) 3);
                    composer.j0(cachedEffect);
                }
                ja2.k((lf0) cachedEffect, composer, zg2.a);
            } else {
                composer.a0(-122800993);
            }
            composer.q(false);
            // Suggestions are recomputed when the items group equals 4 or the query group equals
            // 32. Focus and showResults do not affect the list, so changes to them reuse the
            // stored one.
            int suggestionsChanged = ((flags & 0xe) != 4 ? 0 : 1) | (queryBits == 32 ? 1 : 0);
            Object cachedSuggestions = composer.M();
            if (suggestionsChanged != 0 || cachedSuggestions == empty) {
                TextNormalizer normalizer = TextNormalizer.INSTANCE;
                String normalizedQuery = TextNormalizer.normalize(query);
                ArrayList matches = new ArrayList<>();
                int size = items.size();
                int index = 0;
                // Up to six names starting with the query, leaving out an exact match.
                while (index < size) {
                    Object element = items.get(index);
                    index++;
                    String candidate = (String) element;
                    TextNormalizer candidateNormalizer = TextNormalizer.INSTANCE;
                    candidate.getClass();
                    String prefix = TextNormalizer.normalize(query);
                    // A candidate is skipped when the normalized query is non-empty and q22.D
                    // rejects it against the normalized candidate, or when do0.m pairs the
                    // normalized candidate with normalizedQuery. normalize(query) is recomputed
                    // for each candidate but gives the same text as normalizedQuery.
                    if (prefix.length() != 0 && !q22.D(TextNormalizer.normalize(candidate), prefix, false)
                            || do0.m(TextNormalizer.normalize(candidate), normalizedQuery)) {
                        continue;
                    }
                    matches.add(element);
                }
                // Every item is filtered first, and only then does jp.Y0(6, matches) limit the
                // result.
                cachedSuggestions = jp.Y0(6, matches);
                composer.j0(cachedSuggestions);
            }
            Collection suggestions = (List) cachedSuggestions;
            cq columnPolicy = aq.a(new fe(8.0F, true, new ae((byte) 0)), d3.r, composer, 6);
            int keyHash = Long.hashCode(composer.U);
            zc1 locals = composer.l();
            cz0 modifier = cz0.a;
            fz0 materialized = ps.G(composer, modifier);
            gs.b.getClass();
            composer.d0();
            boolean inserting = composer.T;
            d2 factory = cr0.T;
            if (inserting) {
                composer.k(factory);
            } else {
                composer.m0();
            }
            t3 setPolicy = d3.B;
            s02.l(setPolicy, composer, columnPolicy);
            t3 setLocals = d3.A;
            s02.l(setLocals, composer, locals);
            Integer keyHashBoxed = keyHash;
            t3 setKeyHash = d3.C;
            s02.l(setKeyHash, composer, keyHashBoxed);
            s02.i(composer);
            t3 setModifier = d3.z;
            s02.l(setModifier, composer, materialized);
            String label = ry1.z(placeholderMode ? 2131427529 : 2131427518, composer);
            s50 themeLocal = px0.b;
            ba2 labelStyle = ((mx0) composer.j(themeLocal)).b.n;
            long labelColor = colors.s;
            g92.b(label, co0.B(modifier, 4.0F, 0.0F, 0.0F, 0.0F, 14), labelColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 48, 0, 131064);
            ro1 rowPolicy = qo1.a(new fe(8.0F, true, new ae((byte) 0)), d3.p, composer, 54);
            int rowKeyHash = Long.hashCode(composer.U);
            zc1 rowLocals = composer.l();
            fz0 rowMaterialized = ps.G(composer, modifier);
            composer.d0();
            if (composer.T) {
                composer.k(factory);
            } else {
                composer.m0();
            }
            s02.l(setPolicy, composer, rowPolicy);
            s02.l(setLocals, composer, rowLocals);
            dh1.q(rowKeyHash, composer, setKeyHash, composer);
            s02.l(setModifier, composer, rowMaterialized);
            mo1 fieldShape = no1.c(28.0F);
            bq0 keyboardOptions = new bq0(119);
            boolean submitRefChanged = composer.f(onSubmit);
            Object cachedImeAction = composer.M();
            if (submitRefChanged || cachedImeAction == empty) {
                cachedImeAction = new SubmitAction(onSubmit, (byte) 2);
                composer.j0(cachedImeAction);
            }
            hf0 onImeAction = (hf0) cachedImeAction;
            // Both the keyboard action and the button lead to the same onSubmit. SubmitAction is
            // cached by onSubmit, so a new QueryFilter brings a new action.
            aq0 keyboardActions = new aq0(62, onImeAction);
            long indicatorColor = colors.J;
            dn1 colorSpace = wp.u;
            // All 38 qx0.c(0, 0, 0, 0, wp.u) values in this method are identical: 36 here and two
            // for the button. indicatorColor fills the fifth, sixth and seventh slots of the
            // a(...) call, and the remaining slots get these values, null or 0L.
            long clear1 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear2 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear3 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear4 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear5 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear6 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear7 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear8 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear9 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear10 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear11 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear12 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear13 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear14 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear15 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear16 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear17 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear18 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear19 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear20 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear21 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear22 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear23 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear24 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear25 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear26 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear27 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear28 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear29 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear30 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear31 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear32 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear33 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear34 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear35 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear36 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            z62 fieldColors = ae1.k(((mx0) composer.j(themeLocal)).a, (v92) composer.j(w92.a))
                    .a(clear1, clear2, clear3, clear4, indicatorColor, indicatorColor, indicatorColor, clear5, clear6, clear7, null, 0L, 0L, 0L,
                    clear8, clear9, clear10, clear11, clear12, clear13, clear14, clear15, clear16, clear17, clear18, clear19, clear20, clear21,
                    clear22, clear23, clear24, clear25, clear26, clear27, clear28, clear29, clear30, clear31, clear32, clear33, clear34, clear35,
                    clear36);
            // The same focusRequester object given to ValueEffect above is attached to the field
            // through qx0.B, which links the effect to this field.
            fz0 focusModifier = qx0.B(new qr0(1.0F, true), focusRequester);
            Object cachedFocusListener = composer.M();
            v11 focusState;
            if (cachedFocusListener == empty) {
                // focusState is assigned inside the condition only to reuse focused, and both
                // branches leave it equal to focused.
                cachedFocusListener = new StateLambda(focusState = focused, (byte) 8);
                composer.j0(cachedFocusListener);
            } else {
                focusState = focused;
            }
            fz0 focusAware = do0.i0(focusModifier, (hf0) cachedFocusListener);
            fz0 border;
            if (placeholderMode) {
                composer.a0(1428037895);
                // Only placeholderMode adds a border, of width 2.0F with uc1.c's color and the
                // same no1.c(28.0F) shape as the field.
                border = qx0.s(modifier, 2.0F, uc1.c.b.a(composer).a, no1.c(28.0F));
                composer.q(false);
            } else {
                composer.a0(1428040389);
                composer.q(false);
                border = modifier;
            }
            fz0 fieldModifier = focusAware.d(border);
            pr placeholder = qx0.G(2130120408, new PlaceholderContent(placeholderMode), composer);
            int shifted = flags >> 3;
            q12 focusedState = focusState;
            // flags >> 3 moves the query group 32/16 to 4/2 and the onQueryChanged group 256/128
            // to 32/16. flags & 0x1c00 keeps showResults in the fourth group, matching gz1.a's
            // first, second and fourth arguments, and 0xc00000 adds fixed bits.
            gz1.a(query, onQueryChanged, fieldModifier, showResults, null, placeholder, null, keyboardOptions, keyboardActions, true, 0, 0, fieldShape,
                    fieldColors, composer, shifted & 0xe | 0xc00000 | shifted & 0x70 | flags & 0x1c00);
            // The submit button needs showResults and a false q22.I(query). Suggestions and focus
            // play no part in whether it is enabled.
            boolean submitEnabled = showResults && !q22.I(query);
            mo1 buttonShape = no1.c(20.0F);
            long buttonContainer = colors.a;
            long buttonContent = colors.b;
            long clear37 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long clear38 = qx0.c(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            sp buttonScheme = ((mx0) composer.j(themeLocal)).a;
            dj0 defaults = buttonScheme.a0;
            // The default button colors are built once and stored in buttonScheme.a0, so later
            // calls on the same scheme object reuse them. Only the first call makes the four tp.d
            // lookups.
            if (defaults == null) {
                defaults = new dj0(tp.d(buttonScheme, 25), tp.d(buttonScheme, 9), pp.b(0.1F, tp.d(buttonScheme, 17)), pp.b(0.38F, tp.d(buttonScheme, 17)));
                buttonScheme.a0 = defaults;
            }
            dj0 buttonColors = defaults.a(buttonContainer, buttonContent, clear37, clear38);
            fz0 buttonSize = gy1.f(modifier, 56.0F);
            boolean submitLabelChanged = composer.f(submitLabel);
            Object cachedSemantics = composer.M();
            if (submitLabelChanged || cachedSemantics == empty) {
                cachedSemantics = new SemanticsLabel(submitLabel, (byte) 11);
                composer.j0(cachedSemantics);
            }
            fz0 buttonModifier = ju1.a(buttonSize, false, (hf0) cachedSemantics);
            ct.c(1572864, qx0.G(266531453, new IconContent(colors, (byte) 1), composer), onSubmit, composer, buttonColors, buttonModifier, buttonShape,
                    submitEnabled);
            composer.q(true);
            // Four conditions must all hold: showResults, focused true, not placeholderMode, and a
            // non-empty suggestion list.
            boolean showSuggestions = showResults && (Boolean) focusedState.getValue() && !placeholderMode && !suggestions.isEmpty();
            z70 fadeIn = t70.b(null, 0.0F, 3);
            h12 expandSpring = c6.P(0.0F, 400.0F, new en0(4294967297L), 1);
            th centerVertical = d3.q;
            SizeFunction expandSize = new SizeFunction((byte) 15);
            th topVertical = d3.o;
            // centerVertical.equals(centerVertical) is true, so expandFrom is topAlign only if
            // d3.q equals d3.o, and centerAlign otherwise; bottomAlign is not reached.
            // shrinkTowards follows the same rule.
            uh expandFrom = centerVertical.equals(topVertical) ? topAlign : centerVertical.equals(centerVertical) ? centerAlign : bottomAlign;
            SizeAdapter expandAdapter = new SizeAdapter(expandSize, (byte) 19);
            z70 enter = fadeIn.a(new z70(new o70(null, null, new nm(expandFrom, expandAdapter, expandSpring), null, null, null, 123)));
            x80 fadeOut = t70.c(null, 0.0F, 3);
            h12 shrinkSpring = c6.P(0.0F, 400.0F, new en0(4294967297L), 1);
            SizeFunction shrinkSize = new SizeFunction((byte) 9);
            uh shrinkTowards = centerVertical.equals(topVertical) ? topAlign : centerVertical.equals(centerVertical) ? centerAlign : bottomAlign;
            SizeAdapter shrinkAdapter = new SizeAdapter(shrinkSize, (byte) 20);
            // oz.b gets showSuggestions with enter and exit transitions built from matching 400.0F
            // springs. SuggestionsContent receives the suggestions, onTagSpoken and colors.
            oz.b(showSuggestions, null, enter, fadeOut.a(new x80(new o70(null, null, new nm(shrinkTowards, shrinkAdapter, shrinkSpring), null, null, null, 123))),
                    null, qx0.G(-1014535138, new SuggestionsContent(suggestions, onTagSpoken, colors, (byte) 4), composer), composer, 200064);
            composer.q(true);
        } else {
            composer.U();
        }
        ok1 scopeUpdate = composer.s();
        if (scopeUpdate == null) {
            return;
        }
        // ResultUpdater keeps all six original arguments and the raw change value.
        scopeUpdate.d = new ResultUpdater(items, query, onQueryChanged, showResults, placeholderMode, onTagSpoken, change);
    }

    public static final void renderStatus(SlotState slot, dg0 composer, int change) {
        composer.b0(1867341362);
        // This method has a single bit group, with slot at 4/2.
        int flags = (composer.f(slot) ? 4 : 2) | change;
        ok1 scopeUpdate;
        StatusLambda update;
        body: {
            if (composer.R(flags & 1, (flags & 3) != 2)) {
                SlotSpec spec = slot.spec;
                // With no spec, the method assigns StatusLambda with byte 0 and returns before any
                // a0 call. The byte 1 updater at the end serves every other path.
                if (spec == null) {
                    scopeUpdate = composer.s();
                    if (scopeUpdate != null) {
                        update = new StatusLambda(slot, change, (byte) 0);
                        scopeUpdate.d = update;
                        return;
                    }
                    return;
                }
                // Ordinal 1 starts SpecUpdateEffect keyed on zg2.a. Ordinals 0 and 2 both reach
                // the ActionEffect block below, because 0 skips the inner tests and 2 passes both
                // of them. Any other ordinal only calls a0 and q(false).
                int ordinal = spec.mode.ordinal();
                de empty = qs.a;
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        composer.a0(-781271999);
                        // (flags & 0xe) == 4 means composer.f(slot) was true. A new spec or a new
                        // slot rebuilds the effect object.
                        boolean changed = composer.h(spec) | (flags & 0xe) == 4;
                        Object cachedEffect = composer.M();
                        if (changed || cachedEffect == empty) {
                            cachedEffect = new SpecUpdateEffect(spec, slot, null, (byte) 1);
                            composer.j0(cachedEffect);
                        }
                        ja2.k((lf0) cachedEffect, composer, zg2.a);
                        composer.q(false);
                        break body;
                    }
                    if (ordinal != 2) {
                        composer.a0(-781265034);
                        composer.q(false);
                        break body;
                    }
                }
                composer.a0(-781276200);
                // round is read through slot.round.h() and passed as the key to ja2.k, so this
                // effect's key is the round value rather than zg2.a.
                Integer round = slot.round.h();
                boolean changed = composer.h(spec) | (flags & 0xe) == 4;
                Object cachedEffect = composer.M();
                if (changed || cachedEffect == empty) {
                    // Here ActionEffect with byte 26 takes spec and slot, while renderPanel builds
                    // the same class with byte 27 and progress.
                    cachedEffect = new ActionEffect(spec, slot, null, (byte) 26);
                    composer.j0(cachedEffect);
                }
                ja2.k((lf0) cachedEffect, composer, round);
                composer.q(false);
            } else {
                composer.U();
            }
        }
        scopeUpdate = composer.s();
        if (scopeUpdate == null) {
            return;
        }
        update = new StatusLambda(slot, change, (byte) 1);
        scopeUpdate.d = update;
    }
}
