/*
 * Runs one of two store jobs, chosen by mode. Mode 0 follows the coordinator's updates after the
 * init job finishes. Mode 1 returns the current state, reading it first unless a final state is
 * already cached.
 */
package unnamed

class ScopeLambda(
    private val owner: StoreEngine,
    /** 0 follows update notifications; 1 reads the current state. */
    private val mode: Byte,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(scope: Any?): Any? {
        when (mode.toInt()) {
            0 -> {
                (owner.initTask.job as AwaitableJob).awaitDone()
                withBuffer(owner.coordinator().updates, -1).collectWith(StoreCollector(owner, 3))
                return Unit
            }

            else -> {
                val cache = owner.cache
                if (cache.current() is FinalState) {
                    return cache.current()
                }
                try {
                    owner.readAndInit()
                } catch (e: Throwable) {
                    return ReadFailure(e, -1)
                }
                return owner.readData(false)
            }
        }
    }
}
