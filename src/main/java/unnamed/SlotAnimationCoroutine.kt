package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import org.dyn4j.dynamics.Body
import kotlin.jvm.internal.Ref

class SlotAnimationCoroutine(
    val indexState: State<Int>,
    val simulation: ShapeSimulation,
    val layout: MutableIntState,
) : suspend (CoroutineScope) -> Nothing {

    /**
     * This never returns normally; only cancellation ends it.
     */
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        val holder = simulation
        val state = indexState

        val snapshot = Ref.IntRef()
        snapshot.element = (state.value as Number).toInt()
        val reel = Ref.LongRef()

        while (true) {
            // While progress is at most 3.5 s and some body is unsettled, the value is polled without
            // suspending; otherwise the loop waits for it to change.
            if (!(holder.progress > 3.5f) && holder.bodies.any { binding ->
                    !((binding as Pair<*, *>).first as Body).isAtRest
                }) {
                val requiredReel = (state.value as Number).toInt()
                if (requiredReel != snapshot.element) {
                    snapshot.element = requiredReel
                    holder.reset()
                }
            } else {
                // Suspends until the observed value differs from the last one.
                val fetched = snapshotFlow { state.value }.first { it != snapshot.element }
                snapshot.element = (fetched as Number).toInt()
                holder.reset()
                // reel returns to 0 only after a suspended wait.
                reel.element = 0L
            }

            val update = FrameStep(reel, simulation, layout)
            // Every iteration renders exactly one frame.
            withFrameNanos(update)
        }
    }
}

/**
 * One frame of the shapes board: steps [simulation] by the time since the last frame ([reel]; the
 * first frame after a start or a change wakes the bodies and steps one physics step), then bumps
 * [frame] so the board is drawn again.
 */
class FrameStep(
    private val reel: Ref.LongRef,
    private val simulation: ShapeSimulation,
    private val frame: MutableIntState,
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        val elapsed = if (reel.element == 0L) {
            for (binding in simulation.bodies) ((binding as Pair<*, *>).first as Body).setAtRest(false)
            STEP_SECONDS
        } else {
            // Long frames are capped, so the world never jumps.
            ((frameTimeNanos - reel.element) / 1e9).coerceAtMost(MAX_STEP_SECONDS)
        }
        reel.element = frameTimeNanos
        simulation.world.update(elapsed)
        simulation.progress += elapsed.toFloat()
        simulation.updateSamples()
        frame.intValue++
    }

    private companion object {
        const val STEP_SECONDS = 1.0 / 120.0
        const val MAX_STEP_SECONDS = 0.05
    }
}
