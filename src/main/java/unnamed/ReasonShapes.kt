package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

// A plain painter for the reasons screen until the shared one (PathGeometry, issue 5) lands.

/** The outline a reason of [kind] is drawn with. */
fun reasonShapeOf(kind: ShapeKind): Shape = when (kind) {
    ShapeKind.Squircle -> RoundedCornerShape(30)
    ShapeKind.Circle -> CircleShape
    ShapeKind.Pill -> GenericShape { size, _ ->
        val height = size.height * 0.6f
        addRoundRect(RoundRect(Rect(0f, (size.height - height) / 2, size.width, (size.height + height) / 2), CornerRadius(height / 2)))
    }
    ShapeKind.Flower -> GenericShape { size, _ ->
        // Six petals around the middle.
        addOval(Rect(size.at(), size.width * 0.22f))
        for (i in 0 until 6) {
            val angle = Math.toRadians(i * 60.0)
            addOval(Rect(size.at(0.28f * Math.cos(angle).toFloat(), 0.28f * Math.sin(angle).toFloat()), size.width * 0.22f))
        }
    }
    ShapeKind.Triangle -> GenericShape { size, _ ->
        moveTo(size.width * 0.5f, size.height * 0.06f)
        lineTo(size.width * 0.96f, size.height * 0.9f)
        lineTo(size.width * 0.04f, size.height * 0.9f)
        close()
    }
    ShapeKind.Clover -> GenericShape { size, _ ->
        // Four leaves on a middle.
        addOval(Rect(size.at(), size.width * 0.2f))
        for ((dx, dy) in listOf(0.24f to 0f, -0.24f to 0f, 0f to 0.24f, 0f to -0.24f)) {
            addOval(Rect(size.at(dx, dy), size.width * 0.25f))
        }
    }
    ShapeKind.Diamond -> GenericShape { size, _ ->
        moveTo(size.width * 0.5f, 0f)
        lineTo(size.width, size.height * 0.5f)
        lineTo(size.width * 0.5f, size.height)
        lineTo(0f, size.height * 0.5f)
        close()
    }
}

private fun Size.at(dx: Float = 0f, dy: Float = 0f) = Offset(width * (0.5f + dx), height * (0.5f + dy))

/** A solid [kind] in [color], [size] wide. */
@Composable
fun ShapeMark(kind: ShapeKind, color: Color, size: Dp, modifier: Modifier = Modifier) {
    Box(modifier.size(size).background(color, reasonShapeOf(kind)))
}
