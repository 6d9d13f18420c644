/*
 * Connects a text field's modifier node to the platform input method for one input session.
 * startInput and stopInput launch a coroutine on the attached node's scope and keep its job, so
 * endSession can cancel it. updateState and updateTextLayoutResult push value and layout changes
 * into the shared sessionState, its weakly held connections and its cursor-update cache. The other
 * methods forward the focus rectangle and keyboard show or hide requests. Launching, showing and
 * hiding do nothing while modifierNode is null.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.ExtractedText;

import java.lang.ref.WeakReference;

public final class PlatformTextInputSession implements TextInputService {
    public TextInputModifierNode modifierNode;
    public CoroutineJob sessionJob;
    public TextInputSessionState sessionState;
    public ReplayFlow stateFlow;

    /**
     * The node passed in must be the one currently held; a mismatch is reported through
     * ThrowHelper.checkState before the field is cleared.
     */
    public final void detachModifier(TextInputModifierNode node) {
        TextInputModifierNode current = this.modifierNode;
        if (current != node) {
            ThrowHelper.checkState(("Expected textInputModifierNode to be " + node + " but was " + current).toString());
        }
        this.modifierNode = null;
    }

    @Override
    public final void updateState(TextFieldValue oldValue, TextFieldValue newValue) {
        TextInputSessionState state = this.sessionState;
        if (state != null) {
            // Compared against the value stored before this call overwrites it; true when either
            // the selection or the composition differs.
            boolean changedSelection = !TextRange.areEqual(state.value.selection, newValue.selection) || !ObjectUtils.areEqual(state.value.composition, newValue.composition);
            state.value = newValue;
            // Connections are held through weak references, so those already collected are
            // skipped.
            int size = state.connections.size();
            for (int i = 0; i < size; i++) {
                RecordingConnection connection = (RecordingConnection) ((WeakReference) state.connections.get(i)).get();
                if (connection != null) {
                    connection.value = newValue;
                }
            }
            CursorUpdates cursorUpdates = state.cursorUpdates;
            // Clearing under the lock drops layout data cached for the old value;
            // updateTextLayoutResult fills it in again.
            synchronized (cursorUpdates.lock) {
                cursorUpdates.value = null;
                cursorUpdates.imeOptions = null;
                cursorUpdates.textLayoutResult = null;
                cursorUpdates.innerTextFieldBounds = null;
                cursorUpdates.decoratorBounds = null;
            }
            // When old and new values are equal, the input method is told only about a selection
            // or composition change. -1 is passed for both composition ends when there is no
            // composition.
            if (ObjectUtils.areEqual(oldValue, newValue)) {
                if (changedSelection) {
                    InputMethodManagerHolder holder = state.imeHolder;
                    int start = TextRange.getStart(newValue.selection);
                    int end = TextRange.getEnd(newValue.selection);
                    TextRange composition = state.value.composition;
                    int start2 = composition != null ? TextRange.getStart(composition.packedRange) : -1;
                    TextRange composition2 = state.value.composition;
                    int end2 = composition2 != null ? TextRange.getEnd(composition2.packedRange) : -1;
                    holder.getInputMethodManager().updateSelection((View) holder.view, start, end, start2, end2);
                    return;
                }
                return;
            }
            // A null old value, or unchanged text with either a changed selection or an unchanged
            // composition, is handled in place. Each active connection takes the value, gets
            // extracted text if it monitors it, and gets the selection. Any other change, such as
            // different text or only the composition changing, restarts input.
            if (oldValue == null || (ObjectUtils.areEqual(oldValue.annotatedString.text, newValue.annotatedString.text) && (!TextRange.areEqual(oldValue.selection, newValue.selection) || ObjectUtils.areEqual(oldValue.composition, newValue.composition)))) {
                int connectionCount = state.connections.size();
                for (int i2 = 0; i2 < connectionCount; i2++) {
                    RecordingConnection connection2 = (RecordingConnection) ((WeakReference) state.connections.get(i2)).get();
                    if (connection2 != null) {
                        TextFieldValue currentValue = state.value;
                        InputMethodManagerHolder holder2 = state.imeHolder;
                        if (connection2.active) {
                            connection2.value = currentValue;
                            if (connection2.monitorExtractedText) {
                                int token = connection2.extractedTextToken;
                                ExtractedText text = ExtractedTexts.toExtractedText(currentValue);
                                holder2.getInputMethodManager().updateExtractedText((View) holder2.view, token, text);
                            }
                            TextRange composition3 = currentValue.composition;
                            int start3 = composition3 != null ? TextRange.getStart(composition3.packedRange) : -1;
                            TextRange composition4 = currentValue.composition;
                            int end3 = composition4 != null ? TextRange.getEnd(composition4.packedRange) : -1;
                            long selection = currentValue.selection;
                            holder2.getInputMethodManager().updateSelection((View) holder2.view, TextRange.getStart(selection), TextRange.getEnd(selection), start3, end3);
                        }
                    }
                }
                return;
            }
            InputMethodManagerHolder holder3 = state.imeHolder;
            holder3.getInputMethodManager().restartInput((View) holder3.view);
        }
    }

    @Override
    public final void updateTextLayoutResult(TextFieldValue value, ImeOptions imeOptions, TextLayoutResult textLayoutResult, CapturingLambda textFieldToRootTransform, FloatRect innerTextFieldBounds, FloatRect decoratorBounds) {
        TextInputSessionState state = this.sessionState;
        if (state != null) {
            CursorUpdates cursorUpdates = state.cursorUpdates;
            synchronized (cursorUpdates.lock) {
                cursorUpdates.value = value;
                cursorUpdates.imeOptions = imeOptions;
                cursorUpdates.textLayoutResult = textLayoutResult;
                cursorUpdates.innerTextFieldBounds = innerTextFieldBounds;
                cursorUpdates.decoratorBounds = decoratorBounds;
                // The fields are always cached, but an update is sent right away only when
                // monitoring is on or an immediate update was requested.
                if (cursorUpdates.monitorEnabled || cursorUpdates.immediateRequested) {
                    cursorUpdates.sendUpdate();
                }
            }
        }
    }

    /**
     * Created lazily and cached, with a replay of 1, no extra buffer and latest values dropped on
     * overflow. While TextInputFlags.enabled is false this returns null and caches nothing.
     */
    public final MutableFlow getStateFlow() {
        ReplayFlow flow = this.stateFlow;
        if (flow != null) {
            return flow;
        }
        if (!TextInputFlags.enabled) {
            return null;
        }
        return this.stateFlow = KtUtils.mutableSharedFlow(1, 0, BufferOverflow.DROP_LATEST);
    }

    @Override
    public final void startInput(TextFieldValue value, EditCallback editCallback, ImeActionCallback imeActionCallback, SessionCallback sessionCallback) {
        StartInputBlock block = new StartInputBlock(value, this, editCallback, imeActionCallback, sessionCallback, (byte) 1);
        launchSession(block);
    }

    @Override
    public final void stopInput() {
        // Stopping launches a session with a null block rather than only cancelling the job.
        launchSession(null);
    }

    public final void launchSession(StartInputBlock block) {
        Job job;
        TextInputModifierNode node = this.modifierNode;
        if (node == null) {
            return;
        }
        SessionLambda sessionBlock = new SessionLambda(block, this, node, null, (byte) 0);
        // A session is launched only on an attached node; otherwise sessionJob becomes null.
        if (node.isAttached) {
            job = CoroutineLauncher.launch(node.getCoroutineScope(), null, new LaunchLambda(node, sessionBlock, null, (byte) 20), 1);
        } else {
            job = null;
        }
        this.sessionJob = (CoroutineJob) job;
    }

    @Override
    public final void endSession() {
        Job job = this.sessionJob;
        if (job != null) {
            job.cancel(null);
        }
        this.sessionJob = null;
        MutableFlow flow = getStateFlow();
        if (flow != null) {
            ReplayFlow replayFlow = (ReplayFlow) flow;
            synchronized (replayFlow) {
                // Moves the replay start and the buffer end to the end of the buffered items,
                // keeping collectorIndex and the queued emissions. This empties the replay cache,
                // so a later collector does not receive the last state.
                replayFlow.updateBuffer(replayFlow.getHead() + replayFlow.bufferSize, replayFlow.collectorIndex, replayFlow.getHead() + replayFlow.bufferSize, replayFlow.getHead() + replayFlow.bufferSize + replayFlow.queueSize);
            }
        }
    }

    @Override
    public final void notifyFocusedRect(FloatRect decoratorBounds) {
        TextInputSessionState state = this.sessionState;
        if (state != null) {
            // Each edge is rounded to the nearest int, e.g. a left of 10.6 becomes 11.
            state.focusedRect = new Rect(MathUtils.roundToInt(decoratorBounds.left), MathUtils.roundToInt(decoratorBounds.top), MathUtils.roundToInt(decoratorBounds.right), MathUtils.roundToInt(decoratorBounds.bottom));
            // The view is asked to bring the rect on screen only while there are no input
            // connections.
            if (state.connections.isEmpty()) {
                Rect rect = state.focusedRect;
                if (rect != null) {
                    state.view.requestRectangleOnScreen(new Rect(rect));
                }
            }
        }
    }

    @Override
    public final void showSoftwareKeyboard() {
        TextInputModifierNode node = this.modifierNode;
        if (node != null) {
            // The controller comes from the node's composition local; without one the request does
            // nothing.
            KeyboardController controller = (KeyboardController) ArrayBase.currentValueOf(node, CompositionLocals.KEYBOARD_CONTROLLER);
            if (controller != null) {
                ((DefaultKeyboardController) controller).show();
            }
        }
    }

    @Override
    public final void hideSoftwareKeyboard() {
        TextInputModifierNode node = this.modifierNode;
        if (node != null) {
            KeyboardController controller = (KeyboardController) ArrayBase.currentValueOf(node, CompositionLocals.KEYBOARD_CONTROLLER);
            if (controller != null) {
                ((DefaultKeyboardController) controller).hide();
            }
        }
    }
}
