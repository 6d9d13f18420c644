/*
 * Supplies one long reading in nanoseconds through its single method.
 */
package unnamed;

public interface DurationSource {
    long getNanos();
}
