/*
 * Strokes SVG path data laid out on a 24-unit grid at any size. It parses the path once per data
 * string and scales the canvas to fit.
 */
@file:JvmName("PathIcon")

package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Draws SVG path data [d], laid out on a 24-unit grid, as a round stroke in [tint]. */
@JvmName("draw")
@Composable
fun PathIcon(d: String, tint: Color, modifier: Modifier = Modifier, size: Dp = 24.dp, strokeWidth: Float = 2f) {
    // Keyed on the data, so recomposition reparses only when the path changes.
    val path = remember(d) { PathParser().parsePathString(d).toPath() }
    // The canvas is the given size, 24 dp by default.
    Canvas(modifier.size(size)) {
        // Scaled by the smaller side, pivoting at the top-left corner, so a non-square canvas
        // keeps the whole icon. At 24 dp and density 3 the factor is 72 / 24 = 3.
        scale(this.size.minDimension / 24f, pivot = Offset.Zero) {
            // The stroke width is in grid units because the scale applies to it as well. The
            // default 2 becomes 6 px at factor 3.
            drawPath(path, tint, style = Stroke(strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round))
        }
    }
}
