/*
 * Continuation object for r61.c: r saves the resumed value in value, sets label's sign bit and
 * re-enters this$0.c with null leading arguments and itself.
 */
package unnamed;

public final class StateMachineContinuation extends is {
    public Object result;
    public bx1 owner;
    public Object value;
    public int label;
    public final r61 this$0;

    public StateMachineContinuation(final r61 this$0, final is continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object r(final Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.c(null, null, this);
    }
}
