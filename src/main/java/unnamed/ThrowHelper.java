/*
 * Provides static helpers that always throw, two with IllegalArgumentException and two with
 * IllegalStateException; the Void-returning pair never actually returns a value.
 */
package unnamed;

public abstract class ThrowHelper {
    public static final void checkArgument(String message) {
        throw new IllegalArgumentException(message);
    }
    public static final Void throwArgument(String message) {
        throw new IllegalArgumentException(message);
    }
    public static final void checkState(String message) {
        throw new IllegalStateException(message);
    }
    public static final Void throwState(String message) {
        throw new IllegalStateException(message);
    }
}
