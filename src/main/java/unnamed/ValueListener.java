/*
 * Callback contract that takes one value and returns an Object result.
 */
package unnamed;

public interface ValueListener extends ValueSource {
  Object onValue(Object paramObject);
}
