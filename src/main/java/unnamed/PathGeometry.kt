/*
 * Turns SVG path data on a 24-unit grid into Compose shapes. PathGeometry scales such data to
 * whatever size it is drawn at. The two lists are indexed by ShapeKind ordinal, so each ShapeKind
 * gets an outline and a label inset. ReasonShape, ShapeTile and ShapeChip paint through those
 * outlines, and ShapeChip adds a border, a click and a content colour that depends on whether it
 * is filled.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * A shape from SVG path data laid out on a 24-unit grid, scaled to the size it is drawn at; a
 * shape made from a ready [path] is drawn as given, whatever the size.
 */
class PathGeometry private constructor(private val path: Path, private val onGrid: Boolean) : Shape {

    /**
     * The data is parsed once, here, and scaled again on every outline request.
     */
    constructor(data: String) : this(PathParser().parsePathString(data).toPath(), true)

    /**
     * For paths that are already sized, which are used unscaled.
     */
    constructor(path: Path) : this(path, false)

    /**
     * Compose asks for the outline at each layout size, so it scales to whatever bounds the shape
     * is drawn in.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // A ready path is returned as it is, with no scaling.
        if (!onGrid) return Outline.Generic(path)
        // Works on a copy, so the stored path is never transformed.
        val scaled = Path().apply { addPath(path) }
        // Width and height scale separately. A 48 by 36 box gives factors 2 and 1.5, so the grid
        // point (12, 2) lands at (24, 3).
        scaled.transform(Matrix().apply { scale(size.width / 24f, size.height / 24f) })
        // The scaled copy is returned for this size only.
        return Outline.Generic(scaled)
    }
}

/** The outline a reason of this shape is drawn with, on the 24-unit grid ShapeSimulation uses too. */
val ShapeKind.outline: Shape
    get() = reasonShapes[ordinal]

/** How far a label keeps from each side of this shape, as a fraction of its width, so the outline cuts no letters. */
val ShapeKind.labelInset: Float
    get() = labelInsets[ordinal]

/**
 * Read by ordinal. An inset of 0.25 on a 100-wide shape leaves the middle 50 for the label.
 */
private val labelInsets = listOf(0.1f, 0.15f, 0.12f, 0.25f, 0.3f, 0.25f, 0.23f)

/**
 * Parsed once, when the file's values are first used. The order must match ShapeKind's declaration
 * order, like labelInsets, because both are read by ordinal.
 */
private val reasonShapes = listOf(
    "M12 2C4 2 2 4 2 12s2 10 10 10 10-2 10-10S20 2 12 2z",
    "M12 2a10 10 0 1 0 0 20a10 10 0 1 0 0-20z",
    "M8 6h8a6 6 0 0 1 0 12H8A6 6 0 0 1 8 6z",
    "M12 5A3.9 3.9 0 1 1 18.06 8.5A3.9 3.9 0 1 1 18.06 15.5A3.9 3.9 0 1 1 12 19A3.9 3.9 0 1 1 5.94 15.5" +
        "A3.9 3.9 0 1 1 5.94 8.5A3.9 3.9 0 1 1 12 5z",
    "M12 3L21.5 19.5H2.5z",
    "M12 6A4.8 4.8 0 1 1 18 12A4.8 4.8 0 1 1 12 18A4.8 4.8 0 1 1 6 12A4.8 4.8 0 1 1 12 6z",
    "M12 2L22 12L12 22L2 12z",
).map { PathGeometry(it) }

/** A reason's own shape in its colour. */
@Composable
fun ReasonShape(shape: ShapeKind, color: Color, size: Dp, modifier: Modifier = Modifier) {
    // The shape clips the background, so only the outline is filled.
    Box(modifier.size(size).background(color, shape.outline))
}

/** A shape in its colour's main tone, [size] dp wide: a tile of the dashboard. */
@Composable
fun ShapeTile(style: ColorPair, size: Float, modifier: Modifier = Modifier) {
    // The colour's main palette tone fills the outline.
    ReasonShape(style.shape, style.color.palette().main, size.dp, modifier)
}

/**
 * A reason drawn as a [shape] in its [color]: tinted, or [filled] and while [selected] solid;
 * [onClick] answers with it while [enabled].
 */
@Composable
fun ShapeChip(
    shape: Shape,
    color: Color,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    filled: Boolean = false,
    contentAlignment: Alignment = Alignment.Center,
    content: @Composable BoxScope.() -> Unit,
) {
    // Filled chips stay solid even when not selected.
    val solid = filled || selected
    // The clip comes first, so the background and the click ripple stay inside the outline, and
    // the border follows the same shape.
    Box(
        modifier
            .clip(shape)
            .background(if (solid) color else color.copy(alpha = 0.16f))
            .border(2.dp, color, shape)
            // A disabled clickable would still take the presses the hold and drag boards need.
            .then(if (enabled) Modifier.clickable(role = Role.Button, onClick = onClick) else Modifier),
        contentAlignment = contentAlignment,
    ) {
        // White reads on a solid fill. A tint at 16% alpha uses the surface text colour instead.
        CompositionLocalProvider(LocalContentColor provides if (solid) Color.White else MaterialTheme.colorScheme.onSurface) {
            // The content inherits that colour through LocalContentColor.
            content()
        }
    }
}
