/*
 * Keeps the resumed result and label for ActionOwner.invoke. resumeWith stores the result, sets
 * the sign bit of label, and re-enters invoke with null and this object.
 */
package unnamed;

public final class ActionContinuation extends Continuation2 {
  public ExecutionContext context;

  public Object result;

  public int label;

  public final ActionOwner owner;

  public ActionContinuation(ActionOwner owner, Continuation2 paramContinuation) {
    super(paramContinuation);
    this.owner = owner;
  }

  @Override
  public final Object resumeWith(Object paramObject) {
    this.result = paramObject;
    this.label |= Integer.MIN_VALUE;
    return this.owner.invoke(null, this);
  }
}
