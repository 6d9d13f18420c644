/*
 * Contract that resolves a ResolvePath to a value using the given evaluator.
 */
package unnamed;

public interface Resolver {
    Object resolve(ResolvePath path, SuspendLambdaWithArity evaluator);
}
