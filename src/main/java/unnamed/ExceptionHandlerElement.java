/*
 * Extends v and implements mt, passing c3.K to the superclass; _preHandler starts out as the
 * instance itself.
 */
package unnamed;

public final class ExceptionHandlerElement extends v implements mt {

    private volatile Object _preHandler = this;

    public ExceptionHandlerElement() {
        super(c3.K);
    }

    // The exception is ignored.
    @Override
    public final void o(final ht context, final Throwable exception) {}
}
