/*
 * Runs a decay animation from a starting value and returns whatever float the frame handler, or a
 * cancellation, leaves in a shared holder; a value whose magnitude is 1 or less is returned at
 * once.
 */
package unnamed

import java.util.concurrent.CancellationException

class ClampedValueCoroutine(
    val limit: Float,
    val config: FlingSettings,
    val context: ScrollingScope
) : suspend (CoroutineScope) -> Float {

    override suspend fun invoke(scope: CoroutineScope): Float {
        val baseLimit = limit
        // For example, a limit of 0.8 or -1.0 is returned unchanged, since neither magnitude
        // exceeds 1.
        if (!(kotlin.math.abs(baseLimit) > 1.0f)) {
            return baseLimit
        }

        val floatHolder = FloatHolder().apply { value = baseLimit }
        // This local hides the config property, so the original settings are reached through
        // this.config.
        val config = FloatHolder()
        val start = AnimStates.create(0.0f, baseLimit, 28)

        try {
            AnimationSupport.animateDecay(
                start,
                this.config.decaySpec,
                false,
                DecayFrameHandler(config, context, floatHolder, this.config)
            )
        } catch (e: CancellationException) {
            // A cancelled animation leaves its current velocity as the result.
            floatHolder.value = (start.velocity as Number).toFloat()
        }

        return floatHolder.value
    }
}
