/*
 * Interface for node types that turn a value into another value, given the current Density.
 */
package unnamed;

public interface ValueTransform extends NodeBase {
    Object apply(Density density, Object value);
}
