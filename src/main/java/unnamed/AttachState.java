/*
 * Three attachment states; ordinals follow declaration order, Uninitialized first.
 */
package unnamed;

public enum AttachState {
    Uninitialized,
    Detached,
    Attached;

    AttachState() {
    }
}
