package unnamed;

public final class KeyboardActionRunner {

    // Invoked for action 7 when no action is registered for it
    public final DoneAction onDone;

    // User-defined overrides of the individual IME actions
    public KeyboardActionSet keyboardActions;

    // Focus transfer helper used when actions 6 and 5 have no registered handler
    public FocusController focusManager;

    /**
     * doneAction may be null; action 7 then returns false unless a handler is registered.
     */
    public KeyboardActionRunner(DoneAction doneAction) {
        onDone = doneAction;
    }

    public final KeyboardActionSet getKeyboardActions() {
        KeyboardActionSet result = keyboardActions;
        if (result == null) {
            KotlinIntrinsics.throwUninitialized("keyboardActions");
            throw null;
        }
        return result;
    }

    /**
     * Actions 2 to 7 use the handler registered for them in keyboardActions; 0 and 1 have none.
     * Other values go through throwIllegalState.
     */
    public final boolean onImeAction(int imeAction) {
        ValueListener activeAction;
        if (imeAction == 7) {
            activeAction = getKeyboardActions().onDone;
        } else {
            activeAction = null;
            if (imeAction == 2) {
                activeAction = getKeyboardActions().onGo;
            } else if (imeAction == 6) {
                activeAction = getKeyboardActions().onNext;
            } else if (imeAction == 5) {
                activeAction = getKeyboardActions().onPrevious;
            } else if (imeAction == 3) {
                activeAction = getKeyboardActions().onSearch;
            } else if (imeAction == 4) {
                activeAction = getKeyboardActions().onSend;
            } else if (imeAction != 1 && imeAction != 0) {
                TransferCurve.throwIllegalState("invalid ImeAction");
                return false;
            }
        }

        // User-registered action takes precedence
        if (activeAction != null) {
            activeAction.onValue(this);
            return true;
        }

        // Without a registered action, move focus
        if (imeAction == 6) {
            FocusController fm = focusManager;
            if (fm == null) {
                KotlinIntrinsics.throwUninitialized("focusManager");
                throw null;
            }
            ((FocusControllerImpl) fm).moveFocus(1, true);
            return true;
        }
        if (imeAction == 5) {
            FocusController fm = focusManager;
            if (fm == null) {
                KotlinIntrinsics.throwUninitialized("focusManager");
                throw null;
            }
            ((FocusControllerImpl) fm).moveFocus(2, true);
            return true;
        }

        // Otherwise invoke the done callback
        if (imeAction == 7) {
            DoneAction done = onDone;
            if (done != null) {
                ((DoneActionImpl) done).perform();
                return true;
            }
        }

        return false;
    }
}
