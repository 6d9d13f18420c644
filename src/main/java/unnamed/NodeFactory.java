/*
 * Supplies parent data for a layout child: it reuses an incoming ParentLayoutData or makes a new
 * one, then sets its cross alignment from this node's context.
 */
package unnamed;

public final class NodeFactory extends ModifierNode implements ParentDataProvider {
    public CoroutineContext context;

    @Override // unnamed.ParentDataProvider
    public final Object createNode(DensityScope densityScope, Object obj) {
        // Null or an object of any other type is dropped and replaced by a fresh instance.
        ParentLayoutData layoutData = obj instanceof ParentLayoutData ? (ParentLayoutData) obj : null;
        if (layoutData == null) {
            layoutData = new ParentLayoutData();
        }
        CoroutineContext context = this.context;
        // Overwritten on every call, even when the incoming data already had an alignment.
        layoutData.crossAlignment = new CrossAlignment(context);
        return layoutData;
    }
}
