/*
 * Lays out chart-style views of a list of entries, each as a chip or label the user can select.
 * Every composable follows the same order: open a restart group, build a dirty mask saying which
 * arguments changed, then either run the body or skip to the group end. Last, it registers a block
 * that can run the call again with the same arguments. The body keeps state in the composer's
 * remembered slots, so derived data survives recomposition and is rebuilt only when its inputs
 * change. Seeded randoms give per-item tilts, phases and styles, and the static shape and font
 * tables plus the arithmetic helpers at the end feed the label sizing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class ChartContentKt {
    /**
     * Shape handed to SelectableCard's chip as its first argument when bit 8 of that method's
     * defaults mask is set.
     */
    public static final RoundedShape DefaultPadding = HarmonyCanvasRenderEngine.size(20.0F);
    public static final float ItemHeight;
    public static final List CornerShapes;
    /**
     * Pairs of shape and inset fraction; WrappedText picks one per label by LabelStyle.shapeIndex,
     * drawn from [0, size()), so the index always falls inside this list.
     */
    public static final List WeightedShapes;
    /**
     * WrappedText stores a random index into this list in each LabelStyle and styleFor reads it
     * back, so reordering the list changes which font every label gets.
     */
    public static final List Fonts;
    /**
     * Fixed text size copied into each label style in WrappedText before measuring, so the
     * measured sizes match the text that is drawn.
     */
    public static final long LabelSize;
    /**
     * Gap in dp that WrappedText converts to pixels and adds to each label's text height before
     * padding it into the final height.
     */
    public static final float LabelSpacing;

    static {
        ItemHeight = 34.0F;
        CornerShapes = ListUtils.listOf(new RoundedShape[]{HarmonyCanvasRenderEngine.percent(46, 54, 42, 58), HarmonyCanvasRenderEngine.percent(58, 42, 55, 45), HarmonyCanvasRenderEngine.percent(40, 60, 60, 40)});
        // Each shape is paired with the inset fraction its label has to keep clear of the edges.
        PairValue[] pairs = new PairValue[9];
        pairs[0] = new PairValue(HarmonyCanvasRenderEngine.circle(), 0.1F);
        pairs[1] = new PairValue(new PathShape(new ArrowInfo((byte) 29)), 0.16F);
        pairs[2] = new PairValue(HarmonyCanvasRenderEngine.size(3.0F), 0.08F);
        // The same boxed weight object serves entries 3 and 4, so both keep their labels 12% clear
        // of each edge.
        Float sharedWeight = 0.12F;
        pairs[3] = new PairValue(HarmonyCanvasRenderEngine.percent(50, 8, 50, 8), sharedWeight);
        pairs[4] = new PairValue(HarmonyCanvasRenderEngine.percent(48, 30, 60, 22), sharedWeight);
        pairs[5] = new PairValue(new PathShape(new HardwareSizeRule(new float[]{0.25F, 0.0F, 0.75F, 0.0F, 1.0F, 0.5F, 0.75F, 1.0F, 0.25F, 1.0F, 0.0F, 0.5F},
                (byte) 12)), 0.2F);
        pairs[6] = new PairValue(new PathShape(new HardwareSizeRule(new float[]{0.12F, 0.0F, 1.0F, 0.0F, 0.88F, 1.0F, 0.0F, 1.0F}, (byte) 12)), 0.15F);
        pairs[7] = new PairValue(new PathShape(new HardwareSizeRule(new float[]{0.3F, 0.0F, 0.7F, 0.0F, 1.0F, 0.3F, 1.0F, 0.7F, 0.7F, 1.0F, 0.3F, 1.0F,
                0.0F, 0.7F, 0.0F, 0.3F}, (byte) 12)), 0.14F);
        pairs[8] = new PairValue(new PathShape(new HardwareSizeRule(new float[]{0.0F, 0.0F, 0.85F, 0.0F, 1.0F, 0.5F, 0.85F, 1.0F, 0.0F, 1.0F, 0.12F, 0.5F},
                (byte) 12)), 0.17F);
        // Insets run from 0.08 to 0.2. WrappedText divides a label's width by 1 - 2 * inset, so
        // the 0.2 entry widens its label by 1 / 0.6, about 1.67 times.
        WeightedShapes = ListUtils.listOf(pairs);
        // Order matters: LabelStyle keeps a position in this list, not the family itself.
        Fonts = ListUtils.listOf(new FontFamilies[]{FontDefaults.primary, FontDefaults.secondary, FontFamilies.Serif, FontFamilies.Monospace});
        LabelSize = TextUnits.sp(12);
        LabelSpacing = 14.0F;
    }

    /**
     * Hosts the banner content in a full-size boxWithConstraints. It remembers a float offset that
     * starts at 0 and a coroutine scope, each created only on the first pass and reused
     * afterwards. The latest profileStore and drag go through rememberUpdatedState, so the
     * ContentBlock always reads current values without being rebuilt.
     */
    public static final void ProfileBanner(ScrollConfig profileStore, ScrollConfig drag, Modifier modifier, Composer composer, int changed) {
        // getClass on a null reference throws NullPointerException, so a null argument fails here
        // before any group is opened.
        profileStore.getClass();
        drag.getClass();
        composer.startRestartGroup(-1261919604);
        // Each argument gets a bit slot: 4 marks profileStore as changed and 2 as unchanged, and
        // 32 or 16 do the same for drag. 0x180 fills the modifier slot so it always reads
        // unchanged. Masking with 0x93 and comparing with 146 (128 + 16 + 2) skips the body only
        // when both tracked arguments read unchanged and bit 0 is clear.
        int dirty = (composer.changedInstance(profileStore) ? 4 : 2) | changed | (composer.changedInstance(drag) ? 32 : 16) | 0x180;
        Modifier resolvedModifier;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Object offsetValue = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.Empty;
            // The Empty sentinel marks a slot that has never been written, so the state is created
            // once and later passes get the same holder back.
            if (offsetValue == empty) {
                offsetValue = EffectFactory.mutableFloatStateOf(0.0F);
                composer.updateRememberedValue(offsetValue);
            }
            FloatHolder dragOffset = (FloatHolder) offsetValue;
            Object scopeValue = composer.rememberedValue();
            if (scopeValue == empty) {
                scopeValue = EffectFactory.createCoroutineScope(composer);
                composer.updateRememberedValue(scopeValue);
            }
            CoroutineScopeRef scope = (CoroutineScopeRef) scopeValue;
            // Wrapping both callbacks in updated state lets long-lived lambdas see the newest
            // callback without re-creating the ContentBlock.
            StateRef profileState = TimeUtils.rememberUpdatedState(profileStore, composer);
            StateRef dragState = TimeUtils.rememberUpdatedState(drag, composer);
            ThemeColors colors = ThemeSet.Ember.colors(composer);
            CalendarUiKt2.boxWithConstraints(Modifiers.FillMaxSize, AlignmentKeys.TopCenter, DoubleUtils.composableLambda(1732457462, new ContentBlock(colors, profileState, scope, dragOffset, dragState), composer), composer, 3120, 4);
            // When the body runs, the restart block receives the empty modifier rather than the
            // caller's. Only the skip branch passes the caller's modifier back.
            resolvedModifier = EmptyModifier.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        // endRestartGroup returns null when there is no scope to restart. Otherwise the block
        // holds the same arguments and changed bits so the scope can call this method again.
        if (endRestartGroup != null) {
            endRestartGroup.block = new ComposeLambda(profileStore, drag, resolvedModifier, changed);
        }
    }

    /**
     * Fills a full-size box with a ListBlock built from the items and callbacks. The dirty mask
     * and skip test match ProfileBanner, except that items and callbacks are compared with changed
     * rather than changedInstance.
     */
    public static final void ItemsRow(List items, DragHandler callbacks, Modifier modifier, Composer composer, int changed) {
        items.getClass();
        callbacks.getClass();
        composer.startRestartGroup(-1617401754);
        int dirty = (composer.changed(items) ? 4 : 2) | changed | (composer.changed(callbacks) ? 32 : 16) | 0x180;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            CalendarUiKt2.boxWithConstraints(Modifiers.FillMaxSize, null, DoubleUtils.composableLambda(-216834244, new ListBlock(items, callbacks, (byte) 8), composer), composer, 3072, 6);
            // The body overwrites the caller's modifier with the empty one, and that value is what
            // the restart block captures.
            modifier = EmptyModifier.INSTANCE;
        } else {
            composer.skipToGroupEnd();
        }
        Modifier resolvedModifier = modifier;
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ItemBlock(items, callbacks, resolvedModifier, changed, (byte) 1);
        }
    }

    /**
     * Draws one entry as a chip whose color is the entry theme's accent and whose selected state
     * comes from callbacks.selectedFor. The padding shape and the selected flag are optional, and
     * the defaults bits choose between the caller's value and the built-in one.
     */
    public static final void SelectableCard(ListEntry entry, DragHandler callbacks, Modifier modifier, InsetsSpec padding, boolean selected, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(472845870);
        // Here modifier has its own tracked slot (256 changed, 128 unchanged), unlike the list
        // composables, which fix that slot with 0x180.
        int dirty = (composer.changed(entry) ? 4 : 2) | changed | (composer.changed(callbacks) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128);
        int paddingDefault = defaults & 8;
        int dirtyWithPadding;
        InsetsSpec resolvedPadding;
        // Bit 8 of defaults means padding was omitted. 0xc00 then fills its slot as unchanged, and
        // the real default is applied inside the body.
        if (paddingDefault != 0) {
            dirtyWithPadding = dirty | 0xc00;
            resolvedPadding = padding;
        } else {
            resolvedPadding = padding;
            dirtyWithPadding = dirty | (composer.changed(padding) ? 2048 : 1024);
        }
        // Bit 16 of defaults means selected was omitted. If the caller already filled that slot
        // (changed & 0x6000), the composer is not asked again.
        int selectedDefault = defaults & 0x10;
        if (selectedDefault != 0) {
            dirtyWithPadding |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirtyWithPadding |= composer.changed(selected) ? 16384 : 8192;
        }
        // 9362 is 8192 + 1024 + 128 + 16 + 2, the pattern in which all five slots read unchanged.
        // Any changed slot, or bit 0, runs the body.
        if (composer.shouldExecute(dirtyWithPadding & 1, (dirtyWithPadding & 0x2493) != 9362)) {
            if (paddingDefault != 0) {
                // Defaults are applied only inside the executed branch, so a skipped pass keeps
                // the caller's padding in resolvedPadding.
                resolvedPadding = DefaultPadding;
            }
            if (selectedDefault != 0) {
                selected = true;
            }
            long color = entry.appearance.theme.colors(composer).accent;
            boolean isSelected = (Boolean) callbacks.selectedFor.invoke(entry);
            boolean enabled = callbacks.enabled;
            // The click handler is rebuilt when the callbacks slot reads 32 (changed) or the entry
            // slot reads 4. For example, a new entry with the same callbacks gives 0 | 1 and a
            // fresh DragAction, while an unchanged pass reuses the remembered one.
            int clickInvalid = ((dirtyWithPadding & 0x70) == 32 ? 1 : 0) | ((dirtyWithPadding & 0xe) != 4 ? 0 : 1);
            Object clickValue = composer.rememberedValue();
            if (clickInvalid != 0 || clickValue == ComposerDefaults.Empty) {
                clickValue = new DragAction((byte) 2, callbacks, entry);
                composer.updateRememberedValue(clickValue);
            }
            ScrollConfig onClick = (ScrollConfig) clickValue;
            ContentLambda content = DoubleUtils.composableLambda(1693843795, new SelectableContent((byte) 0, callbacks, entry), composer);
            // Each parameter owns three bits starting at bit 3k + 1. Shifting by 6 moves this
            // method's modifier slot (0x380) to the chip's fifth slot (0xe000) and its selected
            // slot (0xe000) to the chip's seventh (0x380000). dirty >> 9 & 0xe moves the padding
            // slot (0xc00) into the chip's first slot.
            int shifted = dirtyWithPadding << 6;
            DoubleUtils.chip(resolvedPadding, color, isSelected, onClick, modifier, enabled, selected, null, content, composer,
                    shifted & 0x380000 | (dirtyWithPadding >> 9 & 0xe | 0x6000000 | 0xe000 & shifted), 128);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block keeps the original defaults mask together with the resolved
            // padding and selected values, so a rerun applies the same defaults rule again.
            endRestartGroup.block = new EntriesBlock(entry, callbacks, modifier, resolvedPadding, selected, changed, defaults);
        }
    }

    /**
     * Shows the items in a full-size box whose ContentBlock gets the theme palette, the current
     * selection through rememberUpdatedState, and a remembered boolean that starts false and is
     * created only once.
     */
    public static final void LabelRow(List items, DragHandler callbacks, Modifier modifier, Composer composer, int changed) {
        items.getClass();
        callbacks.getClass();
        composer.startRestartGroup(307755778);
        int dirty = (composer.changed(items) ? 4 : 2) | changed | (composer.changed(callbacks) ? 32 : 16) | 0x180;
        Modifier resolvedModifier;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // The palette is read from the LocalTheme provider on every executed pass, so a theme
            // change reaches the content without any argument changing.
            Palette palette = ((ThemeContext) composer.consume(LocalProviders.LocalTheme)).palette;
            StateRef selectionState = TimeUtils.rememberUpdatedState(callbacks.selection, composer);
            Object expandedValue = composer.rememberedValue();
            if (expandedValue == ComposerDefaults.Empty) {
                expandedValue = TimeUtils.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(expandedValue);
            }
            StateRef expanded = (StateRef) expandedValue;
            CalendarUiKt2.boxWithConstraints(Modifiers.FillMaxSize, null, DoubleUtils.composableLambda(-1599164584, new ContentBlock(items, palette, expanded, callbacks, selectionState), composer), composer, 3072, 6);
            resolvedModifier = EmptyModifier.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ItemBlock(items, callbacks, resolvedModifier, changed, (byte) 2);
        }
    }

    /**
     * Builds one remembered (period, phase) pair per item from a random seeded with seed, then
     * hands the items, pairs, a remembered Counter and the callbacks to a ScrollBlock in a
     * full-size box.
     */
    public static final void ScatterPoints(List items, long seed, DragHandler callbacks, Modifier modifier, Composer composer, int changed) {
        items.getClass();
        callbacks.getClass();
        composer.startRestartGroup(-1961783463);
        // Four slots: items (4/2), seed (32/16), callbacks (256/128), and modifier, which is fixed
        // by 0xc00. The test against 1170 (1024 + 128 + 16 + 2) skips only when the three tracked
        // slots read unchanged.
        int dirty = changed | (composer.changed(items) ? 4 : 2) | (composer.changed(seed) ? 32 : 16) | (composer.changed(callbacks) ? 256 : 128) | 0xc00;
        Modifier resolvedModifier;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // The pairs are regenerated only when the seed slot reads changed or the item count
            // differs. A list swapped for another of the same size keeps its earlier pairs.
            boolean invalid = (dirty & 0x70) == 32 | composer.changed(items.size());
            Object pointsValue = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.Empty;
            if (invalid || pointsValue == empty) {
                SeededRandom random = Randoms.random(seed);
                // collectionSizeOrDefault presizes the list from the item count, with 10 as its
                // fallback capacity.
                ArrayList generated = new ArrayList<>(IterableUtils.collectionSizeOrDefault(items, 10));
                for (ListEntry entry : (List<ListEntry>) items) {
                    // The entry itself is not read; each pass of the loop only consumes two random
                    // draws, so the pairs depend on the seed and the position alone.
                    Integer period = random.nextInt(2600, 5200);
                    // nextFloat scaled by 2π turns a value in [0, 1) into a phase angle below one
                    // full turn, for example 0.25 gives about 1.571.
                    Float phase = random.nextFloat() * 2.0F * 3.1415927F;
                    generated.add(new PairValue(period, phase));
                }
                composer.updateRememberedValue(generated);
                pointsValue = generated;
            }
            List points = (List) pointsValue;
            Object counterValue = composer.rememberedValue();
            if (counterValue == empty) {
                // The Counter is created once and then bound to the composer on every executed
                // pass.
                counterValue = new Counter();
                composer.updateRememberedValue(counterValue);
            }
            Counter counter = (Counter) counterValue;
            counter.bind(0, composer);
            CalendarUiKt2.boxWithConstraints(Modifiers.FillMaxSize, null, DoubleUtils.composableLambda(669592367, new ScrollBlock(items, points, counter, callbacks, (byte) 3), composer), composer, 3072, 6);
            resolvedModifier = EmptyModifier.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RowBlock(items, seed, callbacks, resolvedModifier, changed, (byte) 1);
        }
    }

    /**
     * Emits a column of nodes directly. Its first child is a weighted box holding a horizontally
     * scrollable column of rows, one row per chunk of columns items, with an optional fade at the
     * bottom. Below the box comes an optional spacer and ItemLabel for activeEntry. Every node is
     * opened with startReusableNode and closed with end(true), and the closes must match the opens
     * in reverse order.
     */
    public static final void GridLayout(List items, ListEntry activeEntry, int columns, DragHandler callbacks, Modifier modifier, Composer composer, int changed) {
        NodeSetter setModifier = AlignmentKeys.SetModifier;
        NodeSetter setHash = AlignmentKeys.SetCompositeKeyHash;
        NodeSetter setLocals = AlignmentKeys.SetResolvedCompositionLocals;
        NodeSetter setPolicy = AlignmentKeys.SetMeasurePolicy;
        items.getClass();
        callbacks.getClass();
        composer.startRestartGroup(1419471562);
        int dirtyItems = changed | (composer.changed(items) ? 4 : 2);
        // The activeEntry slot is asked of the composer only when the caller left bits 0x30 empty.
        // callbacks uses 2048/1024, and 0x6000 fixes the modifier slot.
        int dirty = ((changed & 0x30) == 0 ? dirtyItems | (composer.changed(activeEntry) ? 32 : 16) : dirtyItems) | (composer.changed(callbacks) ? 2048 : 1024) | 0x6000;
        Modifier resolvedModifier;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            Palette palette = ((ThemeContext) composer.consume(LocalProviders.LocalTheme)).palette;
            // A single column uses tighter row spacing (8 instead of 10), and GridCell gets the
            // same columns value and makes the same check to pick smaller cells.
            int singleColumn = columns == 1 ? 1 : 0;
            VerticalArrangement top = CalendarUiKt.Top;
            HorizontalAlignment start = AlignmentKeys.Start;
            ColumnPolicy columnPolicy = LayoutFactory.columnMeasurePolicy(top, start, composer, 0);
            int columnHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap columnLocals = composer.currentCompositionLocalMap();
            EmptyModifier base = EmptyModifier.INSTANCE;
            Modifier columnModifier = ComposerSlots.materializeModifier(composer, base);
            UiNodeCompanion.INSTANCE.getClass();
            // On the first composition the node is created through the constructor; later passes
            // reuse the existing node. Then the measure policy, the locals, the key hash and the
            // modifier are set, in that order, for every node in this method.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory constructor = UiNodes.Constructor;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, columnPolicy);
            NodeUpdater.set(setLocals, composer, columnLocals);
            NodeUpdates.applyCompositeKeyHash(columnHash, composer, setHash, composer);
            NodeUpdater.set(setModifier, composer, columnModifier);
            ScrollPosition scrollPosition = CalendarUiKt2.rememberScrollState(composer);
            // Weight 1 without fill lets the box take the column's leftover height, which leaves
            // room for the optional label below it.
            WeightModifier boxWeight = new WeightModifier(1.0F, false);
            LayoutPolicy boxPolicy = BoxFactory.boxMeasurePolicy(AlignmentKeys.Center, false);
            int boxHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap boxLocals = composer.currentCompositionLocalMap();
            Modifier boxModifier = ComposerSlots.materializeModifier(composer, boxWeight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, boxPolicy);
            NodeUpdater.set(setLocals, composer, boxLocals);
            NodeUpdates.applyCompositeKeyHash(boxHash, composer, setHash, composer);
            NodeUpdater.set(setModifier, composer, boxModifier);
            Modifier scrollModifier = CalendarUiKt2.horizontalScroll(base, scrollPosition);
            // Vertical gap between rows, 8 for one column and 10 otherwise.
            float spacing = singleColumn != 0 ? 8.0F : 10.0F;
            ColumnPolicy rowsPolicy = LayoutFactory.columnMeasurePolicy(new SpacedArrangement(spacing, true, new SpacingAlign((byte) 0)), start, composer, 0);
            int rowsHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap rowsLocals = composer.currentCompositionLocalMap();
            Modifier rowsModifier = ComposerSlots.materializeModifier(composer, scrollModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, rowsPolicy);
            NodeUpdater.set(setLocals, composer, rowsLocals);
            NodeUpdates.applyCompositeKeyHash(rowsHash, composer, setHash, composer);
            NodeUpdater.set(setModifier, composer, rowsModifier);
            composer.startReplaceGroup(-121811454);
            // chunked splits the items into rows of columns entries each; for example, 7 items in
            // 3 columns become rows of 3, 3 and 1.
            ArrayList rows = CollectionUtils.chunked(items, columns);
            int rowTotal = rows.size();
            int position = 0;
            int rowIndex = 0;
            while (position < rowTotal) {
                Object rowValue = rows.get(position);
                position++;
                int nextRowIndex = rowIndex + 1;
                // The index can only be negative after int overflow, and the overflow helper
                // throws in that case.
                if (rowIndex < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                List row = (List) rowValue;
                Modifier rowModifier = DoubleUtils.rowFill();
                RowPolicy rowPolicy = RowLayouts.rowMeasurePolicy(new SpacedArrangement(10.0F, true, new SpacingAlign((byte) 0)), AlignmentKeys.Top, composer, 6);
                int rowHash = Long.hashCode(composer.compositeKeyHash);
                LocalMap rowLocals = composer.currentCompositionLocalMap();
                Modifier rowNodeModifier = ComposerSlots.materializeModifier(composer, rowModifier);
                UiNodeCompanion.INSTANCE.getClass();
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setPolicy, composer, rowPolicy);
                NodeUpdater.set(setLocals, composer, rowLocals);
                NodeUpdates.applyCompositeKeyHash(rowHash, composer, setHash, composer);
                NodeUpdater.set(setModifier, composer, rowNodeModifier);
                // Separate replace groups for the cells and for the spacers keep each part's slot
                // positions apart when the row length changes.
                composer.startReplaceGroup(-420765384);
                Iterator cells = row.iterator();
                int cellIndex = 0;
                while (cells.hasNext()) {
                    Object cellValue = cells.next();
                    int nextCellIndex = cellIndex + 1;
                    if (cellIndex < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    ListEntry cell = (ListEntry) cellValue;
                    // Flat position of the cell in items, for example row 2, cell 0 with 3 columns
                    // gives 6. GridCell uses it to key its effect.
                    int index = rowIndex * columns + cellIndex;
                    if (!(1.0F > 0.0)) {
                        ErrorUtils.illegalArgument("invalid weight; must be greater than zero");
                    }
                    WeightModifier cellWeight = new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
                    int stability = ListEntry.STABILITY;
                    // Masking with 0x1f80 passes the columns slot (0x380) and the callbacks slot
                    // (0x1c00) through unchanged, because GridCell takes groupCount and callbacks
                    // in the same third and fourth positions.
                    GridCell(cell, index, columns, callbacks, cellWeight, composer, dirty & 0x1f80);
                    cellIndex = nextCellIndex;
                }
                composer.end(false);
                composer.startReplaceGroup(-420759657);
                // Pad a short last row with empty weighted spacers so cells keep their width.
                int missing = columns - row.size();
                // missing is 0 for full rows; in the 7-item, 3-column example the last row gets
                // two spacers.
                for (int filler = 0; filler < missing; filler++) {
                    if (!(1.0F > 0.0)) {
                        ErrorUtils.illegalArgument("invalid weight; must be greater than zero");
                    }
                    SpacerUtils.spacer(composer, new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true));
                }
                composer.end(false);
                composer.end(true);
                rowIndex = nextRowIndex;
            }
            composer.end(false);
            composer.end(true);
            // The fade strip is drawn only while the scroll state can still move forward. It is 48
            // dp tall, spans the box width at the bottom centre, and blends from the first stop to
            // the palette's surface color.
            if (scrollPosition.canScrollForward()) {
                composer.startReplaceGroup(-536095696);
                BoxAlignment bottomCenter = AlignmentKeys.BottomCenter;
                Modifier fadeModifier = Modifiers.height(Modifiers.fillMaxWidth(BoxScopeImpl.INSTANCE.align(base, bottomCenter), 1.0F), 48.0F);
                ColorStop[] stops = new ColorStop[2];
                stops[0] = new ColorStop(0L);
                long surface = palette.surface;
                stops[1] = new ColorStop(surface);
                List stopList = ListUtils.listOf(stops);
                BoxFactory.box(DoubleUtils.background(fadeModifier, new GradientFill(stopList, 0L, 2139095040L)), composer, 0);
                composer.end(false);
            } else {
                // An empty group with its own key keeps the slot layout consistent whichever
                // branch runs.
                composer.startReplaceGroup(-535784332);
                composer.end(false);
            }
            // This end closes the weighted box node, so the fade sits inside the box above the
            // scrolled rows.
            composer.end(true);
            if (activeEntry != null) {
                composer.startReplaceGroup(312973975);
                SpacerUtils.spacer(composer, Modifiers.height(base, 16.0F));
                int stability = ListEntry.STABILITY;
                // dirty >> 3 & 0xe moves the activeEntry slot (0x70) into ItemLabel's first slot,
                // and dirty >> 6 & 0x70 moves the callbacks slot (0x1c00) into its second.
                ItemLabel(activeEntry, callbacks, composer, dirty >> 3 & 0xe | dirty >> 6 & 0x70);
                composer.end(false);
            } else {
                composer.startReplaceGroup(313057582);
                composer.end(false);
            }
            // Closes the outer column node opened first in this method.
            composer.end(true);
            resolvedModifier = base;
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ColumnBlock(items, activeEntry, columns, callbacks, resolvedModifier, changed);
        }
    }

    /**
     * Draws one grid entry as a chip that is clickable and selectable. A remembered float offset
     * starts at 0 and is changed by a launched effect, and a graphics layer reads it. The corner
     * size and minimum height depend on how many columns the grid has.
     */
    public static final void GridCell(ListEntry entry, int index, int groupCount, DragHandler callbacks, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(374530502);
        int dirty;
        // Each slot is asked of the composer only when the caller left its bits empty. For entry,
        // bit 8 selects an instance comparison instead of an equality check.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(entry) : composer.changedInstance(entry)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(groupCount) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(callbacks) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(modifier) ? 16384 : 8192;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            boolean singleColumn;
            if (groupCount == 1) {
                singleColumn = true;
            } else {
                singleColumn = false;
            }
            Object offsetValue = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.Empty;
            if (offsetValue == empty) {
                offsetValue = EffectFactory.mutableFloatStateOf(0.0F);
                composer.updateRememberedValue(offsetValue);
            }
            FloatHolder offset = (FloatHolder) offsetValue;
            // The effect block is rebuilt when the index slot reads changed or the offset holder
            // is a different instance, so it always captures the current index.
            boolean effectInvalid = (dirty & 0x70) == 32 | composer.changedInstance(offset);
            Object effectValue = composer.rememberedValue();
            if (effectInvalid || effectValue == empty) {
                effectValue = new ToggleBlock(index, offset, null, (byte) 1);
                composer.updateRememberedValue(effectValue);
            }
            // The block is launched with UnitValue as its key.
            EffectFactory.launchedEffect((SuspendBlock) effectValue, composer, UnitValue.INSTANCE);
            // Corner size is 23 for one column, 24 for three or more, and 28 otherwise; for
            // example, two columns give 28.
            RoundedShape shape = HarmonyCanvasRenderEngine.size(singleColumn ? 23.0F : groupCount >= 3 ? 24.0F : 28.0F);
            long color = entry.appearance.theme.colors(composer).accent;
            boolean isSelected = (Boolean) callbacks.selectedFor.invoke(entry);
            boolean enabled = callbacks.enabled;
            BoxAlignment center = AlignmentKeys.Center;
            // A single column uses shorter cells (52 dp minimum) than multi-column grids (92 dp).
            // Both fill the available width.
            Modifier sized = Modifiers.minHeight(modifier, singleColumn ? 52.0F : 92.0F).then(Modifiers.FillMaxWidthModifier);
            boolean offsetChanged = composer.changedInstance(offset);
            Object layerValue = composer.rememberedValue();
            // The layer lambda reads the offset holder, so it is rebuilt only when that holder
            // changes, not when the value inside it moves.
            if (offsetChanged || layerValue == empty) {
                layerValue = new LayerBlock(offset, (byte) 1);
                composer.updateRememberedValue(layerValue);
            }
            Modifier layered = CalendarUiKt2.graphicsLayer(sized, (LayerFunction) layerValue);
            // The click action is rebuilt when the callbacks slot reads 2048, when the entry slot
            // reads 4, or when bit 8 is set and the entry instance changed.
            int clickInvalid = ((dirty & 0x1c00) == 2048 ? 1 : 0) | ((dirty & 0xe) != 4 && ((dirty & 8) == 0 || !composer.changedInstance(entry)) ? 0 : 1);
            Object clickValue = composer.rememberedValue();
            if (clickInvalid != 0 || clickValue == empty) {
                clickValue = new DragAction((byte) 1, callbacks, entry);
                composer.updateRememberedValue(clickValue);
            }
            DoubleUtils.chip(shape, color, isSelected, (ScrollConfig) clickValue, layered, enabled, false, center, DoubleUtils.composableLambda(-154897471, new CheckicBlock(singleColumn, groupCount, entry, callbacks), composer), composer,
                    113246208, 64);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new BarBlock(entry, index, groupCount, callbacks, modifier, changed);
        }
    }

    /**
     * Pairs each item position with a shuffled index and a random tilt. All draws come from one
     * random seeded with seed, and the pairs are remembered until the seed slot or the item count
     * changes. The content is then given a row count for three items per row and the theme's
     * outline color.
     */
    public static final void ShuffledBars(List items, long seed, DragHandler callbacks, Modifier modifier, Composer composer, int changed) {
        items.getClass();
        callbacks.getClass();
        composer.startRestartGroup(-706366892);
        int dirty = changed | (composer.changed(items) ? 4 : 2) | (composer.changed(seed) ? 32 : 16) | (composer.changed(callbacks) ? 256 : 128) | 0xc00;
        Modifier resolvedModifier;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            boolean invalid = (dirty & 0x70) == 32 | composer.changed(items.size());
            Object barsValue = composer.rememberedValue();
            if (invalid || barsValue == ComposerDefaults.Empty) {
                SeededRandom random = Randoms.random(seed);
                // The positions are shuffled first, so the later tilt draws follow the shuffle in
                // the same random sequence.
                List shuffled = ListUtils.shuffled(ListUtils.indices(items), random);
                IndexRange indices = ListUtils.indices(items);
                ArrayList generated = new ArrayList<>(IterableUtils.collectionSizeOrDefault(indices, 10));
                Iterator iterator = indices.iterator();
                while (true) {
                    IndexIterator indexIterator = (IndexIterator) iterator;
                    if (!indexIterator.hasMore) {
                        break;
                    }
                    // For 3 items, a shuffle of [2, 0, 1] gives pairs (2, tilt0), (0, tilt1) and
                    // (1, tilt2).
                    int slot = indexIterator.nextInt();
                    Object shuffledIndex = ((ArrayList) shuffled).get(slot);
                    // nextFloat * 20 - 10 maps [0, 1) onto [-10, 10), for example 0.75 gives 5.
                    Float tilt = random.nextFloat() * 20.0F - 10.0F;
                    generated.add(new PairValue(shuffledIndex, tilt));
                }
                composer.updateRememberedValue(generated);
                barsValue = generated;
            }
            List bars = (List) barsValue;
            // Three items per row, for example 7 items need 3 rows. rowCount returns at least 1
            // even for an empty list.
            int rows = rowCount(items.size(), 3);
            long outline = ((ThemeContext) composer.consume(LocalProviders.LocalTheme)).palette.outline;
            CalendarUiKt2.boxWithConstraints(Modifiers.FillMaxSize, null, DoubleUtils.composableLambda(-238447042, new SplitBlock(rows, items, outline, bars, callbacks), composer), composer, 3072, 6);
            resolvedModifier = EmptyModifier.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RowBlock(items, seed, callbacks, resolvedModifier, changed, (byte) 0);
        }
    }

    /**
     * Shows the items as a header in a full-size box. The HeaderBlock gets a derived state built
     * from a selection object remembered once, the current callbacks.selection through
     * rememberUpdatedState, and the theme's onSurface color.
     */
    public static final void TitleRow(List items, DragHandler callbacks, Modifier modifier, Composer composer, int changed) {
        items.getClass();
        callbacks.getClass();
        composer.startRestartGroup(1990106393);
        int dirty = (composer.changed(items) ? 4 : 2) | changed | (composer.changed(callbacks) ? 32 : 16) | 0x180;
        Modifier resolvedModifier;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Object providerValue = composer.rememberedValue();
            if (providerValue == ComposerDefaults.Empty) {
                providerValue = new DefaultSelection((byte) 22);
                composer.updateRememberedValue(providerValue);
            }
            // The DefaultSelection object is remembered only on the first pass, so deriveState is
            // always given the same instance.
            DerivedValue derived = TimeUtils.deriveState((ScrollConfig) providerValue, composer);
            StateRef selectionState = TimeUtils.rememberUpdatedState(callbacks.selection, composer);
            long textColor = ((ThemeContext) composer.consume(LocalProviders.LocalTheme)).palette.onSurface;
            CalendarUiKt2.boxWithConstraints(Modifiers.FillMaxSize, null, DoubleUtils.composableLambda(83186031, new HeaderBlock(items, derived, selectionState, textColor, callbacks), composer), composer, 3072, 6);
            resolvedModifier = EmptyModifier.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ItemBlock(items, callbacks, resolvedModifier, changed, (byte) 0);
        }
    }

    /**
     * Draws the active entry as a full-width chip, at least 76 dp tall, with its content aligned
     * to the centre start. A float reveal value starts at 0 and a launched effect changes it,
     * based on whether the entry has a subtitle.
     */
    public static final void ItemLabel(ListEntry entry, DragHandler callbacks, Composer composer, int changed) {
        composer.startRestartGroup(1091648742);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(entry) : composer.changedInstance(entry)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(callbacks) ? 32 : 16;
        }
        // Only two slots are tracked: 18 is 16 + 2, the pattern in which entry and callbacks both
        // read unchanged.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            boolean noSubtitle;
            if (entry.subtitle == null) {
                noSubtitle = true;
            } else {
                noSubtitle = false;
            }
            Object revealValue = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.Empty;
            if (revealValue == empty) {
                revealValue = EffectFactory.mutableFloatStateOf(0.0F);
                composer.updateRememberedValue(revealValue);
            }
            FloatHolder reveal = (FloatHolder) revealValue;
            // The effect block is rebuilt when the subtitle presence flips or the reveal holder is
            // replaced.
            boolean effectInvalid = composer.changed(noSubtitle) | composer.changedInstance(reveal);
            Object effectValue = composer.rememberedValue();
            if (effectInvalid || effectValue == empty) {
                effectValue = new RevealBlock(noSubtitle, reveal, null);
                composer.updateRememberedValue(effectValue);
            }
            EffectFactory.launchedEffect((SuspendBlock) effectValue, composer, UnitValue.INSTANCE);
            RoundedShape shape = HarmonyCanvasRenderEngine.size(28.0F);
            long color = entry.appearance.theme.colors(composer).accent;
            boolean isSelected = (Boolean) callbacks.selectedFor.invoke(entry);
            boolean enabled = callbacks.enabled;
            BoxAlignment centerStart = AlignmentKeys.CenterStart;
            Modifier labelModifier = Modifiers.minHeight(Modifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0F), 76.0F);
            // The click handler is rebuilt when the callbacks slot reads 32, when the entry slot
            // reads 4, or when bit 8 is set and the entry instance changed.
            int clickInvalid = ((dirty & 0x70) == 32 ? 1 : 0) | ((dirty & 0xe) != 4 && ((dirty & 8) == 0 || !composer.changedInstance(entry)) ? 0 : 1);
            Object clickValue = composer.rememberedValue();
            if (clickInvalid != 0 || clickValue == empty) {
                clickValue = new DragAction((byte) 0, callbacks, entry);
                composer.updateRememberedValue(clickValue);
            }
            DoubleUtils.chip(shape, color, isSelected, (ScrollConfig) clickValue, labelModifier, enabled, false, centerStart, DoubleUtils.composableLambda(752571467, new LabelBlock(entry, reveal, callbacks, noSubtitle), composer), composer,
                    113270784, 64);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Unlike the other composables, this restart block gets no modifier, because this
            // method takes none.
            endRestartGroup.block = new ActionBlock((byte) 3, changed, entry, callbacks);
        }
    }

    /**
     * Lays out each item as a shaped label with random styling. The styles come from a seeded
     * random and are remembered. Each label's text is measured to get a packed width and height,
     * and a remembered LabelMeasurePolicy places the chips from those styles and sizes. Each
     * chip's shape and inset come from WeightedShapes, and its color comes from a shuffled theme
     * rather than from its own entry.
     */
    public static final void WrappedText(List items, long seed, DragHandler callbacks, Modifier modifier, Composer composer, int changed) {
        items.getClass();
        callbacks.getClass();
        composer.startRestartGroup(12166870);
        int dirty = changed | (composer.changed(items) ? 4 : 2) | (composer.changed(seed) ? 32 : 16) | (composer.changed(callbacks) ? 256 : 128) | 0xc00;
        Modifier resolvedModifier;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // The styles depend only on the seed and the item count, so a list of the same size
            // with other entries keeps the old styles.
            boolean invalid = (dirty & 0x70) == 32 | composer.changed(items.size());
            Object stylesValue = composer.rememberedValue();
            List shapes = ChartContentKt.WeightedShapes;
            EmptyMarker empty = ComposerDefaults.Empty;
            if (invalid || stylesValue == empty) {
                RandomSource random = Randoms.random(seed);
                ArrayList themes = new ArrayList<>(IterableUtils.collectionSizeOrDefault(items, 10));
                Iterator themeIterator = items.iterator();
                while (themeIterator.hasNext()) {
                    themes.add(((ListEntry) themeIterator.next()).appearance.theme);
                }
                // Themes and icons are shuffled separately with the same random, so every theme
                // and every icon is still used exactly once but lands on some other item's label.
                List shuffledThemes = ListUtils.shuffled(themes, random);
                ArrayList icons = new ArrayList<>(IterableUtils.collectionSizeOrDefault(items, 10));
                Iterator iconIterator = items.iterator();
                while (iconIterator.hasNext()) {
                    icons.add(((ListEntry) iconIterator.next()).appearance.icon);
                }
                List shuffledIcons = ListUtils.shuffled(icons, random);
                IndexRange indices = ListUtils.indices(items);
                ArrayList generated = new ArrayList<>(IterableUtils.collectionSizeOrDefault(indices, 10));
                Iterator indexIterator = indices.iterator();
                while (true) {
                    IndexIterator positions = (IndexIterator) indexIterator;
                    if (!positions.hasMore) {
                        break;
                    }
                    int slot = positions.nextInt();
                    // Per item: a float in [0.34, 0.70), an int from 56 up, a shape index, a float
                    // in [-7, 7) and a font index. Then three flags: one from a single random bit,
                    // one true about 35% of the time, one about 25%. Last come a float from 14 up
                    // and the shuffled theme and icon at this position.
                    generated.add(new LabelStyle(random.nextFloat() * 0.36F + 0.34F, random.nextInt(0, 95) + 56, random.nextInt(0, shapes.size()),
                            random.nextFloat() * 14.0F - 7.0F, random.nextInt(0, Fonts.size()), random.nextBits(1) != 0, random.nextFloat() < 0.35F, random.nextFloat() < 0.25F,
                            random.nextInt(0, 17) + 14.0F, (ThemeSet) ((ArrayList) shuffledThemes).get(slot),
                            (IconRef) ((ArrayList) shuffledIcons).get(slot)));
                }
                composer.updateRememberedValue(generated);
                stylesValue = generated;
            }
            List styles = (List) stylesValue;
            BaseTextStyle baseStyle = ((ThemeContext) composer.consume(LocalProviders.LocalTheme)).typography.label;
            ArrayList labels = new ArrayList<>(IterableUtils.collectionSizeOrDefault(items, 10));
            Iterator entryIterator = items.iterator();
            int labelIndex = 0;
            while (entryIterator.hasNext()) {
                Object entryValue = entryIterator.next();
                int nextLabelIndex = labelIndex + 1;
                if (labelIndex < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                ListEntry entry = (ListEntry) entryValue;
                String label = (String) callbacks.labelFor.invoke(entry);
                // The label is uppercased with Locale.ROOT when its style asks, so the result does
                // not depend on the device locale.
                if (((LabelStyle) styles.get(labelIndex)).uppercase) {
                    label = label.toUpperCase(Locale.ROOT);
                    label.getClass();
                }
                labels.add(label);
                labelIndex = nextLabelIndex;
            }
            FontResolver fontResolver = (FontResolver) composer.consume(LocalValues.LocalFontResolver);
            TextContext textContext = (TextContext) composer.consume(LocalValues.LocalTextContext);
            CompositionLocalKey densityKey = LocalValues.LocalDensity;
            DensityScale density = (DensityScale) composer.consume(densityKey);
            DirectionMode direction = (DirectionMode) composer.consume(LocalValues.LocalLayoutDirection);
            // The measurer is rebuilt when the font resolver, text context, density or layout
            // direction changes.
            boolean measurerInvalid = composer.changed(fontResolver) | composer.changed(textContext) | composer.changed(density) | composer.changed(direction.ordinal()) | composer.changed(8);
            Object measurerValue = composer.rememberedValue();
            if (measurerInvalid || measurerValue == empty) {
                measurerValue = new LabelMeasurer(fontResolver, textContext, density, direction);
                composer.updateRememberedValue(measurerValue);
            }
            LabelMeasurer measurer = (LabelMeasurer) measurerValue;
            DensityScale currentDensity = (DensityScale) composer.consume(densityKey);
            // Sizes depend on the styles, the label strings, the density and the base text style,
            // so a change to any of these measures everything again.
            boolean sizesInvalid = composer.changed(styles) | composer.changed(labels) | composer.changed(currentDensity) | composer.changed(baseStyle);
            Object sizesValue = composer.rememberedValue();
            if (sizesInvalid || sizesValue == empty) {
                ArrayList measured = new ArrayList<>(IterableUtils.collectionSizeOrDefault(labels, 10));
                sizesValue = measured;
                int labelCount = labels.size();
                int sizeIndex = 0;
                int cursor = 0;
                while (cursor < labelCount) {
                    Object labelValue = labels.get(cursor);
                    cursor++;
                    int nextSizeIndex = sizeIndex + 1;
                    if (sizeIndex < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    String label = (String) labelValue;
                    LabelStyle style = (LabelStyle) styles.get(sizeIndex);
                    // The inset belonging to this label's shape is read here to widen the measured
                    // width further down.
                    float inset = ((Number) ((PairValue) shapes.get(style.shapeIndex)).second).floatValue();
                    BaseTextStyle textStyle = BaseTextStyle.copy(styleFor(baseStyle, style), 0L, ChartContentKt.LabelSize, null, null, 0L, 0L, null, 16777213);
                    char[] separators = {' '};
                    label.getClass();
                    // Splitting on single spaces can yield empty strings between repeated spaces,
                    // and these are dropped before measuring.
                    Iterable words = StringUtils.split(label, String.valueOf(separators[0]));
                    ArrayList nonEmptyWords = new ArrayList<>();
                    for (Object word : words) {
                        if (((String) word).length() > 0) {
                            nonEmptyWords.add(word);
                        }
                    }
                    // The widest single word decides the minimum width of the label.
                    Iterator wordIterator = nonEmptyWords.iterator();
                    Integer widest;
                    if (!wordIterator.hasNext()) {
                        widest = null;
                    } else {
                        // The measured size packs width in its high 32 bits and height in its low
                        // 32 bits, so shifting right by 32 takes the width.
                        widest = (int) (LabelMeasurer.measure(measurer, (String) wordIterator.next(), textStyle, 0L, 2036).size >> 32);
                        while (wordIterator.hasNext()) {
                            Integer width = (int) (LabelMeasurer.measure(measurer, (String) wordIterator.next(), textStyle, 0L, 2036).size >> 32);
                            if (widest.compareTo(width) < 0) {
                                widest = width;
                            }
                        }
                    }
                    // A label with no words gets width 0, so minWidth becomes just the 2 dp margin
                    // in pixels.
                    float widestWidth = widest != null ? widest.intValue() : 0;
                    float minWidth = currentDensity.toPx(2.0F) + widestWidth;
                    // The width limit is rounded and kept at 1 or more, so the measure call below
                    // never gets a zero-width constraint.
                    int maxWidth = DoubleUtils.roundToInt(minWidth);
                    if (maxWidth < 1) {
                        maxWidth = 1;
                    }
                    // Measuring the whole label against this width lets it wrap between words. The
                    // low 32 bits then give the wrapped height.
                    int textHeight = (int) (LabelMeasurer.measure(measurer, label, textStyle, ConstraintsFactory.create(0, maxWidth, 0, 0, 13), 2012).size & 0xffffffffL);
                    float contentHeight = currentDensity.toPx(LabelSpacing) + textHeight;
                    // Height adds 6 dp and then divides by 0.84. For example, if the spacing gives
                    // 14 px, the text is 30 px tall and 6 dp gives 6 px, the height is (6 + 44) /
                    // 0.84, about 59.5.
                    float height = (currentDensity.toPx(6.0F) + contentHeight) / 0.84000003F;
                    // Width leaves room for the inset on both sides. For example, a minWidth of 42
                    // with inset 0.1 gives 42 / 0.8 = 52.5.
                    long widthBits = Float.floatToRawIntBits(minWidth / (1.0F - 2.0F * inset));
                    int heightBits = Float.floatToRawIntBits(height);
                    // The raw float bits are packed like the measurer's result, width high and
                    // height low. Masking the height keeps its bits from sign-extending over the
                    // width half.
                    measured.add(new SizeValue(widthBits << 32 | heightBits & 0xffffffffL));
                    sizeIndex = nextSizeIndex;
                }
                composer.updateRememberedValue(sizesValue);
            }
            List sizes = (List) sizesValue;
            FillModifier fillMaxSize = Modifiers.FillMaxSize;
            // The policy is rebuilt only when either list is a new instance, which happens
            // whenever the styles or sizes are recomputed.
            boolean policyInvalid = composer.changedInstance(styles) | composer.changedInstance(sizes);
            Object policyValue = composer.rememberedValue();
            if (policyInvalid || policyValue == empty) {
                policyValue = new LabelMeasurePolicy(styles, sizes, (byte) 2);
                composer.updateRememberedValue(policyValue);
            }
            LayoutPolicy policy = (LayoutPolicy) policyValue;
            int hash = Long.hashCode(composer.compositeKeyHash);
            LocalMap locals = composer.currentCompositionLocalMap();
            Modifier layoutModifier = ComposerSlots.materializeModifier(composer, fillMaxSize);
            UiNodeCompanion.INSTANCE.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiNodes.Constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(AlignmentKeys.SetMeasurePolicy, composer, policy);
            NodeUpdater.set(AlignmentKeys.SetResolvedCompositionLocals, composer, locals);
            // The hash is boxed and set directly, then finishHashUpdate follows. GridLayout does
            // the same step through applyCompositeKeyHash.
            Integer boxedHash = hash;
            NodeUpdater.set(AlignmentKeys.SetCompositeKeyHash, composer, boxedHash);
            NodeUpdater.finishHashUpdate(composer);
            NodeUpdater.set(AlignmentKeys.SetModifier, composer, layoutModifier);
            composer.startReplaceGroup(231731568);
            Iterator labelEntries = items.iterator();
            int itemIndex = 0;
            EmptyModifier base;
            while (true) {
                boolean hasNext = labelEntries.hasNext();
                // base is assigned before the exit check, so it is set even when items is empty
                // and the loop body never runs.
                base = EmptyModifier.INSTANCE;
                if (!hasNext) {
                    break;
                }
                Object entryValue = labelEntries.next();
                int nextItemIndex = itemIndex + 1;
                if (itemIndex < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                ListEntry entry = (ListEntry) entryValue;
                LabelStyle style = (LabelStyle) styles.get(itemIndex);
                PairValue shapeWeight = (PairValue) shapes.get(style.shapeIndex);
                InsetsSpec shape = (InsetsSpec) shapeWeight.first;
                float inset = ((Number) shapeWeight.second).floatValue();
                // Color comes from the style's shuffled theme, so the chip color need not match
                // the entry's own theme.
                long color = style.theme.colors(composer).accent;
                boolean isSelected = (Boolean) callbacks.selectedFor.invoke(entry);
                boolean enabled = callbacks.enabled;
                boolean styleChanged = composer.changed(style);
                Object layerValue = composer.rememberedValue();
                if (styleChanged || layerValue == empty) {
                    layerValue = new LabelLayer(style, (byte) 6);
                    composer.updateRememberedValue(layerValue);
                }
                Modifier layered = CalendarUiKt2.graphicsLayer(base, (LayerFunction) layerValue);
                // The click action is rebuilt when the callbacks slot (0x380) reads 256 or the
                // entry is a different instance.
                boolean clickInvalid = (dirty & 0x380) == 256 | composer.changedInstance(entry);
                Object clickValue = composer.rememberedValue();
                if (clickInvalid || clickValue == empty) {
                    clickValue = new DragAction((byte) 3, callbacks, entry);
                    composer.updateRememberedValue(clickValue);
                }
                // TextBlock is given the whole labels list and this index, so the labels list must
                // stay aligned with items and styles position by position.
                DoubleUtils.chip(shape, color, isSelected, (ScrollConfig) clickValue, layered, enabled, false, null,
                        DoubleUtils.composableLambda(-11314012, new TextBlock(inset, style, labels, itemIndex, baseStyle), composer), composer, 100663296, 192);
                itemIndex = nextItemIndex;
            }
            composer.end(false);
            composer.end(true);
            resolvedModifier = base;
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RowBlock(items, seed, callbacks, resolvedModifier, changed, (byte) 2);
        }
    }

    // Horizontal offset of a cell; a partially filled last row is centred.
    public static final float computeOffset(int index, int count, int columns, float cellWidth) {
        // Start of the last row: with 7 items and 3 columns, (6 / 3) * 3 = 6, so the last row
        // holds 1 item and index 6 is shifted by (3 - 1) * w / 2 = w. A count of 0 gives start 0
        // and size 0, and a columns value of 0 throws ArithmeticException from the integer
        // division.
        int lastRowStart = (count - 1) / columns * columns;
        int lastRowSize = count - lastRowStart;
        float centering = index >= lastRowStart && lastRowSize < columns ? ((columns - lastRowSize) * cellWidth + 0.0F) / 2.0F + 0.0F : 0.0F;
        return cellWidth * (index % columns) + 0.0F + centering + 0.0F;
    }

    public static final int rowCount(int count, int perRow) {
        // Rounds up, so 7 items at 3 per row give 3. A result below 1, as for 0 items, becomes 1.
        // With perRow 0 and a positive count, the float division gives infinity, which casts to
        // Integer.MAX_VALUE.
        int rows = (int) (float) Math.ceil((float) count / perRow);
        if (rows < 1) {
            return 1;
        }
        return rows;
    }

    // Greedily packs item indices into rows whose summed widths and spacing stay within maxWidth.
    public static final ArrayList wrapRows(ArrayList sizes, float maxWidth, float spacing) {
        // Returns a list of index lists. The first item always opens a row, and an item wider than
        // maxWidth still gets a row of its own. An empty sizes list gives an empty result.
        ArrayList rows = new ArrayList<>();
        int count = sizes.size();
        float rowWidth = 0.0F;
        int index = 0;
        int cursor = 0;
        while (cursor < count) {
            Object sizeValue = sizes.get(cursor);
            cursor++;
            int nextIndex = index + 1;
            if (index < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            // The width sits in the high 32 bits of the packed size, the same layout WrappedText
            // writes.
            float width = Float.intBitsToFloat((int) (((SizeValue) sizeValue).packed >> 32));
            // Widths 50, 40 and 30 with spacing 10 and maxWidth 100 give [0, 1] and then [2]. That
            // is because 50 + 10 + 40 = 100 is not over the limit, while 100 + 10 + 30 is.
            if (!rows.isEmpty() && !(rowWidth + spacing + width > maxWidth)) {
                ((Collection) CollectionUtils.last(rows)).add(index);
                width = width + spacing + rowWidth;
            } else {
                rows.add(ListUtils.mutableListOf(new Integer[]{Integer.valueOf(index)}));
            }
            // rowWidth carries the running width of the current row, or just this item's width
            // when it opened a new row.
            rowWidth = width;
            index = nextIndex;
        }
        return rows;
    }

    /**
     * Derives a text style from the base: the font comes from Fonts at the style's font index,
     * bold or normal weight follows its bold flag, and the spaced flag packs spacing 0.12 instead
     * of 0. A further packed value of 1.05 is always passed, so every label shares it.
     */
    public static final BaseTextStyle styleFor(BaseTextStyle style, LabelStyle labelStyle) {
        FontFamilies font = (FontFamilies) Fonts.get(labelStyle.fontIndex);
        return BaseTextStyle.copy(style, 0L, 0L, labelStyle.bold ? FontWeights.Bold : FontWeights.Normal, font, labelStyle.spaced ? TextUnits.pack(0.12F, 8589934592L) : TextUnits.pack(0.0F, 8589934592L),
                TextUnits.pack(1.05F, 8589934592L), null, 16645979);
    }
}
