/*
 * Lets a type expose itself as an em0 through its single method, toInstant.
 */
package unnamed;

public interface InstantConvertible {
   em0 toInstant();
}
