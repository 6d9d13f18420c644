/*
 * Paint helpers: read the color long with a conditional bump of its low six bits, set an ARGB
 * color converted from a long, and set a blend mode mapped from an int.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintHelper {
    public static final PaintHelper INSTANCE = new PaintHelper();

    // 定义一个方法来调整颜色
    public final long adjustedColor(Paint paint) {
        long color = paint.getColorLong();
        long alphaComponent = color & 0x3fL;
        // e.g. low bits 20 become 21; below 16 the color is returned as read.
        if (alphaComponent >= 16L) {
            color = (color & ~0x3fL) | (alphaComponent + 1L); // 低 6 位加一
        }
        return color;
    }

    // 定义一个方法来设置颜色
    public final void applyColor(Paint outPaint, long color) {
        outPaint.setColor(ColorConversions.toArgb(color));
    }

    // 定义一个方法来设置模式
    public final void applyBlendMode(Paint paint, int blendMode) {
        paint.setBlendMode(GraphicsSupport.toBlendMode(blendMode));
    }
}
