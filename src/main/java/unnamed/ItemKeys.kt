/*
 * Holds the keys the statistics group their bars, segments and legend entries by. Three answers
 * that are no reason get data objects, and each reason gets an IdKey compared by its id. Legend
 * labels are either a string resource or a reason's own text. ColorPair ties a shape to a colour,
 * and its lookups turn stored names back into enum values with a fixed fallback.
 */
package unnamed

import androidx.annotation.StringRes

/**
 * What a bar, a segment or a legend entry of the statistics stands for: one of the answers that
 * are no reason, or the reason [IdKey.id].
 */
sealed interface ItemKey

/** Typed answers. */
data object MainItemKey : ItemKey

/** Unlocks left without an answer, and reasons no longer known. */
data object DefaultItemKey : ItemKey

/** Checking an app. */
data object AltItemKey : ItemKey

/** Out of habit. */
data object ExtraItemKey : ItemKey

/**
 * As a data class, two keys with the same id are equal, so segments of one reason group together.
 */
data class IdKey(@JvmField val id: Long) : ItemKey

/** A legend label: a string resource, or a reason's own label. */
sealed interface IconSpec

/**
 * A label taken from resources, so it follows the device language.
 */
data class ResIconSpec(@StringRes @JvmField val resId: Int) : IconSpec

/**
 * A label shown exactly as stored, such as a reason's own name.
 */
data class DynamicIconSpec(@JvmField val title: String) : IconSpec

/** A shape in a colour, the way a reason or an answer is drawn. */
data class ColorPair(@JvmField val shape: ShapeKind, @JvmField val color: AccentColor) {
    /**
     * Fixed pairs shared by every caller. They are data class values, so a pair built elsewhere
     * with the same shape and colour equals them.
     */
    companion object {
        /**
         * Squircle in blue.
         */
        @JvmField val MAIN = ColorPair(ShapeKind.Squircle, AccentColor.Blue)
        /**
         * Circle in teal.
         */
        @JvmField val DEFAULT = ColorPair(ShapeKind.Circle, AccentColor.Teal)
        /**
         * Pill in violet.
         */
        @JvmField val ALT = ColorPair(ShapeKind.Pill, AccentColor.Violet)
        /**
         * Triangle in amber.
         */
        @JvmField val EXTRA = ColorPair(ShapeKind.Triangle, AccentColor.Amber)
        /**
         * Diamond in ember. The showcase uses this as its fourth tile.
         */
        @JvmField val PRESET = ColorPair(ShapeKind.Diamond, AccentColor.Ember)

        /** The shape of a stored name; an unknown name draws a circle. */
        @JvmStatic
        fun shapeOf(name: String): ShapeKind = ShapeKind.entries.firstOrNull { it.name == name } ?: ShapeKind.Circle

        /** The colour of a stored name; an unknown name draws in ember. */
        @JvmStatic
        fun colorOf(name: String): AccentColor = AccentColor.entries.firstOrNull { it.name == name } ?: AccentColor.Ember
    }
}
