/*
 * Holds the last applied SelectionState and forwards a new value to dispatcher only when
 * ListUtils.areEqual reports a difference. dispatcher must be set before any differing value is
 * applied.
 */
package unnamed;

public final class SelectionHolder extends LayoutNodeBase implements Updater {
    public EffectBlock dispatcher;
    public SelectionState value;

    @Override
    public final void apply(SelectionState value) {
        if (!ListUtils.areEqual(this.value, value)) {
            this.value = value;
            this.dispatcher.update(value);
        }

    }
}
