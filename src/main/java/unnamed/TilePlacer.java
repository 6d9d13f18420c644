/*
 * Places a tile in a staggered grid from its index alone, with small repeatable jitter and tilt,
 * and returns the position, width and rotation as a TileSlot.
 */
package unnamed;

public final class TilePlacer {
    public final float cellWidth;
    public final int columns;
    public final float usableWidth;
    public final float usableHeight;

    public TilePlacer(float cellWidth, float usableWidth, float usableHeight, int columns) {
        this.cellWidth = cellWidth;
        this.columns = columns;
        this.usableWidth = usableWidth;
        this.usableHeight = usableHeight;
    }

    public final TileSlot computePlacement(int tileIndex) {
        // columns must be non-zero, or the division throws ArithmeticException.
        int row = tileIndex / this.columns;
        int col = tileIndex % this.columns;

        float cellHeight = cellWidth * 0.8F;

        float startX = 12.0F;
        float startY = 12.0F;

        float slotWidth  = cellWidth * 0.95F;
        // Odd rows shift right by half a cell to stagger the grid.
        float rowOffsetX = (row % 2 == 1) ? cellWidth / 2F : 0F;

        // For a non-negative index this lies in -2..2; for example, index 3 gives 39 % 5 - 2 = 2.
        float jitterX = (tileIndex * 13) % 5 - 2;

        float x = startX + rowOffsetX + slotWidth * col +jitterX;

        // Keep the tile inside the right edge
        float maxX = usableWidth - cellWidth - 6.0F;
        x = Float.compare(x, maxX) > 0
                ? maxX
                : x;

        float jitterY = (tileIndex * 11) % 5 - 2;

        // y counts up from the bottom edge, and each row rises by cellHeight, which is 0.8 of the
        // cell width.
        float y = usableHeight - startY - cellWidth - cellHeight * row +jitterY;

        // For a non-negative index this lies in -35..34; for example, index 1 gives 47 - 35 = 12.
        float rotation = ((tileIndex * 47) % 70) - 35;

        return new TileSlot(
                x,
                y,
                cellWidth,
                rotation
        );
    }

}
