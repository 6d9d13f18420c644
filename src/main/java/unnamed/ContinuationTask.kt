/*
 * Handles each emitted value in one of three ways, chosen by kind. Kind 0 cancels the running
 * child job and launches a new one for the latest value. Kind 1 attaches or detaches a node
 * depending on a Boolean. Any other kind counts press, hover and focus interactions and copies
 * them into a node's flags. The untyped fields are cast to different types for each kind, so a
 * task must be built with fields that match its kind, or the casts throw.
 */
package unnamed

class ContinuationTask(
    val scope: Any?,
    val body: Any?,
    val arg: Any?,
    val receiver: Any?,
    val kind: Byte
) : Collector {

    override suspend fun emit(value: Any?): Any? {
        return when (kind) {
            0.toByte() -> {
                val holder = scope as ObjectHolder

                // The running child is cancelled and awaited before the next one is launched.
                (holder.value as Job?)?.let { existing ->
                    existing.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
                    // Joining before the launch means the previous child has finished before the
                    // new one starts.
                    existing.join()
                }

                // The new job is kept in the holder so that the next emission can cancel it.
                holder.value = Coroutines.launch(
                    body as CoroutineScope,
                    null,
                    LatestValueTask(arg as LatestTransformFlow, receiver as Collector, value, null),
                    1
                )
                Unit
            }

            1.toByte() -> {
                val shouldLoad = value as Boolean
                val reader = arg as NodeSource
                val node = scope as Node

                // A node that is not attached is detached even when the value is true.
                if (shouldLoad && node.isAttached()) {
                    NodeUpdates.attach(body as NodeOwner, node, reader.current(), receiver as NodeListener, reader.options)
                } else {
                    NodeUpdates.detach(node)
                }
                Unit
            }

            else -> {
                val signal = value as Interaction
                val leftState = arg as IntHolder
                val rightState = body as IntHolder
                val holder = scope as IntHolder
                val sink = receiver as InteractionNode

                // Counts the active interactions of each kind.
                when (signal) {
                    is PressStarted -> holder.value++
                    is PressReleased -> holder.value--
                    is PressCancelled -> holder.value--
                    is HoverEntered -> rightState.value++
                    is HoverExited -> rightState.value--
                    is FocusGained -> leftState.value++
                    is FocusLost -> leftState.value--
                }

                // Whatever the variable names say, holder drives pressed, rightState drives
                // hovered and leftState drives focused. A kind counts as active while its counter
                // is above zero: for example, two presses and one release leave 1, so pressed
                // stays true.
                val leftHover = holder.value > 0
                val rightHover = rightState.value > 0
                val dragHover = leftState.value > 0

                var requiresRender = false

                if (sink.pressed != leftHover) {
                    sink.pressed = leftHover
                    requiresRender = true
                }
                if (sink.hovered != rightHover) {
                    sink.hovered = rightHover
                    requiresRender = true
                }
                if (sink.focused != dragHover) {
                    sink.focused = dragHover
                    requiresRender = true
                }

                // Invalidation runs at most once per emission, and only when at least one flag
                // changed.
                if (requiresRender) {
                    DrawInvalidation.invalidate(sink)
                }
                Unit
            }
        }
    }
}
