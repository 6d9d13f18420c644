/*
 * Immutable description of a chip's look: a label, tags, a count, two optional icons with their
 * sizes, and padding, colour, border, corner, elevation and alpha values. equals and hashCode both
 * take in every field, so two styles built from equal inputs compare equal and hash alike.
 */
package unnamed;

import java.util.List;

public final class ChipStyle extends hb2 {
    public final String label;

    public final li leadingIcon;

    public final float leadingIconSize;

    public final li trailingIcon;

    public final float trailingIconSize;

    public final float horizontalPadding;

    public final int fillColor;

    public final int borderColor;

    public final float borderWidth;

    public final float cornerRadius;

    public final float elevation;

    public final float alpha;

    public final int count;

    public final List tags;

    /**
     * Parameters come in a different order from the fields, with label, tags and count first; the
     * tags list is stored as given, not copied.
     */
    public ChipStyle(String label, List tags,
            int count, li leadingIcon, float leadingIconSize,
            li trailingIcon, float trailingIconSize,
            float horizontalPadding, int fillColor,
            int borderColor, float borderWidth, float cornerRadius,
            float elevation, float alpha) {
        super();
        this.label = label;
        this.tags = tags;
        this.count = count;
        this.leadingIcon = leadingIcon;
        this.leadingIconSize = leadingIconSize;
        this.trailingIcon = trailingIcon;
        this.trailingIconSize = trailingIconSize;
        this.horizontalPadding = horizontalPadding;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.cornerRadius = cornerRadius;
        this.elevation = elevation;
        this.alpha = alpha;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The exact-class test means an instance of any subclass never equals a ChipStyle; label
        // is compared with equals directly, so it must not be null, while icons and tags go
        // through rj0.p.
        if (!(other == null) && other.getClass() == ChipStyle.class) {
            ChipStyle chipStyle = (ChipStyle)other;
            if (this.label.equals(chipStyle.label) && rj0.p(this.leadingIcon, chipStyle.leadingIcon) && this.leadingIconSize == chipStyle.leadingIconSize && rj0.p(this.trailingIcon, chipStyle.trailingIcon)) {
                return this.trailingIconSize == chipStyle.trailingIconSize && this.horizontalPadding == chipStyle.horizontalPadding && this.fillColor == chipStyle.fillColor && this.borderColor == chipStyle.borderColor && this.borderWidth == chipStyle.borderWidth && this.cornerRadius == chipStyle.cornerRadius && this.elevation == chipStyle.elevation && this.alpha == chipStyle.alpha && this.count == chipStyle.count && rj0.p(this.tags, chipStyle.tags);
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Null icons contribute 0; label and tags are hashed directly, so neither may be null
        // here, and the chain starts as label.hashCode() * 31 + tags.hashCode().
        int m = (ec1.a(this.leadingIconSize, ((this.label.hashCode() * 31 + this.tags.hashCode()) * 31 + (this.leadingIcon == null ? 0 : this.leadingIcon.hashCode())) * 31, 31) + (this.trailingIcon == null ? 0 : this.trailingIcon.hashCode())) * 31;
        // count is added last through Integer.hashCode, outside the ec1 calls that take the float
        // and colour fields.
        return Integer.hashCode(this.count) + ec1.a(this.alpha, ec1.a(this.elevation, ec1.a(this.cornerRadius, ec1.a(this.borderWidth, ec1.b(this.borderColor, ec1.b(this.fillColor, ec1.a(this.horizontalPadding, ec1.a(this.trailingIconSize, m, 31), 31), 31), 31), 31), 31), 31), 31);
    }
}
