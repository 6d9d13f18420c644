/*
 * Continuation object for r70.a that also carries the pending, extra and index fields; r stores
 * the resumed value in result, sets label's sign bit and re-enters this$0.a with itself.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendLambdaState extends is {
    public Object result;
    public int label;
    public m70 pending;
    public Serializable extra;
    public int index;
    public final r70 this$0;

    public SuspendLambdaState(final r70 this$0, final hs continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object r(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.a(null, this);
    }
}
