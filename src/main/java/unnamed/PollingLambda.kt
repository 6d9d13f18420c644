package unnamed

class PollingLambda(
    private val owner: Provider,
) : suspend (YieldScope) -> Unit {

    // yields values from the provider until it returns null
    override suspend fun invoke(scope: YieldScope) {
        while (true) {
            // A null ends the loop and is never passed to yieldValue.
            val value = owner.get() ?: break
            scope.yieldValue(value)
        }
    }
}
