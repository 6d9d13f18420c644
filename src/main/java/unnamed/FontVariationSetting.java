/*
 * Immutable pair of a font variation axis name and its value, exposed through the FontSetting
 * getters. It has value-based equality and hashing and a readable toString.
 */
package unnamed;

public final class FontVariationSetting implements FontSetting {
    public final String axisName;
    public final float value;

    public FontVariationSetting(String axisName, float value) {
        this.axisName = axisName;
        this.value = value;
    }

    @Override
    public final float getValue() {
        return this.value;
    }

    @Override
    public final String getAxisName() {
        return this.axisName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof FontVariationSetting) {
            FontVariationSetting that = (FontVariationSetting) other;
            // Equal when the axis names match and the values compare equal with ==. A null
            // axisName throws NullPointerException here and in hashCode.
            return this.axisName.equals(that.axisName) && this.value == that.value;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the name hash and the value hash with the usual multiplier of 31.
        return this.axisName.hashCode() * 31 + Float.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "FontVariation.Setting(axisName='" + this.axisName + "', value=" + this.value + ")";
    }
}
