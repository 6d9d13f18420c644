/*
 * Wraps the two-argument function in a BranchBlock built from the stored flags and runs it through
 * the holder's runWith, with the enabled flag passed first.
 */
package unnamed

class BoolBranchCoroutine(
    val source: Function2<Any?, Any?, Any?>,
    val holder: ScopedRunner,
    val enabled: Boolean,
    val reversed: Boolean
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val target = holder
        val preOp = enabled
        val body = BranchBlock(null, source, target, reversed, preOp)
        return target.runWith(preOp, body)
    }
}
