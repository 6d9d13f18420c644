/*
 * Implements ft around an lt: every instance reports the same static Key$delegate as its key, q
 * folds by applying the operation to the initial value and this element, and the other operations
 * are handed to sm helpers with this.
 */
package unnamed;

public final class ElementWrapper implements ft {

    public static final tu1 Key$delegate = new tu1((byte) 7);

    public final lt delegate;

    public ElementWrapper(final lt delegate) {
        this.delegate = delegate;
    }

    @Override
    public final gt getKey() {
        return Key$delegate;
    }

    @Override
    public final ht j(final ht context) {
        return sm.I(this, context);
    }

    @Override
    public final ft m(final gt key) {
        return sm.v(this, key);
    }

    @Override
    public final Object q(final vb0 operation, final Object initial) {
        return operation.g(initial, this);
    }

    @Override
    public final ht t(final gt key) {
        return sm.D(this, key);
    }
}
