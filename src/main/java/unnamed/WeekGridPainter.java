/*
 * Draw callback with two variants chosen by the constructor. Variant 0 draws the content, then an
 * outline over it, passing both longs and the stroke style to drawOutline. Variant 1 paints a grid
 * of rounded cells with one row per listed day and 24 columns of hours. A cell gets lowColor for a
 * zero count, or highColor with an alpha scaled by the square root of count over the maximum.
 */
package unnamed;

import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.List;

public final class WeekGridPainter implements ValueListener {
    public final byte variant;
    public final Object subject;
    public final Object detail;
    public final long lowColor;
    public final long highColor;

    public WeekGridPainter(RectOutline histogram, long lowColor, long highColor, StrokeStyle shadow) {
        this.variant = 0;
        this.subject = histogram;
        this.lowColor = lowColor;
        this.highColor = highColor;
        this.detail = shadow;
    }

    public WeekGridPainter(List days, HourlyStats data, long lowColor, long highColor) {
        this.variant = 1;
        this.subject = days;
        this.detail = data;
        this.lowColor = lowColor;
        this.highColor = highColor;
    }

    @Override // unnamed.ValueListener
    public final Object onValue(Object obj) {
        long cellColor;
        switch (this.variant) {
            case 0:
                OutlineShape outline = (OutlineShape) this.subject;
                ContentScope drawScope = (ContentScope) obj;
                // Content is drawn first so the outline lands on top of it.
                drawScope.drawContent();
                PaintScope.drawOutline(drawScope, outline, this.lowColor, this.highColor, 0.0f, (StrokeStyle) this.detail, 104);
                return Unit.INSTANCE;
            default:
                List<DayOfWeek> list = (List) this.subject;
                HourlyStats stats = (HourlyStats) this.detail;
                PaintScope drawScope2 = (PaintScope) obj;
                drawScope2.getClass();
                float gap = drawScope2.toPx(2.0f);
                // the packed size keeps the width in its upper 32 bits
                float cellHeight = ((Float.intBitsToFloat((int) (drawScope2.size() >> 32)) - (gap * 23.0f)) / 24.0f);
                float rowHeight = drawScope2.toPx(14.0f);
                float radius = drawScope2.toPx(3.0f);
                // The same radius goes in both halves, upper 32 bits and lower 32 bits, giving
                // equal corner radii on both axes.
                long cornerRadius = (long) Float.floatToRawIntBits(radius) << 32 | Float.floatToRawIntBits(radius) & 0xffffffffL;
                int index = 0;
                for (DayOfWeek dayOfWeek : list) {
                    int dayIndex = index + 1;
                    // index goes negative only if it overflows past Integer.MAX_VALUE, and then
                    // throwIndexOverflow is called.
                    if (index >= 0) {
                        DayOfWeek day = dayOfWeek;
                        day.getClass();
                        // DayOfWeek values run from 1 to 7, so day2 picks counts entries 0 to 6
                        // whatever the list order; the row position comes from index instead.
                        int day2 = day.getValue() - 1;
                        for (int hour  = 0; hour < 24; hour++) {
                            int count = ((int[]) ((ArrayList) stats.counts).get(day2))[hour];
                            // Nonzero counts map into 0.2 to 1.0, so even a single event stays
                            // visible. For example, count 25 with max 100 gives sqrt(0.25) * 0.8 +
                            // 0.2 = 0.6.
                            float fraction = count == 0 ? 0.0f : ((float) Math.sqrt(((float) count) / stats.max)) * 0.8f + 0.2f;
                            if (count == 0) {
                                cellColor = this.lowColor;
                            } else {
                                cellColor = ColorUtils.withAlpha(fraction, this.highColor);
                            }
                            // Rows stack by list position, e.g. the third day with row height 14
                            // and gap 2 starts at 2 * 16 = 32.
                            float top = (rowHeight + gap) * index;
                            long left = Float.floatToRawIntBits((cellHeight + gap) * hour);
                            // The offset packs left in the upper 32 bits and top in the lower
                            // bits. The size packs cellHeight in the upper 32 bits and rowHeight
                            // in the lower bits, matching how the width is read from size above.
                            drawScope2.drawRoundRect(cellColor, Float.floatToRawIntBits(top) & 0xffffffffL | left << 32, (long) Float.floatToRawIntBits(cellHeight) << 32 | Float.floatToRawIntBits(rowHeight) & 0xffffffffL, cornerRadius, FillStyle.INSTANCE);
                        }
                        index = dayIndex;
                    } else {
                        CommonUtils.throwIndexOverflow();
                        throw null;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
