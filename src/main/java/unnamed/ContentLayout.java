/*
 * Builds a placement scope for a layout result and hands it to a listener. When the measurer is a
 * NodeMeasureContext, its existing placement scope is passed on as it is. Any other measurer gets
 * a new BasicPlacementScope built from sizeLimit and the measurer's layout direction, density and
 * font scale. The remaining fields are set once in the constructor and returned unchanged by the
 * getters.
 */
package unnamed;

import java.util.Map;

public final class ContentLayout implements MeasuredLayout {
    public final int sizeLimit;
    public final MeasureContext measurer;
    public final ValueListener sink;
    public final int key;
    public final int count;
    public final Map values;
    public final ValueListener logSink;

    public ContentLayout(int sizeLimit, int count, Map values, ValueListener logSink, MeasureContext measurer, ValueListener sink) {
        this.sizeLimit = sizeLimit;
        this.measurer = measurer;
        this.sink = sink;
        // key is not a separate input: getKey always returns the same number as sizeLimit.
        this.key = sizeLimit;
        this.count = count;
        this.values = values;
        this.logSink = logSink;
    }

    @Override
    public final void publishLayout() {
        MeasureContext measurer = this.measurer;
        boolean z = (measurer instanceof NodeMeasureContext);
        ValueListener deliver = this.sink;
        // A NodeMeasureContext short-circuits here, so sizeLimit and the measurer's direction,
        // density and font scale are read only for other measurer types.
        if (z) {
            deliver.onValue(((NodeMeasureContext) measurer).placementScope);
            return;
        }
        ContentDirection outerLayoutDirection = measurer.getLayoutDirection();
        float density = measurer.getDensity();
        float fontScale = measurer.getFontScale();
        // The scope is built fresh on every call, so two calls deliver two distinct objects with
        // the same four inputs.
        deliver.onValue(new BasicPlacementScope(this.sizeLimit, outerLayoutDirection, density, fontScale));
    }

    @Override
    public final Map getValues() {
        return values;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final ValueListener getLogSink() {
        return logSink;
    }

    @Override
    public final int getKey() {
        return key;
    }
}
