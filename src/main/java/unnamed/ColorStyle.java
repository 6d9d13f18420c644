/*
 * A foreground style backed by one packed long color. Alpha is read from that color, no brush is
 * supplied, and equality and hashing follow the color value.
 */
package unnamed;

public final class ColorStyle implements ForegroundStyle {
	public final long value;

	@Override
	public final float getAlpha() {
		return ColorOps.alpha(this.value);
	}

	@Override
	public final FillBrush getBrush() {
		// Always null, because this style is described only by its value.
		return null;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ColorStyle)) {
			return false;
		}
		ColorStyle colorStyle = (ColorStyle) obj;
		return ColorValues.isEqual(this.value, colorStyle.value);
	}

	@Override
	public final int hashCode() {
		return Long.hashCode(this.value);
	}

	@Override
	public final String toString() {
		return "ColorStyle(value=" + ColorOps.describe(this.value) + ")";
	}

	public ColorStyle(long j) {
		this.value = j;
		// 16 marks an unspecified color.
		if (j != 16L) {
			return;
		}
		Preconditions.fail("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
	}

	@Override
	public final long getValue() {
		return this.value;
	}
}
