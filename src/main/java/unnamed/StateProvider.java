/*
 * Extends ScopeProvider with access to a CompatDelegate state.
 */
package unnamed;

public interface StateProvider extends ScopeProvider {
    CompatDelegate getState();
}
