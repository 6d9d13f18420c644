/*
 * Runs the flow with an EventTask for the target; the second argument goes unused.
 */
package unnamed

class FlowLambda(
    private val flow: EventFlow,
    private val relaxedBy: RelaxedBy?,
) : suspend (EventTarget, Any?) -> Unit {

    override suspend fun invoke(target: EventTarget, unused: Any?) {
        flow.runWith(EventTask(relaxedBy, target, 1))
    }
}
