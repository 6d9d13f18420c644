/*
 * Closing sends the single a92.a value into a channel this object creates for itself; the stored
 * scope is never read here.
 */
package unnamed;

public final class ChannelCloser implements ClosableHandle {
    public final MessageChannel channel;
    public final ScopeHandle scope;

    public ChannelCloser(ScopeHandle scope) {
        this.scope = scope;
        this.channel = ChannelFactory.create(0, 7, null);
    }

    @Override
    public final void close() {
        channel.offer(a92.a);
    }
}
