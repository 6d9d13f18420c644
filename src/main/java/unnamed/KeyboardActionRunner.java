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
     * Only action 7 can use a registered handler. Actions 2 to 6 only check that keyboardActions
     * is set, and 0 and 1 skip even that. Other values go through throwIllegalState.
     */
    public final boolean onImeAction(int imeAction) {
        ValueListener activeAction;
        if (imeAction == 7) {
            activeAction = getKeyboardActions().onDone;
        } else {
            if (imeAction == 2) {
                getKeyboardActions();
            } else if (imeAction == 6) {
                getKeyboardActions();
            } else if (imeAction == 5) {
                getKeyboardActions();
            } else if (imeAction == 3) {
                getKeyboardActions();
            } else if (imeAction == 4) {
                getKeyboardActions();
            } else if (imeAction != 1 && imeAction != 0) {
                TransferCurve.throwIllegalState("invalid ImeAction");
                return false;
            }
            activeAction = null;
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
