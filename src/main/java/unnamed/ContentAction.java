/*
 * Holds a day's details and its action and, when invoked as a two-argument callback with a
 * composer, renders DayDetailCard for them and returns Unit. Both branches of the switch on kind
 * make the same call with changedFlag(1).
 */
package unnamed;

public final class ContentAction implements BiCallback {
    public final byte kind;
    public final DayDetails content;
    public final DayAction action;

    public ContentAction(DayDetails content, DayAction action, int size, byte b) {
        this.kind = b;
        this.content = content;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte n = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (n) {
            case 0:
                CalendarUiKt2.DayDetailCard(this.content, this.action, composer, SerializationUtil.changedFlag(1));
                return Unit.INSTANCE;
            default:
                CalendarUiKt2.DayDetailCard(this.content, this.action, composer, SerializationUtil.changedFlag(1));
                return Unit.INSTANCE;
        }
    }
}
