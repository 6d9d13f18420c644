/*
 * Follows one pointer through repeated pointer events until the gesture ends, storing the tracked
 * and current changes in shared holders and setting releaseSeen on a type-2 event. Each iteration
 * reads the Main pass and then the Final pass. The loop stops after the current iteration when all
 * changes are released, when any change is consumed or out of bounds, or when consumption shows up
 * in the Final pass.
 */
package unnamed

class SelectionUpdater(
    val releaseSeen: ScopeHolder2,
    val trackedChange: ObjectHolder,
    val currentChange: ObjectHolder
) : suspend (PointerEventScope) -> Unit {

    override suspend fun invoke(dispatcherContext: PointerEventScope) {
        var placement = 0

        // placement only ever goes from 0 to 1, and the rest of the iteration still runs before it
        // is checked.
        while (placement == 0) {
            val requests = dispatcherContext.awaitPointerEvent(PointerPass.Main) as PointerEventData

            if (requests.changes.all { MotionMath.isReleased(it as PointerChange) }) {
                placement = 1
            }

            if (requests.changes.any {
                    val change = it as PointerChange
                    change.isConsumed() ||
                        MotionMath.isOutOfBounds(change, dispatcherContext.owner.size, dispatcherContext.touchPadding())
                }) {
                placement = 1
            }

            if (requests.type == 2) {
                releaseSeen.value = true
                placement = 1
            }

            // The Final pass is awaited even when the Main pass has already ended the loop.
            val settled = dispatcherContext.awaitPointerEvent(PointerPass.Final) as PointerEventData
            if (settled.changes.any { (it as PointerChange).isConsumed() }) placement = 1

            val previously = trackedChange.value
            // trackedChange must hold a non-null PointerChange on entry, or this cast throws.
            if (PointerChecks.isPointerUp(requests, (previously as PointerChange).id)) {
                // The tracked pointer went up: continue with another pressed one, if any.
                val matchingStep = requests.changes.firstOrNull { (it as PointerChange).pressed }

                // When no other pointer is still pressed, tracking ends.
                if (matchingStep == null) {
                    placement = 1
                } else {
                    trackedChange.value = matchingStep
                    currentChange.value = matchingStep
                }
            } else {
                val drafted = requests.changes.firstOrNull { candidate ->
                    PointerIds.same((candidate as PointerChange).id, (trackedChange.value as PointerChange).id)
                }
                // This stores null when the tracked pointer is absent from the event.
                currentChange.value = drafted
            }
        }
    }
}
