/*
 * An m70 whose m ignores value and continuation and always ends by throwing the error given at
 * construction.
 */
package unnamed;

public final class ThrowingFunction implements m70 {

    public final Throwable error;

    public ThrowingFunction(Throwable error) {
        this.error = error;
    }

    @Override
    public final Object m(Object value, hs continuation) {
        try {
            throw error;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its return type only lets the call sit after throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
