/*
 * Forwards one apply call to every wrapped action in array order, handing each the same listener;
 * an empty array does nothing.
 */
package unnamed;

public final class CompositeAction implements TargetAction {
    public final TargetAction[] actions;

    public CompositeAction(TargetAction[] actions) {
        this.actions = actions;
    }

    @Override
    public final void apply(ActionTarget listener) {
        for (TargetAction action : this.actions) {
            action.apply(listener);
        }
    }
}
