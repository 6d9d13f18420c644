/*
 * When a() runs, clears the f flag of body.M0(), writes timeInNanos to its g and endTime to its h,
 * then hands that same object to the callback from owner.e.e().
 */
package unnamed;

public final class ResetBodyAction implements we0
{
    public final bw0 body;
    public final long timeInNanos;
    public final long endTime;
    public final vd1 owner;
    
    public ResetBodyAction(final bw0 body, final long timeInNanos, final long endTime, final vd1 owner) {
        this.body = body;
        this.timeInNanos = timeInNanos;
        this.endTime = endTime;
        this.owner = owner;
    }
    
    @Override
    public final Object a() {
        final bw0 body = this.body;
        body.M0().f = false;
        body.M0().g = this.timeInNanos;
        body.M0().h = this.endTime;
        final hf0 callback = this.owner.e.e();
        // The notification step is skipped when no callback is returned.
        if (callback != null) {
            callback.h(body.M0());
        }
        return zg2.a;
    }
}
