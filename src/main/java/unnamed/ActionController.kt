/*
 * Keeps at most one pending hover interaction for an InteractionSource. Main-pass pointer events
 * launch HoverJob coroutines in the node scope. ensureSession and releaseSession emit the start
 * and exit through the suspending emit. Detach, reset and cancelled input go through cancelPending
 * instead, because those callbacks cannot suspend. sender must be set before any of these run.
 */
package unnamed

class ActionController : NodeBase(), PointerInputNode, TraversableNode {
    lateinit var sender: InteractionSource
    var pending: HoverInteraction? = null

    override fun onDetach() {
        cancelPending()
    }

    override fun onPointerEvent(event: PointerEvent, pass: PointerEventPass, bounds: Long) {
        // Only the Main pass is handled; events on other passes launch nothing.
        if (pass == PointerEventPass.Main) {
            val type = event.type.toInt()
            if (type == 4) {
                CommonUtils.launch(nodeScope(), null, HoverJob(this, null, 0), 3)
                return
            }
            if (type == 5) {
                CommonUtils.launch(nodeScope(), null, HoverJob(this, null, 1), 3)
            }
        }
    }

    override fun onReset() {
        cancelPending()
    }

    suspend fun ensureSession() {
        // A new interaction is emitted only when none is pending, so repeated calls never stack up
        // starts.
        if (pending == null) {
            val interaction = HoverInteraction()
            sender.emit(interaction)
            pending = interaction
        }
    }

    suspend fun releaseSession() {
        val interaction = pending
        if (interaction != null) {
            sender.emit(HoverExit(interaction))
            // pending is cleared only after emit returns, so if emit is cancelled the interaction
            // stays pending and cancelPending can still close it.
            pending = null
        }
    }

    fun cancelPending() {
        val interaction = pending
        if (interaction != null) {
            // tryEmit does not suspend; pending is cleared whether or not the exit was accepted.
            sender.tryEmit(HoverExit(interaction))
            pending = null
        }
    }

    override fun onCancelPointerInput() {
        cancelPending()
    }
}
