package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

/**
 * A reason's shape filled in its colour's main tone (or [tint]), [size] dp wide, drawn on the
 * 24-unit grid that the physics bodies use (ShapeSimulation, RoundedShapeBuilder).
 */
@Composable
fun ShapeTile(style: ColorPair, size: Float, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) {
    val color = if (tint.isSpecified) tint else style.color.palette().main
    val path = shapePath(style.shape)
    Canvas(modifier.size(size.dp)) {
        scale(this.size.minDimension / 24f, pivot = Offset.Zero) {
            drawPath(path, color)
        }
    }
}

private val shapePaths = HashMap<ShapeKind, Path>()

/** The outline of [shape] on the 24-unit grid, centred on (12, 12). */
fun shapePath(shape: ShapeKind): Path = shapePaths.getOrPut(shape) {
    Path().apply {
        when (shape) {
            // The rounded square of 2..22 (RoundedShapeBuilder: 9..15 grown by 7).
            ShapeKind.Squircle -> addRoundRect(RoundRect(Rect(2f, 2f, 22f, 22f), CornerRadius(7f)))
            ShapeKind.Circle -> addOval(Rect(Offset(12f, 12f), 11.5f))
            // The capsule 20 by 12.
            ShapeKind.Pill -> addRoundRect(RoundRect(Rect(2f, 6f, 22f, 18f), CornerRadius(6f)))
            // Eight round petals around a round heart.
            ShapeKind.Flower -> {
                addOval(Rect(Offset(12f, 12f), 8f))
                for (i in 0 until 8) {
                    val a = i * Math.PI / 4
                    addOval(Rect(Offset(12f + 7.5f * cos(a).toFloat(), 12f + 7.5f * sin(a).toFloat()), 4f))
                }
            }
            ShapeKind.Triangle -> polygon(12f to 3f, 21.5f to 19.5f, 2.5f to 19.5f)
            // Four round leaves.
            ShapeKind.Clover -> {
                addOval(Rect(Offset(12f, 7f), 6f))
                addOval(Rect(Offset(17f, 12f), 6f))
                addOval(Rect(Offset(12f, 17f), 6f))
                addOval(Rect(Offset(7f, 12f), 6f))
            }
            ShapeKind.Diamond -> polygon(12f to 2f, 22f to 12f, 12f to 22f, 2f to 12f)
        }
    }
}

private fun Path.polygon(vararg points: Pair<Float, Float>) {
    moveTo(points[0].first, points[0].second)
    for (point in points.drop(1)) lineTo(point.first, point.second)
    close()
}
