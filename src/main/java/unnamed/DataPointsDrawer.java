/*
 * Lays out chart entries as selectable cards in two columns within the current constraints, then
 * draws a band offset by a shared centre state. Positions are first worked out in dp, then
 * converted with the local Density into pixel rectangles. Those rectangles go, with the entries,
 * textStyle, fill and the remembered centre state, into a remembered DataPointsUpdate that is
 * launched as an effect keyed on the packed container size. The same centre state drives the
 * band's remembered offset lambda.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DataPointsDrawer implements TriCallback {
    public final List entries;
    public final ScrollState textStyle;
    public final MutableState fill;
    public final long padding;
    public final DragHandler stateRef;

    public DataPointsDrawer(
            List entries,
            ScrollState textStyle,
            MutableState fill,
            long padding,
            DragHandler stateRef
    ) {
        this.entries = entries;
        this.textStyle = textStyle;
        this.fill = fill;
        this.padding = padding;
        this.stateRef = stateRef;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ConstraintsScope scope = (ConstraintsScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int dirty = (Integer) changedArg;
        scope.getClass();
        // When neither bit of mask 6 is set, the caller has not said whether scope changed, so it
        // is compared here: 4 means changed, 2 means unchanged.
        if ((dirty & 6) == 0) {
            dirty |= composer.changed(scope) ? 4 : 2;
        }

        // 19 is 16|2|1. The mask equals 18 only when bits 16 and 2 are set and the lowest bit is
        // clear, that is, when nothing was reported as changed. Otherwise the body runs, subject
        // to shouldExecute.
        if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            List entries = this.entries;
            // The first cols indices go in the left column and the rest in the right. For example,
            // 5 entries give cols 3 from ceilDiv, so indices 0 to 2 go left and 3 to 4 go right.
            int cols = ChartContentKt.ceilDiv(entries.size(), 2);
            // The item width is 36% of the available width, capped at 140. A width of 300 gives
            // 108, and a width of 500 gives 180, capped to 140.
            float footerH = Math.min(scope.maxWidth() * 0.36F + 0.0F, 140.0F);
            float height = scope.maxHeight();
            float colCount = cols;
            // The item height is the row slot minus 4, capped at 64 and then raised to at least
            // ItemHeight. For example, a height of 300 with cols 3 gives 96, capped to 64.
            float maxDiameter = Math.min(64.0F, height / colCount + 0.0F - 4.0F + 0.0F);
            Dp diameterDp = new Dp(maxDiameter);
            float itemHeight = ChartContentKt.ItemHeight;
            float barDiameter = ((Dp) NumberUtils.coerceAtLeast(diameterDp, new Dp(itemHeight))).value;
            // colW is the vertical slot for one row, so cols rows exactly fill maxHeight.
            float colW = scope.maxHeight() / colCount + 0.0F;
            IndexRange indicesRange = ListUtils.indices(entries);
            ArrayList positions = new ArrayList<>(IterableUtils.sizeOr(indicesRange, 10));
            Iterator indexIterator = indicesRange.iterator();

            // Entries before the split go in the first column, the rest in the second.
            while (true) {
                IndexIterator rangeIterator = (IndexIterator) indexIterator;
                if (!rangeIterator.hasNextValue) {
                    break;
                }
                int index = rangeIterator.nextInt();
                float left;
                if (index < cols) {
                    left = 4.0F;
                } else {
                    // Right-column indices restart at 0 so that both columns share the same row
                    // positions.
                    index -= cols;
                    // Right-column items end 4 dp before the right edge, mirroring the 4 dp left
                    // inset of the first column.
                    left = scope.maxWidth() - footerH + 0.0F - 4.0F + 0.0F;
                }
                Dp leftDp = new Dp(left);
                // The item is centred vertically in its row slot. For example, with colW 100,
                // barDiameter 64 and index 1, top is (100 - 64) / 2 + 100 = 118.
                Dp topDp = new Dp((colW - barDiameter + 0.0F) / 2.0F + 0.0F + (index * colW + 0.0F) + 0.0F);
                positions.add(new OffsetPair(leftDp, topDp));
            }

            Density density = (Density) composer.consume(CompositionLocals.LocalDensity);
            ArrayList bounds = new ArrayList<>(IterableUtils.sizeOr(positions, 10));
            int size = positions.size();
            int i = 0;
            while (i < size) {
                Object item = positions.get(i);
                i++;
                OffsetPair position = (OffsetPair) item;
                float leftValue = ((Dp) position.first).value;
                float topValue = ((Dp) position.second).value;
                float leftPx = density.toPx(leftValue);
                float topPx = density.toPx(topValue);
                // Packs x into the high 32 bits and y into the low 32 bits as raw float bits. The
                // mask on y stops sign extension from overwriting x.
                long offset = (long) Float.floatToRawIntBits(leftPx) << 32 | Float.floatToRawIntBits(topPx) & 0xffffffffL;
                float widthPx = density.toPx(footerH);
                float heightPx = density.toPx(barDiameter);
                // Each rectangle has the same pixel size: item width by barDiameter. The list
                // stays index-aligned with positions and entries.
                bounds.add(Rects.fromOffsetAndSize(offset, (long) Float.floatToRawIntBits(widthPx) << 32 | Float.floatToRawIntBits(heightPx) & 0xffffffffL));
            }

            float maxWidthPx = density.toPx(scope.maxWidth());
            float maxHeightPx = density.toPx(scope.maxHeight());
            // Packs the full pixel width and height in the same high/low layout. It serves as the
            // effect key and as the source of the initial centre.
            long centerOffset = (long) Float.floatToRawIntBits(maxWidthPx) << 32 | Float.floatToRawIntBits(maxHeightPx) & 0xffffffffL;
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerSlots.EMPTY;
            // Runs only on first composition. The state starts at half the packed size, i.e. the
            // centre. For example, 1000 by 600 px gives (500, 300).
            if (remembered == empty) {
                float halfWidth = Float.intBitsToFloat((int) (centerOffset >> 32)) / 2.0F;
                float halfHeight = Float.intBitsToFloat((int) (centerOffset & 0xffffffffL)) / 2.0F;
                long center = (long) Float.floatToRawIntBits(halfWidth) << 32 | Float.floatToRawIntBits(halfHeight) & 0xffffffffL;
                remembered = TimeUtils.newStateHolder(new PackedOffset(center));
                composer.updateRememberedValue(remembered);
            }

            MutableState centerState = (MutableState) remembered;
            PackedSize centerKey = new PackedSize(centerOffset);
            // The effect block is rebuilt when the density, bounds, size, textStyle, fill or
            // entries report a change, or when nothing has been remembered yet.
            boolean changed = composer.changed(density) | composer.changedInstance(bounds) | composer.changed(centerOffset);
            ScrollState textStyle = this.textStyle;
            changed |= composer.changedInstance(textStyle);
            MutableState fill = this.fill;
            changed |= composer.changed(fill) | composer.changedInstance(entries);
            Object effect = composer.rememberedValue();
            if (changed || effect == empty) {
                DataPointsUpdate update = new DataPointsUpdate(density, bounds, centerOffset, textStyle, entries, centerState, fill, null);
                composer.updateRememberedValue(update);
                effect = update;
            }

            Effects.launchedEffect((BiCallback) effect, composer, centerKey);
            // The loop is wrapped in a replace group so that a change in the number of entries
            // does not shift the slots that come after it.
            composer.startReplaceGroup(-1662531341);
            Iterator entryIterator = entries.iterator();
            int index = 0;
            BaseModifier modifierRoot;
            while (true) {
                boolean hasNext = entryIterator.hasNext();
                modifierRoot = BaseModifier.INSTANCE;
                if (!hasNext) {
                    break;
                }
                Object next = entryIterator.next();
                int nextIndex = index + 1;
                // Guards against the running index wrapping past Integer.MAX_VALUE. Nothing is
                // rendered for such an entry.
                if (index < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }

                ChartEntry entry = (ChartEntry) next;
                // positions was filled in the same order as entries, so the index picks that
                // entry's dp offset.
                OffsetPair posPair = (OffsetPair) positions.get(index);
                UiModifier itemModifier = Sizing.size(Offsets.offset(modifierRoot, ((Dp) posPair.first).value, ((Dp) posPair.second).value), footerH, barDiameter);
                int entryFlag = ChartEntry.DEFAULT_ID;
                ChartContentKt.SelectableCard(entry, this.stateRef, itemModifier, null, false, composer, 24576, 8);
                index = nextIndex;
            }

            composer.endGroup(false);
            Object offsetLambda = composer.rememberedValue();
            if (offsetLambda == empty) {
                // Remembered once. It reads centerState each time it is applied, so moving the
                // centre moves the band without rebuilding the modifier.
                offsetLambda = new StateLambda(centerState, (byte) 18);
                composer.updateRememberedValue(offsetLambda);
            }

            // The band is 32 dp tall. It is offset by the lambda and drawn with padding as its
            // background and the default corner shape.
            UiModifier labelBand = Sizing.height(Offsets.offsetBy(modifierRoot, (EffectBlock) offsetLambda), 32.0F);
            CornerShape shape = CornerShapes.DEFAULT;
            Boxes.box(DoubleUtils.background(labelBand, padding, shape), composer, 0);
        } else {
            // When nothing changed, the previously emitted cards, effect and band stay as they
            // are.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
