/*
 * Passes a new ObservedState to listener only when it differs from the stored one, so repeated
 * equal states are dropped.
 */
package unnamed;

public final class StateHolder extends ModifierNodeLink implements StateObserver {
  public ValueListener listener;

  public ObservedState state;

  @Override
  public final void onStateChanged(ObservedState newState) {
    if (!KotlinIntrinsics.areEqual(this.state, newState)) {
      this.state = newState;
      this.listener.onValue(newState);
    }
  }
}
