/*
 * Mutable holder of a state snapshot and two booleans, selected and expanded.
 */
package unnamed;

public final class ToggleState extends LifecycleScopeHelper {
  public StateHolder stateSnapshot;
  public boolean isSelected;
  public boolean isExpanded;
}
