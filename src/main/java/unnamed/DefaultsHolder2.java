/*
 * Holds one static index constant, set to zero when the class loads.
 */
package unnamed;

public abstract class DefaultsHolder2 {
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        new IntCell(0);
    }
}
