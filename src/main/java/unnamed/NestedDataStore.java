/*
 * Context element that links each data store being updated to the one enclosing it, so a nested
 * update can be checked against the whole chain. Its key is DataStoreKeys.KEY, and fold passes
 * initial and this element to the operation.
 */
package unnamed;

public final class NestedDataStore implements ContextElement {
  public final NestedDataStore parent;

  public final DataSnapshot store;

  public NestedDataStore(NestedDataStore parent, DataSnapshot store) {
    this.parent = parent;
    this.store = store;
  }

  // Fails if the given store is already being updated somewhere up the chain.
  public final void guardAgainstReentrantUpdate(DataSnapshot updateDataStore) {
    // Stores are compared by reference. For a chain C to B to A where A holds store S, calling
    // with S from C recurses up to A and throws IllegalStateException.
    if (this.store != updateDataStore) {
      NestedDataStore nestedDataStore = this.parent;
      if (nestedDataStore != null)
        nestedDataStore.guardAgainstReentrantUpdate(updateDataStore);
      return;
    }
    String str = "Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.";
    TransferCurve.throwIllegalState(str);
  }

  @Override
  public ContextKey getKey() {
    return DataStoreKeys.KEY;
  }

  @Override
  public ContextHandle plus(ContextHandle context) {
    return ContextUtils.plus(this, context);
  }

  @Override
  public ContextElement get(ContextKey key) {
    return ContextUtils.get(this, key);
  }

  @Override
  public Object fold(ComposableFunction operation, Object initial) {
    return operation.invoke(initial, this);
  }

  @Override
  public ContextHandle minusKey(ContextKey key) {
    return ContextUtils.minusKey(this, key);
  }
}
