/*
 * A List that can also supply a read-only List.
 */
package unnamed;

import java.util.List;

public interface SnapshotList extends List {
   List asReadOnly();
}
