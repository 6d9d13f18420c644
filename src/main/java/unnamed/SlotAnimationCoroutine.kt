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
    val roundState: State<Int>,
    val simulation: ShapeSimulation,
    val frame: MutableIntState,
) : suspend (CoroutineScope) -> Nothing {

    /**
     * This never returns normally; only cancellation ends it.
     */
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        val lastRound = Ref.IntRef()
        lastRound.element = roundState.value
        val lastFrameNanos = Ref.LongRef()

        while (true) {
            // While progress is at most 3.5 s and some body is unsettled, the value is polled without
            // suspending; otherwise the loop waits for it to change.
            if (!(simulation.progress > 3.5f) && simulation.bodies.any { binding ->
                    !((binding as Pair<*, *>).first as Body).isAtRest
                }) {
                val round = roundState.value
                if (round != lastRound.element) {
                    lastRound.element = round
                    simulation.reset()
                }
            } else {
                // Suspends until the observed value differs from the last one.
                val round = snapshotFlow { roundState.value }.first { it != lastRound.element }
                lastRound.element = round
                simulation.reset()
                // lastFrameNanos returns to 0 only after a suspended wait.
                lastFrameNanos.element = 0L
            }

            val update = FrameStep(lastFrameNanos, simulation, frame)
            // Every iteration renders exactly one frame.
            withFrameNanos(update)
        }
    }
}

/**
 * One frame of the shapes board: steps [simulation] by the time since the last frame
 * ([lastFrameNanos]; the first frame after a start or a change wakes the bodies and steps one
 * physics step), then bumps [frame] so the board is drawn again.
 */
class FrameStep(
    private val lastFrameNanos: Ref.LongRef,
    private val simulation: ShapeSimulation,
    private val frame: MutableIntState,
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        val elapsed = if (lastFrameNanos.element == 0L) {
            for (binding in simulation.bodies) ((binding as Pair<*, *>).first as Body).setAtRest(false)
            STEP_SECONDS
        } else {
            // Long frames are capped, so the world never jumps.
            ((frameTimeNanos - lastFrameNanos.element) / 1e9).coerceAtMost(MAX_STEP_SECONDS)
        }
        lastFrameNanos.element = frameTimeNanos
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
