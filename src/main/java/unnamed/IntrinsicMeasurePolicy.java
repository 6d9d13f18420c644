/*
 * Implements several layout behaviours in one measure-policy class, selected by a kind byte, with
 * a shared instance for each kind. measure switches on that byte. Some kinds measure every child
 * with the incoming constraints and size to the largest child, one measures children but fills the
 * maximum constraints, and others ignore children and size from the constraints alone. Placement
 * is handed to lambda objects that capture the placeables along with their own kind byte.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IntrinsicMeasurePolicy implements MeasurePolicy {
    public static final IntrinsicMeasurePolicy MAX_ROW_POLICY = new IntrinsicMeasurePolicy((byte) 0);
    public static final IntrinsicMeasurePolicy OVERLAY_POLICY = new IntrinsicMeasurePolicy((byte) 1);
    public static final IntrinsicMeasurePolicy SUM_ROW_POLICY = new IntrinsicMeasurePolicy((byte) 2);
    public static final IntrinsicMeasurePolicy FLEX_POLICY = new IntrinsicMeasurePolicy((byte) 3);
    public static final IntrinsicMeasurePolicy FIXED_POLICY = new IntrinsicMeasurePolicy((byte) 4);
    /**
     * A placement block rather than a measure policy; kind 4 reuses this single instance because
     * it captures no placeables.
     */
    public static final PlacementLambda FIXED_SIZE_POLICY = new PlacementLambda((byte) 6);
    public static final IntrinsicMeasurePolicy SPACED_ROW_POLICY = new IntrinsicMeasurePolicy((byte) 5);
    /**
     * Kind 6 has no case of its own, so it runs the default branch.
     */
    public static final IntrinsicMeasurePolicy FALLBACK_POLICY = new IntrinsicMeasurePolicy((byte) 6);
    /**
     * Fixed at construction; values 0 to 5 pick a case and any other value picks the default
     * branch.
     */
    public final byte kind;

    public IntrinsicMeasurePolicy(byte kind) {
        this.kind = kind;
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        byte kind = this.kind;
        // Every branch reports this empty map of alignment lines.
        EmptyMap none = EmptyMap.INSTANCE;
        int width = 0;
        switch (kind) {
            // Kind 0 measures each child with the same constraints and takes the largest width and
            // the largest height seen. For example, children of 40x10 and 20x30 give a 40x30
            // layout.
            case 0: {
                ArrayList placeables = new ArrayList(measurables.size());
                int size = measurables.size();
                int maxWidth = 0;
                int maxHeight = 0;
                for (int i = 0; i < size; i++) {
                    Measurable measurable = (Measurable) measurables.get(i);
                    Placeable placeable = measurable.measure(constraints);
                    maxWidth = Math.max(maxWidth, placeable.width);
                    maxHeight = Math.max(maxHeight, placeable.height);
                    placeables.add(placeable);
                }
                // With no children both maxima would stay 0, so the minimum constraints are used
                // instead.
                if (measurables.isEmpty()) {
                    maxWidth = Constraints.getMinWidth(constraints);
                    maxHeight = Constraints.getMinHeight(constraints);
                }
                return scope.layout(maxWidth, maxHeight, none, new PlaceablesPlacement(placeables, (byte) 0));
            }
            // Kind 1 gives a 0x0 layout with a shared empty placement for no children. It measures
            // a single child directly, without a list. For several children it sizes as kind 0
            // does, but no empty-list fallback is needed here.
            case 1: {
                int size2 = measurables.size();
                if (size2 == 0) {
                    return scope.layout(0, 0, none, StaticLambdas.EMPTY_PLACEMENT);
                }
                if (size2 != 1) {
                    ArrayList placeables2 = new ArrayList(measurables.size());
                    int size3 = measurables.size();
                    int maxWidth2 = 0;
                    int maxHeight2 = 0;
                    for (int i2 = 0; i2 < size3; i2++) {
                        Measurable measurable2 = (Measurable) measurables.get(i2);
                        Placeable placeable2 = measurable2.measure(constraints);
                        maxWidth2 = Math.max(maxWidth2, placeable2.width);
                        maxHeight2 = Math.max(maxHeight2, placeable2.height);
                        placeables2.add(placeable2);
                    }
                    return scope.layout(maxWidth2, maxHeight2, none, new CapturingLambda(placeables2, (byte) 1));
                }
                Measurable measurable3 = (Measurable) measurables.get(0);
                Placeable placeable3 = measurable3.measure(constraints);
                return scope.layout(placeable3.width, placeable3.height, none, new CapturingLambda(placeable3, (byte) 0));
            }
            // Kind 2 measures every child but sizes the layout to the maximum constraints,
            // whatever size the children report.
            case 2: {
                ArrayList placeables3 = new ArrayList(measurables.size());
                int size4 = measurables.size();
                for (int i3 = 0; i3 < size4; i3++) {
                    Measurable measurable4 = (Measurable) measurables.get(i3);
                    placeables3.add(measurable4.measure(constraints));
                }
                return scope.layout(Constraints.getMaxWidth(constraints), Constraints.getMaxHeight(constraints), none, new PlaceablesPlacement(placeables3, (byte) 2));
            }
            // Kind 3 measures no children and takes the minimum constraints.
            case 3: {
                return scope.layout(Constraints.getMinWidth(constraints), Constraints.getMinHeight(constraints), none, new SwitchLambda((byte) 22));
            }
            // Kind 4 measures no children and takes the maximum constraints.
            case 4: {
                return scope.layout(Constraints.getMaxWidth(constraints), Constraints.getMaxHeight(constraints), none, FIXED_SIZE_POLICY);
            }
            // Kind 5 sizes like kind 0 but has no minimum-constraint fallback, so an empty list
            // gives 0x0; placement uses kind 4.
            case 5: {
                ArrayList placeables4 = new ArrayList(measurables.size());
                int size5 = measurables.size();
                int maxWidth3 = 0;
                int maxHeight3 = 0;
                for (int i4 = 0; i4 < size5; i4++) {
                    Measurable measurable5 = (Measurable) measurables.get(i4);
                    Placeable placeable5 = measurable5.measure(constraints);
                    maxWidth3 = Math.max(maxWidth3, placeable5.width);
                    maxHeight3 = Math.max(maxHeight3, placeable5.height);
                    placeables4.add(placeable5);
                }
                return scope.layout(maxWidth3, maxHeight3, none, new PlaceablesPlacement(placeables4, (byte) 4));
            }
            // Each unbounded dimension stays 0 instead of taking an unbounded maximum. For
            // example, a bounded width of 100 with an unbounded height gives a 100x0 layout.
            default: {
                int height = 0;
                if (Constraints.hasBoundedWidth(constraints)) {
                    width = Constraints.getMaxWidth(constraints);
                }
                if (Constraints.hasBoundedHeight(constraints)) {
                    height = Constraints.getMaxHeight(constraints);
                }
                return scope.layout(width, height, none, new KindLambda((byte) 28));
            }
        }
    }
}
