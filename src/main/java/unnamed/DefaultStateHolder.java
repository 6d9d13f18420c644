/*
 * Owns a single state cell, created through TimeUtils.newStateHolder with an initial LongValue of
 * 0.
 */
package unnamed;

public final class DefaultStateHolder implements StateOwner {
    public final StateCell state = TimeUtils.newStateHolder(new LongValue(0L));
}
