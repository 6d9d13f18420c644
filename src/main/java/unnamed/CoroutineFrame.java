/*
 * r stores the resumed result, sets the top bit of labelState and re-enters owner.applyValue with
 * 0.0f and this frame, returning its result.
 */
package unnamed;

public final class CoroutineFrame extends Continuation2 {
    public final FloatSuspendTarget owner;
    public Object value;
    public int labelState;

    public CoroutineFrame(FloatSuspendTarget owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object r(Object result) {
        this.value = result;
        this.labelState |= Integer.MIN_VALUE;
        return owner.applyValue(0.0f, this);
    }
}
