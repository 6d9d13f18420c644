/*
 * Suspend pointer helpers: one sorts a gesture into Drag, Up or Cancel, and the other skips
 * pointer changes until the configured timeout after a down has passed.
 */
package unnamed

internal suspend fun touchGesture(state: EdgeState, scope: HitScope, pointerId: Long): GestureKind {
    val change = TouchTracking.awaitMovement(scope, pointerId, StateCallback(state, 23))
    // Sign bits masked off; 0x7FC000007FC00000 is the value of a state that was never set.
    if (change != null && state.value and 0x7fffffff7fffffffL != 0x7FC000007FC00000L) {
        return GestureKind.Drag
    }
    // Without a drag, the first change of the current event decides between Up and Cancel.
    val first = CollectionHelpers.firstElement(scope.pointer.event.changes)
    if (PointerChecks.isReleased(first)) {
        first.consume()
        return GestureKind.Up
    } else {
        return GestureKind.Cancel
    }
}

internal suspend fun awaitPointerTimeout(scope: HitScope, down: HitPointerInput): HitPointerInput {
    val timeout = scope.config().timeout()
    val deadline = down.timestamp + timeout
    var next: HitPointerInput
    // With a down at 100 and a timeout of 40, changes stamped before 140 are skipped and the first
    // at 140 or later is returned.
    do {
        next = PointerWaits.awaitChange(scope)
    } while (next.timestamp < deadline)
    return next
}
