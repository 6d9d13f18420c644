/*
 * Stored composable call that replays one of three row functions with its saved arguments. Variant
 * 0 calls optionRow, 1 calls EntryRows.entry, and any other variant calls ItemRows.item. Each
 * constructor fixes the variant and puts its arguments into the shared generic fields in its own
 * order. invoke casts them back in the matching order, and the saved changed flags go through
 * ChangeFlags.update with bit 0 set.
 */
package unnamed;

public final class TaskAction implements ComposableFunction {
    public final byte variant;
    public final Object subject;
    public final boolean enabled;
    /**
     * Its role depends on the variant: underline content for 0, the delete supplier for 1, and the
     * leading icon for 2.
     */
    public final CallableRef slot;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changedFlags;

    /**
     * Variant 0 order: subject is the option, second the text, third the scope argument, fourth
     * the mutable value, and slot the underline content.
     */
    public TaskAction(OptionItem value, ItemText text, CoroutineScopeArg info, boolean enabled, MutableValue modifier, ComposableContent underline, int changedFlags) {
        this.variant = 0;
        this.subject = value;
        this.slot = underline;
        this.second = text;
        this.third = info;
        this.enabled = enabled;
        this.fourth = modifier;
        this.changedFlags = changedFlags;
    }

    /**
     * Variant 2 order: slot is the leading icon, third the modifier, and fourth the trailing icon.
     */
    public TaskAction(OptionItem value, ComposableContent leadingIcon, ItemText text, Modifier modifier, boolean enabled, ComposableFunction trailingIcon, int changedFlags) {
        this.variant = 2;
        this.subject = value;
        this.slot = leadingIcon;
        this.second = text;
        this.third = modifier;
        this.enabled = enabled;
        this.fourth = trailingIcon;
        this.changedFlags = changedFlags;
    }

    /**
     * Variant 1 puts the delete supplier in slot and the undo function in fourth, so case 1 casts
     * them back to ValueSupplier and Function3.
     */
    public TaskAction(String key, boolean enabled, ListEntry content, Modifier modifier, Function3 undo, ValueSupplier delete, int changedFlags) {
        this.variant = 1;
        this.subject = key;
        this.enabled = enabled;
        this.second = content;
        this.third = modifier;
        this.fourth = undo;
        this.slot = delete;
        this.changedFlags = changedFlags;
    }

    @Override // unnamed.ComposableFunction
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Bit 0 is set on the saved flags before update, e.g. flags 6 become 7.
                int widthSizeMode = this.changedFlags | 1;
                Slots.optionRow((OptionItem) this.subject, (ItemText) this.second, (CoroutineScopeArg) this.third, this.enabled, (MutableValue) this.fourth, (ComposableContent) this.slot, composer, ChangeFlags.update(widthSizeMode));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int widthSizeMode2 = this.changedFlags | 1;
                EntryRows.entry((String) this.subject, this.enabled, (ListEntry) this.second, (Modifier) this.third, (Function3) this.fourth, (ValueSupplier) this.slot, composer2, ChangeFlags.update(widthSizeMode2));
                return Unit.INSTANCE;
            // Takes variant 2 as well as any other value.
            default:
                Composer composer3 = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int widthSizeMode3 = this.changedFlags | 1;
                ItemRows.item((OptionItem) this.subject, (ComposableContent) this.slot, (ItemText) this.second, (Modifier) this.third, this.enabled, (ComposableFunction) this.fourth, composer3, ChangeFlags.update(widthSizeMode3));
                return Unit.INSTANCE;
        }
    }
}
