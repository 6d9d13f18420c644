/*
 * Declares a disposable link to a parent that can also cancel with a cause.
 */
package unnamed;

public interface ChildLink extends DisposeHandle {
    boolean cancelWith(Throwable cause);
    ParentHandle getParent();
}
