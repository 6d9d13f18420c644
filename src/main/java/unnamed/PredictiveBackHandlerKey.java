/*
 * Key that combines an owner object and a long; two keys are equal when their owners are equal and
 * their longs match.
 */
package unnamed;

public final class PredictiveBackHandlerKey extends KeyBase {
  public final Object owner;

  public final long compositeKey;

  /**
   * owner must be non-null, because equals and hashCode call its methods.
   */
  public PredictiveBackHandlerKey(long compositeKey, Object owner) {
    this.owner = owner;
    this.compositeKey = compositeKey;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true;
    if (!(other instanceof PredictiveBackHandlerKey))
      return false;
    PredictiveBackHandlerKey predictiveBackHandlerKey = (PredictiveBackHandlerKey)other;
    return !this.owner.equals(predictiveBackHandlerKey.owner) ? false : ((this.compositeKey == predictiveBackHandlerKey.compositeKey));
  }

  @Override
  public int hashCode() {
    // Combines the two hashes with the factor 31, so equal keys always get equal hashes.
    int result = this.owner.hashCode();
    return result * 31 + Long.hashCode(this.compositeKey);
  }

  @Override
  public String toString() {
    // The text is labeled PredictiveBackHandlerInfo and lists owner, then compositeKey.
    StringBuilder stringBuilder1 = new StringBuilder();
    StringBuilder stringBuilder2 = stringBuilder1.append("PredictiveBackHandlerInfo(owner=");
    StringBuilder stringBuilder3 = stringBuilder2.append(this.owner);
    String str2 = ", compositeKey=";
    StringBuilder stringBuilder4 = stringBuilder3.append(str2);
    long l = this.compositeKey;
    String str1 = stringBuilder4.append(l).append(')').toString();
    return str1;
  }
}
