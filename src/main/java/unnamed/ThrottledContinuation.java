/*
 * Saves three SchemaState values, the resumed result and the label between calls into
 * SchemaValidator.validateSchema. resumeWith stores the result, sets the sign bit of label and
 * calls validateSchema with null and this object.
 */
package unnamed;

public final class ThrottledContinuation extends Continuation2 {
  public ExecutionContext context;

  public SchemaState stateA;

  public SchemaState stateB;

  public SchemaState stateC;

  public Object result;

  public int label;

  public final SchemaValidator owner;

  public ThrottledContinuation(SchemaValidator owner, Continuation2 paramContinuation) {
    super(paramContinuation);
    this.owner = owner;
  }

  @Override
  public final Object resumeWith(Object paramObject) {
    this.result = paramObject;
    this.label |= Integer.MIN_VALUE;
    return this.owner.validateSchema(null, this);
  }
}
