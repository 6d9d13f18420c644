/*
 * Carries the state of a ni1.k call between calls: r stores the incoming result, sets the sign bit
 * of label and passes itself back into ni1.k with its owner.
 */
package unnamed;

public final class ResumableContinuation extends is {
    public Object result;
    public int label;

    public final ni1 owner;
    public ni1 outer;
    public hj1 currentScope;
    public int resumeState;
    public byte flags;
    public Object savedState;

    public ResumableContinuation(ni1 owner, is completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object r(Object result) {
        this.result = result;
        // Sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return ni1.k(this.owner, null, 0, 0, this);
    }
}
