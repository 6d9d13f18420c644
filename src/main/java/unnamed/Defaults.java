/*
 * Exposes two shared constants built from IndexedAction and IndexedCallback with fixed byte
 * arguments.
 */
package unnamed;

public abstract class Defaults {
    public static final IndexedAction action = new IndexedAction((byte) 5);
    public static final IndexedCallback callback = new IndexedCallback((byte) 2);
}
