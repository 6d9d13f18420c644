/*
 * Node in a tree of pointer input targets. It keeps only the pointer ids it tracks, maps their
 * changes into its own coordinates, and sends them to the pointer input modifier nodes it can
 * reach from its modifier node. hitTest builds the node's PointerEventState and may rewrite its
 * type based on bounds tracking. dispatchMainPass then sends that event in the Initial and Main
 * passes, and dispatchFinalPass sends the Final pass, runs cleanUpHits and clears per-event state.
 * coordinates, hitPointerInputs and previousEvent carry state from hitTest into those calls, so
 * hitTest has to run first for each event.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PointerInputNode extends PointerInputNodeBase {
    /**
     * Coordinator of the last pointer input modifier found by hitTest. It maps positions into
     * local space and supplies measuredSize, and dispatchFinalPass sets it back to null.
     */
    public NodeCoordinator coordinates;
    public final ModifierNodeLink modifierNode;
    /**
     * Pointer ids this node tracks, held in a long array with an explicit size; it starts with
     * room for two.
     */
    public final PointerIdSet pointerIds;
    /**
     * Event built by the latest hitTest. The dispatch methods send it, and cleanUpHits reads its
     * changes and type.
     */
    public PointerEventState previousEvent;
    /**
     * Tracked changes of the current event, already mapped to local coordinates and keyed by
     * pointer id.
     */
    public final HitPointerList hitPointerInputs;
    /**
     * Whether the hovered pointer was last judged inside measuredSize.
     */
    public boolean inBounds;
    /**
     * Value inBounds had for the previous event, copied in cleanUpHits before inBounds is reset.
     */
    public boolean wasInBounds;
    /**
     * Set by cleanUpHits when the previous event's type was 5. While it is false, a type 4 event
     * that stays in bounds is turned into type 3.
     */
    public boolean skipMove;

    public PointerInputNode(final ModifierNodeLink modifierNode) {
        this.modifierNode = modifierNode;
        final PointerIdSet s = new PointerIdSet();
        s.content = new long[2];
        this.pointerIds = s;
        this.hitPointerInputs = new HitPointerList(2);
        // inBounds and skipMove both start true, so the first event neither recomputes bounds nor
        // changes a type 4 event into type 3.
        this.inBounds = true;
        this.skipMove = true;
    }

    /**
     * Returns true when the base class reports a change, the node is detached, has no coordinates
     * or keeps no tracked pointer, the event type is not 3, or any position differs from the
     * previous event's. It returns false only for a type 3 event whose changes match the previous
     * event position for position.
     */
    @Override
    public final boolean hitTest(final HitPointerList list, final HitTestResult hitTestResult, final PointerEventScope pointerEventScope, final boolean trackBounds) {
        final boolean changed = super.hitTest(list, hitTestResult, pointerEventScope, trackBounds);
        final ModifierNodeLink modifierNode = this.modifierNode;
        // A detached modifier node returns true here and leaves coordinates and hitPointerInputs
        // as they were.
        if (!modifierNode.isAttached) {
            return true;
        }
        // Depth-first walk over the modifier node and its delegates, descending only through nodes
        // whose kindSet has bit 0x10. When a delegating parent has exactly one matching delegate,
        // that delegate is followed directly. When it has several, all of them go on an explicit
        // stack that is popped whenever a branch ends.
        ModifierNodeLink node = modifierNode;
        NodeChildList stack = null;
        while (node != null) {
            if (node instanceof PointerInputModifierNode) {
                // Each pointer input modifier found overwrites coordinates, so the last one in
                // walk order supplies the coordinator.
                this.coordinates = LifecycleScopeHelper.requireCoordinator((PointerInputModifierNode) node, 16);
            }
            else if ((node.kindSet & 0x10) != 0x0 && node instanceof DelegatingNodeParent) {
                ModifierNodeLink delegate = ((DelegatingNodeParent) node).delegate;
                int matches = 0;
                for (; delegate != null; delegate = delegate.child) {
                    if ((delegate.kindSet & 0x10) != 0x0) {
                        ++matches;
                        if (matches == 1) {
                            node = delegate;
                        }
                        else {
                            if (stack == null) {
                                final ModifierNodeLink[] nodes = new ModifierNodeLink[16];
                                stack = new NodeChildList(nodes);
                            }
                            if (node != null) {
                                stack.add(node);
                                node = null;
                            }
                            stack.add(delegate);
                        }
                    }
                }
                // With exactly one match the walk continues into that delegate; with none or
                // several, it falls through and pops the next node from the stack.
                if (matches == 1) {
                    continue;
                }
            }
            node = LifecycleScopeHelper.popOrNull(stack);
        }
        // With no pointer input modifier there is no coordinate space, so the node returns true
        // and stores nothing.
        if (this.coordinates == null) {
            return true;
        }
        // Only incoming changes whose id is already in pointerIds are copied; changes for other
        // ids are ignored.
        for (int count = list.size(), i = 0; i < count; ++i) {
            final long pointerId = list.keyAt(i);
            HitPointerInput hitPointerInput = (HitPointerInput)list.valueAt(i);
            if (this.pointerIds.contains(pointerId)) {
                final long position = hitPointerInput.position;
                final long previousPosition = hitPointerInput.previousPosition;
                final long finiteBias = 36028792732385279L;
                // both packed float coordinates must be finite
                if (((previousPosition & 0x7fffffff7fffffffL) + finiteBias & 0x8000000080000000L) == 0x0L && ((position & 0x7fffffff7fffffffL) + finiteBias & 0x8000000080000000L) == 0x0L) {
                    // Historical samples are mapped one by one, and any sample whose position is
                    // not finite is dropped.
                    final List historical = hitPointerInput.getHistorical();
                    final ArrayList transformedHistory = new ArrayList(historical.size());
                    final List samples = hitPointerInput.getHistorical();
                    for (int sampleCount = samples.size(), j = 0; j < sampleCount; ++j) {
                        final PointerSample pointerSample = (PointerSample)samples.get(j);
                        final long samplePosition = pointerSample.position;
                        if (((samplePosition & 0x7fffffff7fffffffL) + finiteBias & 0x8000000080000000L) == 0x0L) {
                            final long uptime = pointerSample.uptime;
                            final NodeCoordinator coordinates = this.coordinates;
                            coordinates.getClass();
                            // The packed sample position is mapped through the hit test result
                            // into this node's space; uptime, pressure, original position and
                            // scroll delta are copied unchanged.
                            final long localPosition = coordinates.localPositionOf(hitTestResult, samplePosition);
                            transformedHistory.add(new PointerSample(uptime, localPosition, pointerSample.pressure, pointerSample.originalPosition, pointerSample.scrollDelta));
                        }
                    }
                    final NodeCoordinator coordinates2 = this.coordinates;
                    coordinates2.getClass();
                    final long localPreviousPosition = coordinates2.localPositionOf(hitTestResult, previousPosition);
                    final NodeCoordinator coordinates3 = this.coordinates;
                    coordinates3.getClass();
                    final long localPosition = coordinates3.localPositionOf(hitTestResult, position);
                    // The new change keeps every field of the incoming one except position,
                    // previous position and history, which now hold local coordinates.
                    final HitPointerInput transformed = new HitPointerInput(hitPointerInput.id, hitPointerInput.uptime, localPosition, hitPointerInput.pressed, hitPointerInput.pressure, hitPointerInput.previousUptime, localPreviousPosition, hitPointerInput.previousPressed, hitPointerInput.type, transformedHistory, hitPointerInput.scrollDelta, hitPointerInput.scaleFactor, hitPointerInput.panOffset, hitPointerInput.originalEventPosition);
                    // origin always points at the first change in the chain: the input's own
                    // origin if it has one, otherwise the input itself. Changes transformed again
                    // by nested nodes therefore still lead back to the untransformed change.
                    HitPointerInput origin = hitPointerInput.origin;
                    if (origin == null) {
                        origin = hitPointerInput;
                    }
                    transformed.origin = origin;
                    final HitPointerInput existingOrigin = hitPointerInput.origin;
                    if (existingOrigin != null) {
                        hitPointerInput = existingOrigin;
                    }
                    transformed.origin = hitPointerInput;
                    // Only changes whose current and previous positions are both finite are stored
                    // here.
                    this.hitPointerInputs.put(pointerId, transformed);
                }
            }
        }
        // When nothing was stored, the node forgets all tracked ids and its children and returns
        // true.
        if (this.hitPointerInputs.size() == 0) {
            this.pointerIds.size = 0;
            this.children.clear();
            return true;
        }
        // Walks the tracked ids from the end and removes each one missing from the incoming list,
        // shifting later entries down. Going backwards means a shift moves only entries that were
        // already visited.
        for (int index = this.pointerIds.size - 1; -1 < index; --index) {
            final long trackedId = ((long[])this.pointerIds.content)[index];
            // compact out deleted entries before searching the keys
            if (list.hasGarbage) {
                // DELETED entries are squeezed out in place, keeping order, so keys up to
                // storedSize stay dense for the search. For example, keys 1, 2, 3 with 2 deleted
                // become 1, 3 with storedSize 2.
                final int storedSize = list.storedSize;
                final long[] keys = list.keys;
                final Object[] values = list.values;
                int kept = 0;
                for (int k = 0; k < storedSize; ++k) {
                    final Object value = values[k];
                    if (value != CollectionMarkers.DELETED) {
                        if (k != kept) {
                            keys[kept] = keys[k];
                            values[kept] = value;
                            values[k] = null;
                        }
                        ++kept;
                    }
                }
                list.hasGarbage = false;
                list.storedSize = kept;
            }
            // A negative search result is treated as absent, and that id is removed from
            // pointerIds.
            if (CoroutineLauncher.binarySearch(list.keys, list.storedSize, trackedId) < 0) {
                final int size = this.pointerIds.size;
                if (index >= size) {
                    continue;
                }
                final int last = size - 1;
                for (int k = index; k < last; ++k) {
                    final long[] content = (long[])this.pointerIds.content;
                    content[k] = content[k + 1];
                }
                final PointerIdSet pointerIds = this.pointerIds;
                --pointerIds.size;
            }
        }
        // The event's change list holds the stored local changes in the map's index order.
        final ArrayList changes = new ArrayList(this.hitPointerInputs.size());
        for (int count = this.hitPointerInputs.size(), l = 0; l < count; ++l) {
            changes.add(this.hitPointerInputs.valueAt(l));
        }
        final PointerEventState event = new PointerEventState((List)changes, pointerEventScope);
        // Finds the first change whose id the scope reports as hovering; only that change drives
        // bounds tracking.
        Object found;
        final Iterator iterator = changes.iterator();
        Search: {
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break Search;
                }
                found = iterator.next();
                if (pointerEventScope.isHovering(((HitPointerInput)found).id)) {
                    break;
                }
            }
        }
        final HitPointerInput hoveredInput = (HitPointerInput)found;
        if (hoveredInput != null) {
            final boolean pressed = hoveredInput.pressed;
            // Without bounds tracking, the node is marked out of bounds. With tracking, bounds are
            // recomputed only when the node was out of bounds and the pointer is or was pressed,
            // or the gesture is Pan.
            if (!trackBounds) {
                this.inBounds = false;
            }
            else if (!this.inBounds && (pressed || hoveredInput.previousPressed || pointerEventScope.gestureKind() == GestureKind.Pan)) {
                final SizedLayoutElement coordinates4 = this.coordinates;
                final long size = coordinates4.measuredSize;
                final long hoverPosition = hoveredInput.position;
                // The position packs float bits with x in the high 32 bits and y in the low 32
                // bits; the size packs int width and height the same way. For a size of 100 by 50,
                // the point (10.5, 3) is in bounds, while x of -1 or y of 51 is not. Edges count
                // as inside.
                final float intBitsToFloat = Float.intBitsToFloat((int)(hoverPosition >> 32));
                final float intBitsToFloat2 = Float.intBitsToFloat((int)(hoverPosition & 0xFFFFFFFFL));
                this.inBounds = !((intBitsToFloat > (int)(size >> 32) | intBitsToFloat < 0.0f | intBitsToFloat2 < 0.0f | intBitsToFloat2 > (int)(size & 0xFFFFFFFFL)));
            }
            final int type = event.type;
            final boolean isPanType = type == 10 || type == 11 || type == 12;
            // When inBounds changed since the previous event, a type 3, 4, 5, 10, 11 or 12 event
            // becomes 4 if now in bounds and 5 if not. Otherwise, a type 4 event that was already
            // in bounds becomes 3 unless skipMove is set, and a type 5 event that is in bounds and
            // pressed becomes 3.
            if (this.inBounds != this.wasInBounds && (type == 3 || type == 4 || type == 5 || isPanType)) {
                event.type = (this.inBounds ? 4 : 5);
            }
            else if (type == 4 && this.wasInBounds && !this.skipMove) {
                event.type = 3;
            }
            else if (type == 5 && this.inBounds && pressed) {
                event.type = 3;
            }
        }
        boolean result = true;
        // Only a type 3 event with no base-class change is compared against the previous event;
        // previousEvent is replaced whatever the outcome.
        if (!changed && event.type == 3) {
            final PointerEventState previousEvent = this.previousEvent;
            if (previousEvent != null) {
                final List previousChanges = previousEvent.changes;
                // A different number of changes keeps result true; equal counts are compared index
                // by index with PackedOffsets.equal.
                if (previousChanges.size() == event.changes.size()) {
                    final List currentChanges = event.changes;
                    result = false;
                    for (int count = currentChanges.size(), n = 0; n < count; ++n) {
                        final HitPointerInput previousInput = (HitPointerInput)previousChanges.get(n);
                        final HitPointerInput currentInput = (HitPointerInput)currentChanges.get(n);
                        if (!PackedOffsets.equal(previousInput.position, currentInput.position)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        this.previousEvent = event;
        return result;
    }

    /**
     * Runs after dispatch to decide which tracked ids to drop, based on the previous event's
     * changes. It first copies inBounds into wasInBounds, then resets inBounds to false and sets
     * skipMove if that event's type was 5. It does nothing if hitTest has not stored an event.
     */
    @Override
    public final void cleanUpHits(final PointerEventScope pointerEventScope) {
        super.cleanUpHits(pointerEventScope);
        final PointerEventState previousEvent = this.previousEvent;
        if (previousEvent == null) {
            return;
        }
        this.wasInBounds = this.inBounds;
        final List changes = previousEvent.changes;
        int i = 0;
        for (int size = changes.size(); i < size; ++i) {
            final HitPointerInput hitPointerInput = (HitPointerInput)changes.get(i);
            final boolean pressed = hitPointerInput.pressed;
            final long id = hitPointerInput.id;
            final boolean hovering = pointerEventScope.isHovering(id);
            final boolean inBounds = this.inBounds;
            // A change counts as released when it is not pressed and is either not hovering or
            // outside the node's bounds.
            final boolean released = (!pressed && !hovering) || (!pressed && !inBounds);
            final boolean isPan = pointerEventScope.gestureKind() == GestureKind.Pan;
            // active stays false when the gesture kind is None. Otherwise it is true unless the
            // platform MotionEvent exists and its masked action is ACTION_UP (1).
            boolean active = false;
            if (pointerEventScope.gestureKind() != GestureKind.None) {
                final MotionEvent motionEvent = (MotionEvent)((ActivityDelegate)pointerEventScope.platformEvent).motionEvent;
                active = !(motionEvent != null && pointerEventScope.gestureKind() != GestureKind.None && motionEvent.getActionMasked() == 1);
            }
            // A released pointer is dropped from pointerIds during a Pan gesture, or when no
            // gesture remains active.
            if (released && (isPan || !active)) {
                this.pointerIds.remove(id);
            }
        }
        // Resetting inBounds to false means the next tracking hitTest recomputes bounds whenever
        // the pointer is or was pressed or the gesture is Pan.
        this.inBounds = false;
        this.skipMove = (previousEvent.type == 5);
    }

    /**
     * Cancels pointer input depth-first. Children are reset first, then onCancelPointerInput is
     * called on each pointer input modifier reached by the same delegate walk hitTest uses.
     */
    public final void resetAll() {
        final NodeChildList children = this.children;
        final Object[] content = children.content;
        for (int size = children.size, i = 0; i < size; ++i) {
            ((PointerInputNode)content[i]).resetAll();
        }
        ModifierNodeLink node = this.modifierNode;
        NodeChildList stack = null;
        while (node != null) {
            if (node instanceof PointerInputModifierNode) {
                ((PointerInputModifierNode)node).onCancelPointerInput();
            }
            else if ((node.kindSet & 0x10) != 0x0 && node instanceof DelegatingNodeParent) {
                ModifierNodeLink delegate = ((DelegatingNodeParent)node).delegate;
                int matches = 0;
                for (; delegate != null; delegate = delegate.child) {
                    if ((delegate.kindSet & 0x10) != 0x0) {
                        ++matches;
                        if (matches == 1) {
                            node = delegate;
                        }
                        else {
                            if (stack == null) {
                                stack = new NodeChildList(new ModifierNodeLink[16]);
                            }
                            if (node != null) {
                                stack.add(node);
                                node = null;
                            }
                            stack.add(delegate);
                        }
                    }
                }
                if (matches == 1) {
                    continue;
                }
            }
            node = LifecycleScopeHelper.popOrNull(stack);
        }
    }

    /**
     * Sends the stored event in the Final pass to this node's modifiers and then to its children.
     * It does so only when there are stored changes and both the modifier node and its layout node
     * are attached; cleanup runs in every case. Returns whether the event was sent.
     */
    public final boolean dispatchFinalPass(final PointerEventScope pointerEventScope) {
        final HitPointerList hitPointerInputs = this.hitPointerInputs;
        // The layout node is checked only when a coordinator exists, and a missing layout node
        // counts as not attached.
        final boolean dispatched = hitPointerInputs.size() != 0 && this.modifierNode.isAttached && this.modifierNode.coordinator != null && (this.modifierNode.coordinator.layoutNode != null ? this.modifierNode.coordinator.layoutNode.isAttached() : false);
        if (dispatched) {
            final PointerEventState previousEvent = this.previousEvent;
            // getClass throws NullPointerException at once if hitTest did not set previousEvent or
            // coordinates.
            previousEvent.getClass();
            final SizedLayoutElement coordinates = this.coordinates;
            coordinates.getClass();
            final long size = coordinates.measuredSize;
            ModifierNodeLink node = this.modifierNode;
            NodeChildList stack = null;
            while (node != null) {
                if (node instanceof PointerInputModifierNode) {
                    ((PointerInputModifierNode)node).onPointerEvent(previousEvent, DispatchPass.Final, size);
                }
                else if ((node.kindSet & 0x10) != 0x0 && node instanceof DelegatingNodeParent) {
                    ModifierNodeLink delegate = ((DelegatingNodeParent)node).delegate;
                    int matches = 0;
                    for (; delegate != null; delegate = delegate.child) {
                        if ((delegate.kindSet & 0x10) != 0x0) {
                            ++matches;
                            if (matches == 1) {
                                node = delegate;
                            }
                            else {
                                if (stack == null) {
                                    stack = new NodeChildList(new ModifierNodeLink[16]);
                                }
                                if (node != null) {
                                    stack.add(node);
                                    node = null;
                                }
                                stack.add(delegate);
                            }
                        }
                    }
                    if (matches == 1) {
                        continue;
                    }
                }
                node = LifecycleScopeHelper.popOrNull(stack);
            }
            // Children get the Final pass only if the modifier node is still attached after its
            // own handlers have run.
            if (this.modifierNode.isAttached) {
                final NodeChildList children = this.children;
                final Object[] content = children.content;
                for (int count = children.size, i = 0; i < count; ++i) {
                    ((PointerInputNode)content[i]).dispatchFinalPass(pointerEventScope);
                }
            }
        }
        // After cleanUpHits, the stored change values are nulled and the size reset, so nothing
        // carries into the next event; coordinates is cleared for the next hitTest to fill.
        this.cleanUpHits(pointerEventScope);
        final int storedSize = hitPointerInputs.storedSize;
        final Object[] values = hitPointerInputs.values;
        for (int j = 0; j < storedSize; ++j) {
            values[j] = null;
        }
        hitPointerInputs.storedSize = 0;
        hitPointerInputs.hasGarbage = false;
        this.coordinates = null;
        return dispatched;
    }

    /**
     * Sends the Initial pass to this node's modifiers before recursing into the children, and the
     * Main pass after they return. Initial therefore reaches ancestors first, and Main reaches
     * descendants first. Returns false when nothing is stored or the node is detached, otherwise
     * true.
     */
    public final boolean dispatchMainPass(final PointerEventScope pointerEventScope, final boolean trackBounds) {
        if (this.hitPointerInputs.size() == 0) {
            return false;
        }
        if (!this.modifierNode.isAttached || !(this.modifierNode.coordinator != null && this.modifierNode.coordinator.layoutNode != null ? this.modifierNode.coordinator.layoutNode.isAttached() : false)) {
            return false;
        }
        final PointerEventState previousEvent = this.previousEvent;
        previousEvent.getClass();
        final SizedLayoutElement coordinates = this.coordinates;
        coordinates.getClass();
        final long size = coordinates.measuredSize;
        ModifierNodeLink node = this.modifierNode;
        NodeChildList stack = null;
        while (node != null) {
            if (node instanceof PointerInputModifierNode) {
                ((PointerInputModifierNode)node).onPointerEvent(previousEvent, DispatchPass.Initial, size);
            }
            else if ((node.kindSet & 0x10) != 0x0 && node instanceof DelegatingNodeParent) {
                ModifierNodeLink delegate = ((DelegatingNodeParent)node).delegate;
                int matches = 0;
                for (; delegate != null; delegate = delegate.child) {
                    if ((delegate.kindSet & 0x10) != 0x0) {
                        ++matches;
                        if (matches == 1) {
                            node = delegate;
                        }
                        else {
                            if (stack == null) {
                                stack = new NodeChildList(new ModifierNodeLink[16]);
                            }
                            if (node != null) {
                                stack.add(node);
                                node = null;
                            }
                            stack.add(delegate);
                        }
                    }
                }
                if (matches == 1) {
                    continue;
                }
            }
            node = LifecycleScopeHelper.popOrNull(stack);
        }
        if (this.modifierNode.isAttached) {
            final NodeChildList children = this.children;
            final Object[] content = children.content;
            for (int count = children.size, i = 0; i < count; ++i) {
                ((PointerInputNode)content[i]).dispatchMainPass(pointerEventScope, trackBounds);
            }
        }
        ModifierNodeLink mainNode = this.modifierNode;
        NodeChildList mainStack = null;
        // If the modifier node is no longer attached at this point, the Main pass is skipped but
        // the call still returns true.
        if (!mainNode.isAttached) {
            return true;
        }
        while (mainNode != null) {
            if (mainNode instanceof PointerInputModifierNode) {
                ((PointerInputModifierNode)mainNode).onPointerEvent(previousEvent, DispatchPass.Main, size);
            }
            else if ((mainNode.kindSet & 0x10) != 0x0 && mainNode instanceof DelegatingNodeParent) {
                ModifierNodeLink delegate = ((DelegatingNodeParent)mainNode).delegate;
                int matches = 0;
                for (; delegate != null; delegate = delegate.child) {
                    if ((delegate.kindSet & 0x10) != 0x0) {
                        ++matches;
                        if (matches == 1) {
                            mainNode = delegate;
                        }
                        else {
                            if (mainStack == null) {
                                mainStack = new NodeChildList(new ModifierNodeLink[16]);
                            }
                            if (mainNode != null) {
                                mainStack.add(mainNode);
                                mainNode = null;
                            }
                            mainStack.add(delegate);
                        }
                    }
                }
                if (matches == 1) {
                    continue;
                }
            }
            mainNode = LifecycleScopeHelper.popOrNull(mainStack);
        }
        return true;
    }

    /**
     * Removes the id from this node's tracked ids and stored changes unless the filter contains
     * this node. Every child is then visited either way, so a filtered node keeps the id while its
     * descendants may lose it.
     */
    public final void removePointerId(final long pointerId, final PointerIdChangeFilter pointerIdChangeFilter) {
        if (this.pointerIds.contains(pointerId) && !pointerIdChangeFilter.contains(this)) {
            this.pointerIds.remove(pointerId);
            this.hitPointerInputs.remove(pointerId);
        }
        final NodeChildList children = this.children;
        final Object[] content = children.content;
        for (int size = children.size, i = 0; i < size; ++i) {
            ((PointerInputNode)content[i]).removePointerId(pointerId, pointerIdChangeFilter);
        }
    }

    @Override
    public final String toString() {
        return "Node(modifierNode=" + this.modifierNode + ", children=" + this.children + ", pointerIds=" + this.pointerIds + ")";
    }
}
