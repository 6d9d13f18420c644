/*
 * Saves the resumed result, the iterator and the label between calls into IteratorOwner.process.
 * resumeWith stores the result, sets the sign bit of label and calls process with null and this
 * object.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorContinuation extends Continuation2 {
  public ExecutionContext context;

  public Iterator iterator;

  public Object result;

  public int label;

  public final IteratorOwner owner;

  public IteratorContinuation(IteratorOwner owner, Continuation2 paramContinuation) {
    super(paramContinuation);
    this.owner = owner;
  }

  @Override
  public final Object resumeWith(Object paramObject) {
    this.result = paramObject;
    this.label |= Integer.MIN_VALUE;
    return this.owner.process(null, this);
  }
}
