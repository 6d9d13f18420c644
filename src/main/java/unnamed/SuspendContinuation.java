/*
 * Stores a resumed result and passes itself straight back to resolver.e, whose return value
 * becomes r's result.
 */
package unnamed;

public final class SuspendContinuation extends lv
{
    public Object result;
    public int state;
    public final lf resolver;
    
    public SuspendContinuation(final lf resolver, final lv completion) {
        super(completion);
        this.resolver = resolver;
    }
    
    @Override
    public final Object r(final Object result) {
        this.result = result;
        // Sets the top bit of state and keeps the lower bits as they were.
        this.state |= Integer.MIN_VALUE;
        return this.resolver.e(this);
    }
}
