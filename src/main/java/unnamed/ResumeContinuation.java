/*
 * r stores the resumed result, sets the top bit of labelState and re-enters owner.run with this
 * frame, returning whatever run returns.
 */
package unnamed;

public final class ResumeContinuation extends Continuation2 {
    public final SuspendTarget owner;
    public Object value;
    public int labelState;

    public ResumeContinuation(SuspendTarget owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object r(Object result) {
        this.value = result;
        this.labelState |= Integer.MIN_VALUE;
        return owner.run(this);
    }
}
