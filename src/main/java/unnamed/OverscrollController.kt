/*
 * Drives Android EdgeEffect stretch overscroll on four edges of a view whose packed size is held
 * in viewSize. Drag deltas go through the pull methods, each of which hands a fraction of the view
 * size to one edge effect and reports how much was taken. Flings go through fling: it first spends
 * velocity relaxing stretched edges, then lets scrollBy take the rest, then makes edges absorb
 * what is left. fling and releaseEdgeEffects signal changes through notifyStateChanged, which
 * writes offsetState. Sizes, positions and velocities are longs packing two floats, with x in the
 * high 32 bits and y in the low 32 bits.
 */
package unnamed

import android.content.Context
import android.widget.EdgeEffect

class OverscrollController(
    context: Context,
    @JvmField val host: DisplayDensity
) {
    /**
     * Cleared once a fling has passed its leftover velocity to the edges.
     */
    @JvmField var pendingRelease = false

    /**
     * Starts at the value that getNormalizedVelocity treats as unspecified. Until it is
     * reassigned, the centre of viewSize is used in its place.
     */
    @JvmField var size = 9205357640488583168L

    @JvmField val edgeEffects = EdgeEffects(context, ColorUtils.toArgb(-43234558140743680L))

    /**
     * Written by notifyStateChanged, so anything reading this state learns that the edge effects
     * changed.
     */
    @JvmField val offsetState = MutableStateCell(UnitValue.INSTANCE, StatePolicies.NEVER_EQUAL)

    @JvmField val enabled = true
    /**
     * Width as float bits in the high 32 bits and height in the low 32 bits. The pull methods and
     * fling divide by these dimensions.
     */
    @JvmField var viewSize = 0L
    @JvmField var pointerId = -1L

    @JvmField val animation: OverscrollNode

    /**
     * The pointer callbacks and the node are both given this controller, so they share its edge
     * effects and sizes.
     */
    init {
        val callbacks = OverscrollLambda(this, 0)
        val baseModifier = UiModifiers.EMPTY
        val element = PointerInputElement(null, null, callbacks)
        animation = OverscrollNode(element, this, edgeEffects)
    }

    /**
     * Releases every edge effect that exists. If at least one still reports isFinished false
     * afterwards, it asks for a state update.
     */
    fun releaseEdgeEffects() {
        val edgeEffects = edgeEffects
        var change: Boolean

        val top = edgeEffects.top
        if (top != null) {
            top.onRelease()
            change = !top.isFinished
        } else {
            change = false
        }

        val bottom = edgeEffects.bottom
        if (bottom != null) {
            bottom.onRelease()
            change = !bottom.isFinished || change
        }

        val left = edgeEffects.left
        if (left != null) {
            left.onRelease()
            change = !left.isFinished || change
        }

        val right = edgeEffects.right
        if (right != null) {
            right.onRelease()
            change = !right.isFinished || change
        }

        if (change) notifyStateChanged()
    }

    // getDistance() is missing on older platforms, so any failure counts as no stretch
    fun hasActiveEdgeEffects(): Boolean {
        // Returns true at the first existing edge with a non-zero stretch distance, checking top,
        // bottom, left and right in that order. With no effects created, it returns false.
        val edgeEffects = edgeEffects

        val top = edgeEffects.top
        if (top != null) {
            var distance = 0f
            try {
                distance = top.distance
            } catch (e: Throwable) {}
            if (distance != 0f) return true
        }

        val bottom = edgeEffects.bottom
        if (bottom != null) {
            var distance = 0f
            try {
                distance = bottom.distance
            } catch (e: Throwable) {}
            if (distance != 0f) return true
        }

        val left = edgeEffects.left
        if (left != null) {
            var distance = 0f
            try {
                distance = left.distance
            } catch (e: Throwable) {}
            if (distance != 0f) return true
        }

        val right = edgeEffects.right
        if (right != null) {
            var distance = 0f
            try {
                distance = right.distance
            } catch (e: Throwable) {}
            if (distance != 0f) return true
        }

        return false
    }

    /**
     * Written as an explicit state machine on frame.label. Label 0 does the work before scrollBy,
     * label 1 resumes after an unchanged pass-through, and label 2 resumes after scrollBy with the
     * velocity saved in the frame.
     */
    fun fling(velocity: Long, scrollBy: TwoArgFunction, cancellationSignal: ContinuationHandle?): Any? {
        val frame: FlingContinuation = run resolved@{
            // A given frame is reused, with that bit cleared, only if its label has the sign bit
            // set. Otherwise a new frame wraps the caller's continuation.
            if (cancellationSignal is FlingContinuation) {
                val label = cancellationSignal.label
                if ((label and Int.MIN_VALUE) != 0) {
                    cancellationSignal.label = label - Int.MIN_VALUE
                    return@resolved cancellationSignal
                }
            }
            FlingContinuation(this, cancellationSignal)
        }

        var outcome: Any? = frame.result
        val label = frame.label
        val unit = UnitValue.INSTANCE
        val edgeEffects = edgeEffects
        val clampedSignedVelocity: Long

        if (label == 0) {
            CommonUtils.throwOnFailure(outcome)
            val a1 = SizeUtils.isEmpty(this.viewSize)
            val suspended = SuspendMarker.COROUTINE_SUSPENDED

            // With an empty viewSize, the velocity goes to scrollBy unchanged, and neither
            // relaxing nor absorbing takes place.
            if (a1) {
                val wrapped = PackedVelocity(velocity)
                frame.label = 1
                if (scrollBy.invoke(wrapped, frame) !== suspended) {
                    return unit
                }
                return suspended
            }

            val leftStretched = EdgeEffects.isStretched(edgeEffects.left)
            val host = host

            // Velocity taken up by relaxing stretched edges before the scroll sees it
            val clampedVelocity = VelocityPacker.pack(
                if (leftStretched && PackedVelocity.getX(velocity) < 0f) {
                    // On each axis at most one side is relaxed: left or top only for negative
                    // velocity, right or bottom only for positive. The signs are flipped so the
                    // absorb call always receives a negative value.
                    CommonUtils.absorbToRelaxIfNeeded(
                        edgeEffects.leftEffect(),
                        PackedVelocity.getX(velocity),
                        Float.fromBits((this.viewSize shr 32).toInt()),
                        host
                    )
                }
                else if (EdgeEffects.isStretched(edgeEffects.right) && PackedVelocity.getX(velocity) > 0f) {
                    -CommonUtils.absorbToRelaxIfNeeded(
                        edgeEffects.rightEffect(),
                        -PackedVelocity.getX(velocity),
                        Float.fromBits((this.viewSize shr 32).toInt()),
                        host
                    )
                }
                else {
                    0f
                },
                if (EdgeEffects.isStretched(edgeEffects.top) && PackedVelocity.getY(velocity) < 0f) {
                    CommonUtils.absorbToRelaxIfNeeded(
                        edgeEffects.topEffect(),
                        PackedVelocity.getY(velocity),
                        Float.fromBits((this.viewSize and 0xffffffffL).toInt()),
                        host
                    )
                }
                else if (EdgeEffects.isStretched(edgeEffects.bottom) && PackedVelocity.getY(velocity) > 0f) {
                    -CommonUtils.absorbToRelaxIfNeeded(
                        edgeEffects.bottomEffect(),
                        -PackedVelocity.getY(velocity),
                        Float.fromBits((this.viewSize and 0xffffffffL).toInt()),
                        host
                    )
                }
                else {
                    0f
                }
            )

            if (clampedVelocity != 0L) {
                notifyStateChanged()
            }

            // The velocity passed to scrollBy is what remains after relaxing. Example: an x of
            // -1200, of which -400 went to relaxing, leaves -800.
            clampedSignedVelocity = PackedVelocity.minus(velocity, clampedVelocity)
            val wrapped = PackedVelocity(clampedSignedVelocity)
            // Stored in the frame because the label 2 resume path has no locals from this call.
            frame.savedVelocity = clampedSignedVelocity
            frame.label = 2
            outcome = scrollBy.invoke(wrapped, frame)
            if (outcome === suspended) {
                return suspended
            }
        }
        else {
            if (label == 1) {
                CommonUtils.throwOnFailure(outcome)
                return unit
            }
            if (label != 2) {
                Checks.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            clampedSignedVelocity = frame.savedVelocity
            CommonUtils.throwOnFailure(outcome)
        }

        // Leftover velocity is the saved velocity minus the one scrollBy returned. Example: y 800
        // with 500 returned leaves 300, which the top edge absorbs as 300.
        val velLeft = PackedVelocity.minus(clampedSignedVelocity, (outcome as PackedVelocity).packed)

        pendingRelease = false

        // Positive leftover on an axis feeds the left or top edge, and negative leftover feeds the
        // right or bottom edge. The value is rounded to a whole number and made positive for
        // onAbsorb.
        if (PackedVelocity.getX(velLeft) > 0f) {
            edgeEffects.leftEffect().onAbsorb(MathUtils.roundToInt(PackedVelocity.getX(velLeft)))
        }
        else if (PackedVelocity.getX(velLeft) < 0f) {
            edgeEffects.rightEffect().onAbsorb(-MathUtils.roundToInt(PackedVelocity.getX(velLeft)))
        }

        if (PackedVelocity.getY(velLeft) > 0f) {
            edgeEffects.topEffect().onAbsorb(MathUtils.roundToInt(PackedVelocity.getY(velLeft)))
        }
        else if (PackedVelocity.getY(velLeft) < 0f) {
            edgeEffects.bottomEffect().onAbsorb(-MathUtils.roundToInt(PackedVelocity.getY(velLeft)))
        }

        // Runs last so that any edge still stretched after absorbing starts relaxing and triggers
        // a state update.
        releaseEdgeEffects()

        return unit
    }

    /**
     * Divides the position in size, or the centre of viewSize, by viewSize on each axis, and packs
     * the two fractions the same way. Example: x 50 in a width of 200 gives 0.25; the centre gives
     * 0.5 on both axes.
     */
    fun getNormalizedVelocity(): Long {
        var velocity = size

        // An unspecified position falls back to the centre of the view
        if ((0x7fffffff7fffffffL and velocity) == 9205357640488583168L) velocity = SizeMath.center(viewSize)

        val normalizedVelocityX =
            Float.fromBits((velocity shr 32).toInt()) / Float.fromBits((viewSize shr 32).toInt())

        val normalizedVelocityY =
            Float.fromBits((velocity and 0xffffffffL).toInt()) / Float.fromBits((viewSize and 0xffffffffL).toInt())

        val high = normalizedVelocityX.toRawBits().toLong()

        return normalizedVelocityY.toRawBits().toLong() and 0xffffffffL or (high shl 32)
    }

    /**
     * Each call writes Unit into offsetState; enabled is fixed at true, so the write always
     * happens.
     */
    fun notifyStateChanged() {
        if (enabled) {
            offsetState.setValue(UnitValue.INSTANCE)
        }
    }

    /**
     * Feeds the y part of offset, as a fraction of the height, into the bottom edge with the sign
     * flipped, using 1 minus the x fraction as displacement. It returns the pixels taken while the
     * edge ends unstretched; once the edge reports a non-zero distance, it returns the whole y
     * delta. Example: height 1000 and y -50 pull 0.05; if all of it is taken, -50 comes back.
     */
    fun pullBottom(offset: Long): Float {
        val normalizedVelocityX = Float.fromBits((getNormalizedVelocity() shr 32).toInt())
        val deltaBits = (offset and 0xffffffffL).toInt()
        val delta = Float.fromBits(deltaBits) / Float.fromBits((viewSize and 0xffffffffL).toInt())
        val effect: EdgeEffect = edgeEffects.bottomEffect()
        var pulled = -delta
        val displacement = 1.0f - normalizedVelocityX
        try {
            pulled = effect.onPullDistance(pulled, displacement)
        } catch (e: Throwable) {
            effect.onPull(pulled, displacement)
            pulled = 0.0f
        }
        val consumed = Float.fromBits((0xffffffffL and viewSize).toInt()) * -pulled
        var distance = 0.0f
        try {
            distance = effect.distance
        } catch (e: Throwable) {}
        if (distance == 0.0f) {
            return consumed
        }
        return Float.fromBits(deltaBits)
    }

    /**
     * Same flow as pullBottom, but the x part over the width goes unflipped into the left edge,
     * with 1 minus the y fraction as displacement.
     */
    fun pullTop(offset: Long): Float {
        val normalizedVelocityY = Float.fromBits((getNormalizedVelocity() and 0xffffffffL).toInt())
        val deltaBits = (offset shr 32).toInt()
        var pulled = Float.fromBits(deltaBits) / Float.fromBits((viewSize shr 32).toInt())
        val effect: EdgeEffect = edgeEffects.leftEffect()
        val displacement = 1.0f - normalizedVelocityY
        try {
            pulled = effect.onPullDistance(pulled, displacement)
        } catch (e: Throwable) {
            effect.onPull(pulled, displacement)
            pulled = 0.0f
        }
        val consumed = Float.fromBits((viewSize shr 32).toInt()) * pulled
        var distance = 0.0f
        try {
            distance = effect.distance
        } catch (e: Throwable) {}
        if (distance == 0.0f) {
            return consumed
        }
        return Float.fromBits(deltaBits)
    }

    /**
     * Sends the x part over the width, sign flipped, into the right edge, with the y fraction
     * itself as displacement, and returns the result as pullBottom does.
     */
    fun pullStart(offset: Long): Float {
        val normalizedVelocityY = Float.fromBits((getNormalizedVelocity() and 0xffffffffL).toInt())
        val deltaBits = (offset shr 32).toInt()
        val delta = Float.fromBits(deltaBits) / Float.fromBits((viewSize shr 32).toInt())
        val effect: EdgeEffect = edgeEffects.rightEffect()
        var pulled = -delta
        try {
            pulled = effect.onPullDistance(pulled, normalizedVelocityY)
        } catch (e: Throwable) {
            effect.onPull(pulled, normalizedVelocityY)
            pulled = 0.0f
        }
        val consumed = Float.fromBits((viewSize shr 32).toInt()) * -pulled
        var distance = 0.0f
        try {
            distance = effect.distance
        } catch (e: Throwable) {}
        if (distance == 0.0f) {
            return consumed
        }
        return Float.fromBits(deltaBits)
    }

    /**
     * Sends the y part over the height, unflipped, into the top edge, with the x fraction as
     * displacement, and returns the result as pullBottom does.
     */
    fun pullEnd(offset: Long): Float {
        val normalizedVelocityX = Float.fromBits((getNormalizedVelocity() shr 32).toInt())
        val deltaBits = (offset and 0xffffffffL).toInt()
        var pulled = Float.fromBits(deltaBits) / Float.fromBits((viewSize and 0xffffffffL).toInt())
        val effect: EdgeEffect = edgeEffects.topEffect()
        try {
            pulled = effect.onPullDistance(pulled, normalizedVelocityX)
        } catch (e: Throwable) {
            effect.onPull(pulled, normalizedVelocityX)
            pulled = 0.0f
        }
        val consumed = Float.fromBits((viewSize and 0xffffffffL).toInt()) * pulled
        var distance = 0.0f
        try {
            distance = effect.distance
        } catch (e: Throwable) {}
        if (distance == 0.0f) {
            return consumed
        }
        return Float.fromBits(deltaBits)
    }
}
