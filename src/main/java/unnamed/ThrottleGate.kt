/*
 * Drives a Holder animatable towards a level chosen by interaction type: FlowSource uses
 * pressedValue, HoverInteraction uses hoveredValue, FocusInteraction uses focusedValue, and
 * anything else uses restingValue. applyBackoff animates towards that level. applyBackoffSuspend
 * snaps to the level of the stored targetInteraction.
 */
package unnamed

class ThrottleGate {
    var targetInteraction: Interaction? = null
    var lastInteraction: Interaction? = null
    var restingValue = 6f
    var pressedValue = 6f
    var hoveredValue = 8f
    var focusedValue = 6f
    /**
     * Starts at 6f, the same as restingValue, so no animation is needed before the first
     * interaction.
     */
    val animatable = Holder(NumberState(6f), MathUtils.dpConverter, null, 12)

    suspend fun applyBackoff(cell: Interaction) {
        val target = when (cell) {
            is FlowSource -> pressedValue
            is HoverInteraction -> hoveredValue
            is FocusInteraction -> focusedValue
            else -> restingValue
        }
        targetInteraction = cell
        try {
            val current = (animatable.valueState.value as NumberState).value
            // On this early return the finally block still records cell as lastInteraction.
            if (NumberState.equalsValue(current, target)) return
            // previous is read before the finally block overwrites lastInteraction, so the
            // animation receives both the old and the new interaction.
            val previous = lastInteraction
            LevelAnimations.animate(animatable, target, previous, cell)
        } finally {
            lastInteraction = cell
        }
    }

    suspend fun applyBackoffSuspend() {
        val cell = targetInteraction
        val target = when (cell) {
            is FlowSource -> pressedValue
            is HoverInteraction -> hoveredValue
            is FocusInteraction -> focusedValue
            else -> restingValue
        }
        val current = (animatable.valueState.value as NumberState).value
        // This return comes before the try, so unlike applyBackoff it leaves lastInteraction
        // unchanged when no snap is needed.
        if (NumberState.equalsValue(current, target)) return
        try {
            animatable.snapTo(NumberState(target))
        } finally {
            lastInteraction = targetInteraction
        }
    }
}
