package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RenderNode;

public final class GraphicsLayer {
    public final LayerState layerState;
    public final LayerCache layerCache;
    public final RenderNode renderNode;
    public float alpha;
    public float cameraDistance;
    public boolean clip;
    public boolean clipToBoundsApplied;
    public boolean clipToOutlineApplied;
    public byte compositingStrategy;
    public long ambientShadowColor;
    public long spotShadowColor;
    public long pivot;
    public int pivotOffsetX;
    public int pivotOffsetY;
    public int positionX;
    public int positionY;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float scaleX;
    public float scaleY;
    public int sizeOffsetX;
    public int sizeOffsetY;
    public long size;
    public int layerType;
    public boolean hasNonRectShape;
    public Paint paint;
    public Matrix matrix;

    public GraphicsLayer() {
        LayerState state = new LayerState();
        LayerCache cache = new LayerCache();
        this.layerState = state;
        this.layerCache = cache;
        this.renderNode = new RenderNode("graphicsLayer");
        this.size = 0L;
        // Both applied-clip flags start false to match the node, so updateClip calls the node only
        // when a value changes.
        this.renderNode.setClipToBounds(false);
        // Runs before paint is assigned, so the node receives a null paint. Layer type 0 takes the
        // default branch.
        applyLayerType(this.renderNode, 0);
        this.alpha = 1.0F;
        // 3 is the only strategy that lets updateLayerType pass layerType through unchanged.
        this.compositingStrategy = 3;
        // updatePivot compares against this same constant, so a new layer pivots about its center.
        this.pivot = 9205357640488583168L;
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.ambientShadowColor = -72057594037927936L;
        this.spotShadowColor = -72057594037927936L;
        this.cameraDistance = 8.0F;
        this.layerType = 0;
    }

    /*
     * Класс GraphicsLayer представляет графический слой
     * с настройками отображения, трансформациями,
     * тенями, клипированием и цветом.
     */

    /**
     * Updates the clipping behavior of the graphics layer.
     *
     * <p>The logic works as follows:
     * <ul>
     *   <li>If {@code clip} is true and {@code hasNonRectShape} is false → apply bounds clipping.</li>
     *   <li>If {@code clip} is true and {@code hasNonRectShape} is true → apply outline clipping.</li>
     *   <li>If {@code clip} is false → remove any clipping.</li>
     * </ul>
     *
     * <p>This function synchronizes the internal state flags
     * with the actual render node clipping settings.</p>
     */
    public final void updateClip() {
        // Determine if clipping to bounds should be applied
        boolean shouldClipBounds = this.clip && !this.hasNonRectShape;

        // Determine if clipping to outline should be applied
        boolean shouldClipOutline = this.clip && this.hasNonRectShape;

        // Check if bounds clipping needs to be updated
        if (!(shouldClipBounds == this.clipToBoundsApplied)) {
            // The flags mirror what the node has; change them only together with the node call, or
            // later updates get skipped.
            this.clipToBoundsApplied = shouldClipBounds;
            this.renderNode.setClipToBounds(shouldClipBounds);
        }

        // Check if outline clipping needs to be updated
        if (shouldClipOutline != this.clipToOutlineApplied) {
            this.clipToOutlineApplied = shouldClipOutline;
            this.renderNode.setClipToOutline(shouldClipOutline);
        }
    }

    /**
     * Applies the specified layer type to the given RenderNode.
     *
     * <p>The function decides how the node should be rendered:
     * <ul>
     *   <li>{@code 1} – Compositing layer enabled, overlapping rendering.</li>
     *   <li>{@code 2} – No compositing layer, no overlapping rendering.</li>
     *   <li>{@code else} – No compositing layer, overlapping rendering.</li>
     * </ul>
     *
     * @param node The RenderNode to apply the layer type to.
     * @param layerType The type of layer to apply:
     *                  1 = compositing layer,
     *                  2 = no compositing layer and no overlapping rendering,
     *                  other = no compositing layer.
     */
    public final void applyLayerType(RenderNode node, int layerType) {
        // Check if a compositing layer is required
        if (layerType == 1) {
            // Compositing layer on, paint is applied for compositing
            node.setUseCompositingLayer(true, this.paint);
            node.setHasOverlappingRendering(true);
        } else {
            Paint currentPaint = this.paint;

            if (layerType == 2) {
                // No compositing layer and no overlapping rendering
                node.setUseCompositingLayer(false, currentPaint);
                node.setHasOverlappingRendering(false);
            } else {
                // Default mode: no compositing layer, but assume overlap
                node.setUseCompositingLayer(false, currentPaint);
                node.setHasOverlappingRendering(true);
            }
        }
    }

    /**
     * Updates the layer type of the RenderNode.
     *
     * <p>A compositing layer is applied when {@code layerType} is 1 or
     * {@code compositingStrategy} is not 3; otherwise {@code layerType} is applied as is.</p>
     */
    public final void updateLayerType() {
        // Any compositingStrategy other than 3 forces layer type 1, whatever layerType holds.
        int layerType = this.layerType;
        RenderNode renderNode = this.renderNode;

        // Check if compositingStrategy requires a compositing layer
        if (layerType == 1 || this.compositingStrategy != 3) {

            // Apply a compositing layer
            applyLayerType(renderNode, 1);
        } else {

            // Apply regular layerType
            applyLayerType(renderNode, layerType);
        }
    }

    /**
     * Updates the pivot point of the RenderNode.
     *
     * <p>If the pivot is unspecified (both halves encode NaN), the pivot
     * defaults to the center of the node, calculated from {@code size}
     * and adjusted with {@code pivotOffsetX/Y}.</p>
     *
     * <p>Otherwise, the explicit pivot point (stored in {@code pivot}) is used,
     * also adjusted with {@code pivotOffsetX/Y}.</p>
     */
    public final void updatePivot() {
        long pivot = this.pivot;
        RenderNode renderNode = this.renderNode;

        // If pivot is unspecified, use the center of the node as default
        if ((pivot & 0x7FFFFFFF7FFFFFFFL) == 9205357640488583168L) {
            // Width of the node
            float width = Float.intBitsToFloat((int) (this.size >> 32));
            // Height of the node
            float height = Float.intBitsToFloat((int) (this.size & 0xFFFFFFFFL));

            renderNode.setPivotX(width / 2f + this.pivotOffsetX);
            renderNode.setPivotY(height / 2f + this.pivotOffsetY);
        } else {
            // Otherwise, use the explicit pivot point
            float pivotX = Float.intBitsToFloat((int) (pivot >> 32));
            float pivotY = Float.intBitsToFloat((int) (this.pivot & 0xFFFFFFFFL));

            renderNode.setPivotX(pivotX + this.pivotOffsetX);
            renderNode.setPivotY(pivotY + this.pivotOffsetY);
        }
    }

    /**
     * Updates the position of the RenderNode within the parent hierarchy.
     *
     * <p>The bounds are computed from the node position, the node size
     * and the pivot and size offsets.</p>
     *
     * <p>This defines the bounding rectangle of the node
     * in relative coordinates (left, top, right, bottom).</p>
     */
    public final void updatePosition() {
        // Left coordinate: start of the node relative to parent
        int left = this.positionX - this.pivotOffsetX;

        // Top coordinate: start of the node relative to parent
        int top = this.positionY - this.pivotOffsetY;


        /* Right coordinate: position + node width + additional size offset
         * Width is extracted from the high 32 bits of "size"
         */
        int right = this.positionX
                + (int) Float.intBitsToFloat((int) (this.size >> 32))
                + this.sizeOffsetX;

        /* Bottom coordinate: position + node height + additional size offset
         * Height is extracted from the low 32 bits of "size"
         */
        int bottom = this.positionY
                + (int) Float.intBitsToFloat((int) (this.size & 0xFFFFFFFFL))
                + this.sizeOffsetY;

        // Apply the computed bounding box to the RenderNode
        this.renderNode.setPosition(left, top, right, bottom);
    }
}
