/*
 * Continuation object for owner.a: r stores the resumed value, sets label's sign bit while keeping
 * its low bits, and calls owner.a again passing itself.
 */
package unnamed;

public final class ContinuationWrapper extends is {
    public Object result;
    public Object value;
    public int label;
    public final z62 owner;

    public ContinuationWrapper(final z62 owner, final is continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object r(final Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return owner.a(null, this);
    }
}
