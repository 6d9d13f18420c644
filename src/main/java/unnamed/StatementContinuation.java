package unnamed;

// Continuation state of a suspending call that holds two statements.
public final class StatementContinuation extends Continuation2 {

    public SqlStatement statement;
    public SqlStatement nextStatement;
    public int length;
    public int total;
    public int count;
    public int index;
    public int offset;

    // Coroutine state-machine state
    public Object result;
    public int label;

    public StatementContinuation(CoroutineContinuation cont) {
        super(cont);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Setting the sign bit flags the continuation as resumed before it re-enters resume.
        this.label |= Integer.MIN_VALUE;
        return ViewModelCreation.resume(null, null, this);
    }
}
