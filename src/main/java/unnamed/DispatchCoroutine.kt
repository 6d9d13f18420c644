/*
 * Provides one suspend callable that picks its work by kind. Kind 0 applies an offset to an
 * ItemSource, kind 1 animates a Source's animatable, and any other kind runs a per-frame loop for
 * a FrameListener.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class DispatchCoroutine(
    private var input: Any?,
    private val scale: Float,
    private val target: Any?,
    private val kind: Byte
) {

    /**
     * Sets kind 2, which goes to the frame loop; input stays null until invoke stores the scope.
     */
    constructor(listener: FrameListener) : this(null, 0f, listener, 2)

    suspend operator fun invoke(scope: TaskScope) {
        when (kind.toInt()) {
            0 -> {
                val src = input as ItemSource
                src.applyOffset(scale, target as MotionSpec)
            }
            1 -> {
                val src = (input as Source).animatable
                Holder.animateTo(src, scale, target as TransitionSpec, 12)
            }
            else -> {
                input = scope
                // The step value is read once before the loop, so later changes are not picked up.
                val step = Animations.durationScale(scope.context)
                // Runs one frame callback per frame until the scope is cancelled.
                while (RuntimeUtils.isScopeActive(scope)) {
                    val callback = FrameCallback(target as FrameListener, step, 3)
                    FrameClocks.monotonicClock(coroutineContext).withFrameNanos(callback)
                }
            }
        }
    }
}
