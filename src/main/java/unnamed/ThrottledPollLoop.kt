/*
 * Repeatedly moves a packed vector state towards the value held in limitHolder. Each movement is
 * passed through the cell's tracker, and the result is consumed. When the distance is at least
 * threshold, one threshold-sized step is applied at once and the rest is animated with a linear
 * tween. Shorter distances are applied in one go. pendingFlag is shared with PollCallback and
 * awaitNextStep and decides whether another round runs.
 */
package unnamed

class ThrottledPollLoop(
    private val source: LayoutNodeBase,
    private val stateHolder: StateHolder,
    private val limitHolder: LongHolder,
    private val valueHolder: StateHolder,
    private val threshold: Float,
    private val divisor: Float
) {

    suspend operator fun invoke(cell: StateCell) {
        // The box lets callbacks set the flag that the while condition reads.
        val pendingFlag = BooleanBox()
        pendingFlag.value = true
        while (pendingFlag.value) {
            // Cleared at the start of each round, so the loop ends unless a callback or
            // awaitNextStep sets it again.
            pendingFlag.value = false
            val value = (stateHolder.value as StateValue).state.value
            val accessor = source.vectorOps
            val scaledNode = accessor.toPacked(value)
            val remaining = accessor.difference(limitHolder.value, scaledNode)
            val distance = accessor.magnitude(remaining)
            // Written as a negated less-than, so a NaN distance also takes the stepping branch.
            if (!(distance < threshold)) {
                // Move one threshold-sized step towards the limit, then animate the rest.
                val deficit = accessor.scale(threshold, accessor.direction(remaining))
                val delta = accessor.toDelta(deficit)
                val tracker = cell.tracker
                accessor.consume(tracker.update(tracker.current, delta, 1))
                val next = accessor.offsetBy(scaledNode, deficit)
                stateHolder.value = CommonUtils.copyState(stateHolder.value as StateValue, accessor.fromPacked(next), 30)
                // The tween length is the remaining distance divided by divisor, capped at 100;
                // for example, a remaining 150 with divisor 5 gives 30.
                var stepCount = MathUtils.roundToInt(accessor.magnitude(accessor.difference(limitHolder.value, next)) / divisor)
                if (stepCount > 100) {
                    stepCount = 100
                }
                val current = stateHolder.value as StateValue
                val limit = limitHolder.value
                val onStep = PollCallback(source, valueHolder, limitHolder, pendingFlag, 5)
                val position = LongHolder()
                position.value = next
                Animations.animateTo(
                    current,
                    accessor.fromPacked(limit),
                    SharedFunctions.tween(stepCount, 2, Easings.linear),
                    true,
                    PollCallback(source, position, cell, onStep, 4)
                )
                // Waits only if no callback already asked for another round during the animation.
                if (!pendingFlag.value) {
                    // The tween and the wait together span 50; with stepCount 30 the wait is 20.
                    pendingFlag.value = LayoutNodeBase.awaitNextStep(source, valueHolder, limitHolder, stateHolder, 50L - stepCount)
                }
            } else {
                val delta = accessor.toDelta(remaining)
                val tracker = cell.tracker
                accessor.consume(tracker.update(tracker.current, delta, 1))
                // Short distances wait the full 50 before the next check.
                pendingFlag.value = LayoutNodeBase.awaitNextStep(source, valueHolder, limitHolder, stateHolder, 50L)
            }
        }
    }
}
