/*
 * Composable lambda that builds five handlers tied to the UnlockService, timestamp and callback,
 * or reuses them from remembered slots. It then shows the unlock screen with the title, mode,
 * entry lists and those handlers. When the composer reports that the call can be skipped, it skips
 * to the group end instead.
 */
package unnamed;

import cz.garterex.why.service.UnlockService;

import java.util.ArrayList;
import java.util.List;

public final class UnlockContentLambda implements ComposableFunction {
  public final String title;

  public final int mode;

  public final UnlockContents contents;

  public final UnlockService unlockService;

  public final long timestamp;

  public final UnlockCallback callback;

  public UnlockContentLambda(String title, int mode, UnlockContents contents, UnlockService unlockService, long timestamp, UnlockCallback callback) {
    this.title = title;
    this.mode = mode;
    this.contents = contents;
    this.unlockService = unlockService;
    this.timestamp = timestamp;
    this.callback = callback;
  }

  @Override
  public final Object invoke(Object object1, Object object2) {
    CompositionComposer composer = (CompositionComposer)object1;
    int flags = (Integer)object2;
    int initialState = UnlockService.INITIAL_STATE;
    // Flag bit 0, and whether the low two bits equal 2, decide execution; for example, flags 2
    // passes 0 and false, while flags 3 passes 1 and true.
    if (composer.shouldExecute(flags & 0x1, (flags & 0x3) != 2)) {
      String title = this.title;
      UnlockContents contents = this.contents;
      List entries = contents.entries;
      ArrayList pending = contents.pending;
      UnlockService unlockService = this.unlockService;
      boolean serviceChanged = composer.changed(unlockService);
      long timestamp = this.timestamp;
      // The non-short-circuit | makes every changed call run, even after one reports a change.
      boolean timeChanged = serviceChanged | composer.changed(timestamp);
      UnlockCallback callback = this.callback;
      boolean timeoutChanged = timeChanged | composer.changed(callback);
      Object timeoutValue = composer.rememberedValue();
      PairMatcher empty = EmptyMarker.EMPTY;
      // A handler is rebuilt when any of its keys changed or its slot still holds EMPTY, then
      // stored so later compositions reuse it.
      if (timeoutChanged || timeoutValue == empty) {
        // This timeout action and the second one below take the same inputs and differ only in
        // their trailing byte argument, 0 here and 1 there.
        UnlockTimeoutAction timeoutAction = new UnlockTimeoutAction(unlockService, timestamp, callback, (byte) 0);
        composer.updateRememberedValue(timeoutAction);
        timeoutValue = timeoutAction;
      }
      ValueListener onTimeout = (ValueListener)timeoutValue;
      // The state provider and the second timeout action use the same three keys; the click
      // handler drops the callback, and the dismiss handler depends on the service alone.
      boolean stateChanged = composer.changed(unlockService) | composer.changed(timestamp) | composer.changed(callback);
      Object stateValue = composer.rememberedValue();
      if (stateChanged || stateValue == empty) {
        UnlockStateProvider stateProvider = new UnlockStateProvider(unlockService, timestamp, callback, (byte) 0);
        composer.updateRememberedValue(stateProvider);
        stateValue = stateProvider;
      }
      ValueSupplier provideState = (ValueSupplier)stateValue;
      boolean secondTimeoutChanged = composer.changed(unlockService) | composer.changed(timestamp) | composer.changed(callback);
      Object secondTimeoutValue = composer.rememberedValue();
      if (secondTimeoutChanged || secondTimeoutValue == empty) {
        secondTimeoutValue = new UnlockTimeoutAction(unlockService, timestamp, callback, (byte) 1);
        composer.updateRememberedValue(secondTimeoutValue);
      }
      ValueListener onSecondTimeout = (ValueListener)secondTimeoutValue;
      boolean clickChanged = composer.changed(unlockService) | composer.changed(timestamp);
      Object clickValue = composer.rememberedValue();
      if (clickChanged || clickValue == empty) {
        clickValue = new UnlockClickHandler(unlockService, timestamp, (byte) 1);
        composer.updateRememberedValue(clickValue);
      }
      ValueSupplier onClick = (ValueSupplier)clickValue;
      boolean dismissChanged = composer.changed(unlockService);
      Object dismissValue = composer.rememberedValue();
      if (dismissChanged || dismissValue == empty) {
        dismissValue = new UnlockDismissHandler(unlockService, (byte) 1);
        composer.updateRememberedValue(dismissValue);
      }
      ValueSupplier onDismiss = (ValueSupplier)dismissValue;
      // The handlers are passed in the order they were built, with 0 as the last argument.
      UnlockScreenKt.show(title, this.mode, entries, pending, onTimeout, provideState, onSecondTimeout, onClick, onDismiss, composer, 0);
    } else {
      composer.skipToGroupEnd();
    }
    return UnitResult.INSTANCE;
  }
}
