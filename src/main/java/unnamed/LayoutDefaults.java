/*
 * Holds a LocalValue built once from SharedLambdas variant 23, and a helper that appends a new
 * DefaultLayoutElement after an existing modifier chain.
 */
package unnamed;

public abstract class LayoutDefaults {
    public static final LocalValue LOCAL;

    static {
        SharedLambdas lambdas = new SharedLambdas((byte) 23);
        LOCAL = new LocalValue(lambdas);
    }

    public static final Modifier withDefaultLayout(Modifier modifier) {
        // Each call allocates a fresh element and adds it after the given modifier.
        return modifier.then(new DefaultLayoutElement());
    }
}
