/*
 * Checks that every item is a ListItem, then reports the state's current value together with
 * whether the coroutine is still active. state starts at initialValue and backs getValue. ready
 * turns false once submitAll finishes.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class ListValidator(
    val items: List<*>,
    initialValue: Any?,
    val config: ValueDecoder,
    options: ListOptions,
    val output: ResultCallback,
    listener: ListListener
) : ValueSource {
    val state: MutableValue = StateFactory.createState(initialValue)
    var ready = true

    suspend fun submitAll() {
        try {
            val list = items
            val count = list.size
            for (i in 0 until count) {
                // A non-ListItem element throws ClassCastException here, which ends the loop but
                // still runs the finally block.
                list[i] as ListItem
            }
        } finally {
            // Always report the current value, also when the checks fail or the job was cancelled.
            val active = RuntimeUtils.isContextActive(coroutineContext)
            ready = false
            // active is false after cancellation, so the callback can tell a cancelled run from a
            // finished one.
            output.onResult(ValidationResult(state.value, active))
        }
    }

    override fun getValue(): Any? = state.value
}
