/*
 * Any cause given to handle resumes the stored completion with a92.a; the cause is ignored and
 * observesCancelling answers false.
 */
package unnamed;

public final class FailureHandler extends CompletionNode {
    public final Resumable completion;

    public FailureHandler(Resumable completion) {
        this.completion = completion;
    }

    @Override
    public final boolean observesCancelling() {
        return false;
    }

    @Override
    public final void handle(Throwable cause) {
        this.completion.resumeWithValue(a92.a);
    }
}
