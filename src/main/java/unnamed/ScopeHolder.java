package unnamed;

/**
 * Only holds the delegate; no behavior of its own.
 */
public final class ScopeHolder implements mc1 {

    public final kc1 delegate;

    public ScopeHolder(kc1 delegate) {
        this.delegate = delegate;
    }
}
