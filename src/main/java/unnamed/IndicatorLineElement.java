/*
 * Describes an indicator-line node for a text field. equals and hashCode compare elements, create
 * builds a new AsyncStateHolder from the four settings, and update copies changed settings onto an
 * existing node. The thickness values are constants 2 and 1 and the error flag is false, so they
 * do not differ between instances.
 */
package unnamed;

public final class IndicatorLineElement extends NodeElement {

    public final boolean enabled;
    public final InteractionSource interactionSource;
    public final TextFieldColors colors;
    public final Shape textFieldShape;

    public IndicatorLineElement(
            boolean enabled,
            InteractionSource interactionSource,
            TextFieldColors colors,
            Shape textFieldShape) {
        
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.textFieldShape = textFieldShape;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndicatorLineElement)) {
            return false;
        }
        IndicatorLineElement elem = (IndicatorLineElement) obj;

        if (enabled != elem.enabled) return false;

        // Shapes and interaction sources go through areEqual, while colors uses its own equals
        // directly.
        if (!ListUtils.areEqual(interactionSource, elem.interactionSource)
                || !colors.equals(elem.colors)
                || !ListUtils.areEqual(textFieldShape, elem.textFieldShape)) {
            return false;
        }

        // The thickness values are constants, so these checks compare each constant with itself,
        // and equality otherwise rests on the four fields above.
        return (Dp.isEqual(2.0f, 2.0f)) &&
                (Dp.isEqual(1.0f, 1.0f));
    }

    @Override
    public final LayoutNodeBase create() {
        return new AsyncStateHolder(enabled, interactionSource, colors, textFieldShape);
    }

    @Override
    public final void update(LayoutNodeBase node) {
        AsyncStateHolder hk = (AsyncStateHolder) node;
        // Collects whether any drawn setting changed, so launchUpdates runs at most once per
        // update call.
        boolean needsUpdate = false;

        if (hk.useTheme != enabled) {
            hk.useTheme = enabled;
            needsUpdate = true;
        }

        // Compared by reference. A new source cancels the previous job, if one exists, and
        // launches a fresh coroutine block on the node's scope, without setting needsUpdate.
        if (hk.store != interactionSource) {
            hk.store = interactionSource;
            Job prevJob = hk.job;
            if (prevJob != null) {
                prevJob.cancel(null);
            }
            hk.job = Coroutines.launch(hk.getCoroutineScope(), null, new NodeCoroutineBlock(hk, null, (byte) 3), 3);
        }

        if (!ListUtils.areEqual(hk.overrideSpec, colors)) {
            hk.overrideSpec = colors;
            needsUpdate = true;
        }

        Shape currentShape = hk.layoutInfo;
        Shape shape = textFieldShape;
        // A changed shape also invalidates the draw cache before the shared relaunch.
        if (!ListUtils.areEqual(currentShape, shape)) {
            if (!ListUtils.areEqual(hk.layoutInfo, shape)) {
                hk.layoutInfo = shape;
                hk.flowOutput.invalidateDrawCache();
            }
            needsUpdate = true;
        }

        // Scale and fraction are forced to 2 and 1. A node holding other values counts as changed.
        if (!Dp.isEqual(hk.scale, 2.0f)) {
            hk.scale = 2.0f;
            needsUpdate = true;
        }

        if (!Dp.isEqual(hk.fraction, 1.0f)) {
            hk.fraction = 1.0f;
            needsUpdate = true;
        }

        if (needsUpdate) {
            hk.launchUpdates();
        }
    }

    @Override
    public final int hashCode() {
        int hashCodeAccum = Boolean.hashCode(enabled);
        // Starts from enabled, then folds in 1237, the Boolean hash of false, matching the
        // isError=false that toString shows. Each later field is added after multiplying by 31.
        int result = hashCodeAccum * 31 + 1237;

        hashCodeAccum = interactionSource.hashCode();
        result = result * 31 + hashCodeAccum;

        hashCodeAccum = colors.hashCode();
        result = result * 31 + hashCodeAccum;

        // A null shape contributes 0.
        hashCodeAccum = (textFieldShape == null) ? 0 : textFieldShape.hashCode();
        result = result * 31 + hashCodeAccum;

        result = (result * 31) + Float.hashCode(2.0f);
        result = (result * 31) + Float.hashCode(1.0f);
        return result;
    }

    @Override
    public final String toString() {
        String focused = Dp.format(2.0f);
        String unfocused = Dp.format(1.0f);

        return "IndicatorLineElement(" +
                "enabled=" + enabled + ", " +
                "isError=" + false + ", " +
                "interactionSource=" + interactionSource + ", " +
                "colors=" + colors + ", " +
                "textFieldShape=" + textFieldShape + ", " +
                "focusedIndicatorLineThickness=" + focused + ", " +
                "unfocusedIndicatorLineThickness=" + unfocused + ")";
    }

}
