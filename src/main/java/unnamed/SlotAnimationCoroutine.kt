package unnamed

import kotlin.coroutines.coroutineContext

class SlotAnimationCoroutine(
    val indexState: StateSource,
    val simulation: ShapeSimulation,
    val layout: SlotLayout,
    val scale: Float,
    val offset: SlotOffset
) : suspend (CoroutineScope) -> Nothing {

    /**
     * This never returns normally; only cancellation ends it.
     */
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        val holder = simulation
        val state = indexState

        val snapshot = IntHolder()
        snapshot.value = ((state as SnapshotValue).getValue() as Number).toInt()
        val reel = LongHolder()

        while (true) {
            // While level is at most 3.5 and some slot is unsettled, the value is polled without
            // suspending; otherwise the loop waits for it to change.
            if (!(holder.level > 3.5f) && holder.items.any { binding ->
                    !((binding as Entry).key as Slot).settled
                }) {
                val requiredReel = (state.getValue() as Number).toInt()
                if (requiredReel != snapshot.value) {
                    snapshot.value = requiredReel
                    holder.reset()
                }
            } else {
                // Suspends until the observed value differs from the last one.
                val observed = ValueChangedCheck(snapshot, null)
                val fetched = StateFlows.awaitFirst(state, observed)
                snapshot.value = (fetched as Number).toInt()
                holder.reset()
                // reel returns to 0 only after a suspended wait.
                reel.value = 0L
            }

            val update = FrameStep(reel, simulation, layout, scale, offset)
            // Every iteration renders exactly one frame.
            FrameClocks.clockOf(coroutineContext).withFrame(update)
        }
    }
}
