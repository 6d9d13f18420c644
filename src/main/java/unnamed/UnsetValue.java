/*
 * NONE is one shared instance wrapping -1 in the int-backed base.
 */
package unnamed;

public final class UnsetValue extends IntBackedBase {
  public static final UnsetValue NONE = new UnsetValue(-1);

  public UnsetValue(int value) {
    super(value);
  }
}
