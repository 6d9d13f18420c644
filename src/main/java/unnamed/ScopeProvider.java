/*
 * Gives access to a StateHolder, and BackCallbackObserver receives one as its event source.
 */
package unnamed;

public interface ScopeProvider {
   StateHolder getStateHolder();
}
