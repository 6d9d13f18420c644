/*
 * Declares a cancellable job that yields a value, can be awaited or selected on, and exposes a
 * shared KEY.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends ValueSource {
    JobKey KEY = JobKey.DEFAULT;

    Object selectResult(SelectionClause clause);
    void cancel(CancellationException cause);

    Object getValue();

    ItemIterator iterator();
    Object awaitWith(ResumeHandle continuation);
}
