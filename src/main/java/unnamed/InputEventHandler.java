/*
 * Turns raw pointer input into per-pointer change records, hit-tests them, and reports in a
 * bitmask what happened to them. dispatchEvents gets a consumer from the change producer and
 * decides from its records whether the pointers are hovering. Each selected record is hit-tested
 * by the dispatcher into the shared hit buffer, and non-empty hits go to the result collector
 * under the record's id. The collector then decides bit0, and two scans of the same records give
 * the consumption bits. The dispatching flag is cleared on both normal and exceptional exit.
 */
package unnamed;

public final class InputEventHandler {

    // True while dispatchEvents is running (reentrancy guard)
    public boolean dispatching;

    // Hit-test target, result collector, change producer and the reusable hit buffer
    public Object dispatcher;
    public Object resultCollector;
    public Object changeProducer;
    /**
     * Stored as Object and cast on each use in dispatchEvents, so a field holding another type
     * fails there with ClassCastException.
     */
    public Object hitBuffer;

    // Returns a bitmask: bit0=dispatched, bit1=any movement consumed, bit2=any change consumed
    public int dispatchEvents(PointerDataSource input, PointerSource source, boolean isInBounds) {
        ResultCollector receiver = (ResultCollector) this.resultCollector;
        EventBufferPool buffer = (EventBufferPool) this.hitBuffer;

        // Reentrant calls are silently ignored
        if (this.dispatching) {
            return 0;
        }

        int dispatched;
        int anyMovementConsumed;
        int anyConsumed;
        try {
            this.dispatching = true;
            PointerEventData consumer = ((PointerChangeProducer) this.changeProducer).produce(source, input);
            HitPointerList records = (HitPointerList) consumer.changes;

            // Hovering when no record is or was pressed
            boolean isHover = true;
            int size = records.getSize();
            for (int i = 0; i < size; i++) {
                HitPointerInput ja = (HitPointerInput) records.get(i);
                // An empty record list leaves isHover true.
                if (ja.pressed || ja.previousPressed) {
                    isHover = false;
                    break;
                }
            }

            // Pan and hover hit-test every record; otherwise only records that just went down
            boolean broadcastToAll = consumer.getGesture() == PointerEventPhase.Pan ? true : isHover;

            int hitCount = records.getSize();
            for (int hitIndex = 0; hitIndex < hitCount; hitIndex++) {
                HitPointerInput ja = (HitPointerInput) records.get(hitIndex);
                if (broadcastToAll || HitTestUtils.isDirectHit(ja)) {
                    ((PointerDispatcher) this.dispatcher).dispatch(ja.position, buffer, ja.type, true);
                    // The buffer is cleared after every collect, so one record's hits never reach
                    // the next record's collect.
                    if (!buffer.items.isEmpty()) {
                        receiver.collect(ja.id, buffer, HitTestUtils.isDirectHit(ja));
                        buffer.clear();
                    }
                }
            }

            // The collector sees the whole consumer together with isInBounds only after all
            // records were hit-tested.
            dispatched = receiver.shouldStop(consumer, isInBounds) ? 1 : 0;

            anyMovementConsumed = 0;
            int moveCount = records.getSize();
            for (int k = 0; k < moveCount; k++) {
                HitPointerInput ja = (HitPointerInput) records.get(k);
                // A record counts only if its packed position change is non-zero and it is
                // consumed.
                if (!PackedValues.equal(HitTestUtils.positionChange(ja, true), 0L) && ja.isConsumed()) {
                    anyMovementConsumed = 1;
                    break;
                }
            }

            anyConsumed = 0;
            int consumedCount = records.getSize();
            for (int l = 0; l < consumedCount; l++) {
                if (((HitPointerInput) records.get(l)).isConsumed()) {
                    anyConsumed = 1;
                    break;
                }
            }
        } catch (Throwable e) {
            // Resetting the flag before rethrowing keeps a failed dispatch from making every later
            // call return 0.
            this.dispatching = false;
            throw e;
        }

        // For example, dispatched 1, no consumed movement and a consumed change give 1 | 0 | 4 =
        // 5.
        int out = dispatched | anyMovementConsumed << 1 | anyConsumed << 2;
        this.dispatching = false;
        return out;
    }
}
