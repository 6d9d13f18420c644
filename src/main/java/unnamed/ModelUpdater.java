/*
 * A listener over one TextStringNode whose behaviour depends on kind. Kind 0 appends a layout
 * result built from the node's cached paragraph state to a list. Kind 1 replaces or creates the
 * node's substitution text and its own ParagraphLayoutCache. Other kinds toggle whether the
 * substitution is showing. Kinds 1 and above invalidate the node's semantics, measurement and
 * drawing after a change.
 */
package unnamed;

import java.util.List;

public final class ModelUpdater implements ValueListener {
    public final byte kind;
    public final TextStringNode owner;

    @Override
    public final Object onValue(Object obj) {
        byte kind2 = this.kind;
        boolean z = true;
        TextStringNode node = this.owner;

        switch (kind2) {
            case 0: {
                List list = (List) obj;
                ParagraphLayoutCache cache = node.layoutCache();
                // Copies the node's style, replacing its colour with one from Builders.color in
                // SRGB; 16777214 is passed through to copy as given.
                TextStyleSpec style = TextStyleSpec.copy(node.style, Builders.color(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaceSet.SRGB), 0L, 0L, 0, 0L, 16777214);
                Direction direction = cache.layoutDirection;
                LayoutResult added = null;
                LayoutResult created;
                // A result is built only when layout direction, density, paragraph and
                // paragraphIntrinsics are all present; otherwise nothing is added.
                if (direction != null) {
                    DensityInfo density = cache.density;
                    if (density != null) {
                        String title = cache.text;
                        TextValue text = new TextValue(title);
                        if (cache.paragraph != null && cache.paragraphIntrinsics != null) {
                            // Drops the bits of the last constraints that are not kept for a fresh layout.
                            long constraints = cache.lastConstraints & ~0x1fffffffcL;
                            int maxLines = cache.maxLines;
                            boolean softWrap = cache.softWrap;
                            int overflow = cache.overflow;
                            FontResolver fontResolver = cache.fontResolver;
                            EmptyItems placeholders = EmptyItems.INSTANCE;
                            // No placeholders are used, and the remaining parameters come from the
                            // cache's last layout.
                            LayoutInput input = new LayoutInput(text, style, placeholders, maxLines, softWrap, overflow, density, direction, fontResolver, constraints);
                            IntrinsicsData intrinsics = new IntrinsicsData(text, density, fontResolver, style, placeholders, softWrap);
                            int maxLines2 = cache.maxLines;
                            int overflow2 = cache.overflow;
                            // The paragraph reuses the trimmed constraints together with the
                            // cache's maxLines and overflow.
                            MultiLineParagraph multiParagraph = new MultiLineParagraph(intrinsics, constraints, maxLines2, overflow2);
                            long layoutSize = cache.layoutSize;
                            created = new LayoutResult(input, multiParagraph, layoutSize);
                        } else {
                            created = null;
                        }
                    } else {
                        created = null;
                    }
                } else {
                    created = null;
                }
                if (created != null) {
                    list.add(created);
                    added = created;
                }
                // Returns true only when a result was appended to the list.
                return added == null ? false : z;
            }
            case 1: {
                String newTitle = ((TextValue) obj).text;
                TextSubstitution previous = node.substitution;
                if (previous != null) {
                    // An unchanged substitution leaves the cache alone, but the node is still
                    // invalidated and TRUE is returned.
                    if (!KotlinIntrinsics.areEqual(newTitle, previous.substitution)) {
                        previous.substitution = newTitle;
                        ParagraphLayoutCache cache = previous.layoutCache;
                        if (cache != null) {
                            TextStyleSpec style = node.style;
                            FontResolver fontResolver = node.fontResolver;
                            int overflow = node.overflow;
                            boolean softWrap = node.softWrap;
                            int maxLines = node.maxLines;
                            int minLines = node.minLines;
                            cache.text = newTitle;
                            cache.style = style;
                            cache.fontResolver = fontResolver;
                            cache.overflow = overflow;
                            cache.softWrap = softWrap;
                            cache.maxLines = maxLines;
                            cache.minLines = minLines;
                            // Shifts the previous bits left by two and sets bit 1, so stateBits 1
                            // becomes 6, before the cache is marked dirty.
                            cache.stateBits = cache.stateBits << 2 | 2L;
                            cache.markDirty();
                        }
                    }
                } else {
                    // On the first substitution the node's original text is kept alongside the new
                    // one.
                    TextSubstitution created = new TextSubstitution(node.text, newTitle);
                    TextStyleSpec style = node.style;
                    FontResolver fontResolver = node.fontResolver;
                    int overflow = node.overflow;
                    boolean softWrap = node.softWrap;
                    int maxLines = node.maxLines;
                    int minLines = node.minLines;
                    // The new cache takes every text setting from the node, so the substitute lays
                    // out like the original.
                    ParagraphLayoutCache cache = new ParagraphLayoutCache(newTitle, style, fontResolver, overflow, softWrap, maxLines, minLines);
                    // Density is copied from the node's primary cache, so the two measure with the
                    // same density.
                    cache.setDensity(node.layoutCache().density);
                    created.layoutCache = cache;
                    node.substitution = created;
                }
                LifecycleScopeHelper.invalidateSemantics(node);
                LifecycleScopeHelper.invalidateMeasurement(node);
                SharedUtils.invalidateDraw(node);
                return Boolean.TRUE;
            }
            default: {
                boolean showing = (Boolean) obj;
                TextSubstitution substitution = node.substitution;
                // Without a substitution, nothing is invalidated and false is returned.
                if (substitution == null) {
                    z = false;
                } else {
                    substitution.showing = showing;
                    LifecycleScopeHelper.invalidateSemantics(node);
                    LifecycleScopeHelper.invalidateMeasurement(node);
                    SharedUtils.invalidateDraw(node);
                }
                return z;
            }
        }
    }

    public ModelUpdater(TextStringNode owner, byte b) {
        this.kind = b;
        this.owner = owner;
    }
}
