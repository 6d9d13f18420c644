/*
 * Handles a fling by running a FlingBlock under a fixed duration-scale context, then reporting 0
 * to the update callback. It returns the velocity left in the animation state only when some
 * offset remains. tryApproach chooses between a snap approach and a decay approach by comparing
 * the distance the snap spec would cover at the given velocity with the requested offset. Equality
 * depends on owner identity and the decay spec.
 */
package unnamed

import kotlin.math.abs

class FloatAnimator(
    val owner: LayoutInfoProvider,
    val spec: DecayAnimationSpec
) : FlingHandler {

    val context: DurationScale = DurationScales.DEFAULT

    override suspend fun performFling(
        scope: ScrollingScope,
        velocity: Float
    ): Any? = fling(scope, velocity, SnapDefaults.NO_OP_UPDATE)

    suspend fun runFling(
        scope: ScrollingScope,
        velocity: Float,
        onUpdate: ValueCallback
    ): AnimationResult {
        val ps = FlingBlock(this, velocity, onUpdate, scope, null)
        val result = Coroutines.withContext(this.context, ps) as AnimationResult
        // The final 0 is reported only after the block returns, so listeners see the reset once
        // the animation is over.
        onUpdate.invoke(0.0f)
        return result
    }

    suspend fun fling(
        scope: ScrollingScope,
        velocity: Float,
        onUpdate: OffsetCallback
    ): Float {
        val result = runFling(scope, velocity, onUpdate)
        val resetValue = result.remainingOffset.toFloat()

        val normalizedReset: Float
        // A zero remaining offset returns 0 instead of the state's velocity that is left over.
        if (resetValue != 0.0f) {
            normalizedReset = (result.state.velocity as Number).toFloat()
        } else {
            normalizedReset = 0.0f
        }

        return normalizedReset
    }

    suspend fun tryApproach(
        scope: ScrollingScope,
        offset: Float,
        velocity: Float,
        listener: OffsetListener
    ): AnimState {
        // With no offset or no velocity there is nothing to animate, so a state is built directly
        // from the inputs.
        if (abs(offset) == 0.0f || abs(velocity) == 0.0f) {
            return AnimStates.create(offset, velocity, 28)
        }

        val animationSpec = SnapDefaults.ANIMATION_SPEC
        val target = MotionMath.targetOffset(animationSpec, 0.0f, velocity)

        // For example, if the velocity would carry the snap spec 300 and the offset is 200, the
        // snap approach is used; if it would carry it only 100, the decay approach is used.
        val sim = if (abs(target) >= abs(offset)) {
            SnapApproach(17.toByte())
        } else {
            DecayApproach(this.spec, 1.toByte())
        }

        return (sim.approach(scope, offset, velocity, listener) as AnimationResult).state
    }

    override fun equals(other: Any?): Boolean {
        if (other is FloatAnimator && Checks.areEqual(other.spec, this.spec)) {
            // The owner is compared by reference, while the spec goes through Checks.areEqual.
            return other.owner === this.owner
        }
        return false
    }

    /**
     * The constant spec's hash is the same for every instance, so it only shifts the result.
     */
    override fun hashCode(): Int =
        this.owner.hashCode() + (SnapDefaults.ANIMATION_SPEC.hashCode() + this.spec.hashCode() * 31) * 31
}
