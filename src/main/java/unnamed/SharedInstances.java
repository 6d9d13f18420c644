/*
 * Holds one DefaultHandler and one DefaultCallback, shared through static fields.
 */
package unnamed;

public abstract class SharedInstances {
  public static final DefaultHandler DEFAULT_HANDLER = new DefaultHandler();

  public static final DefaultCallback DEFAULT_CALLBACK = new DefaultCallback();
}
