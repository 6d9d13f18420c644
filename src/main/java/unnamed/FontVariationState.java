/*
 * Holds one AxisBounds per axis tag in observable state and reports its left, bottom, right and
 * top as insets, regardless of density or layout direction. applyFrom copies the bounds for its
 * tag from a FontVariationSource and records whether the source has that axis. Instances compare
 * and hash by axis tag alone, ignoring name.
 */
package unnamed;

public final class FontVariationState implements InsetsSource {
  public final short axisTag;

  public final String name;

  public final ParcelableMutableState valueState;

  public final ParcelableMutableState appliedState;

  public FontVariationState(String name, int axisTag) {
    // The tag is truncated to 16 bits, so 0x10001 is stored as 1.
    this.axisTag = (short)axisTag;
    this.name = name;
    this.valueState = StateFactories.mutableStateOf(AxisBounds.EMPTY);
    this.appliedState = StateFactories.mutableStateOf(Boolean.valueOf(true));
  }

  @Override
  public int left(DensityScope density, LayoutDirectionKind layoutDirection) {
    return getValues().left;
  }

  @Override
  public int bottom(DensityScope density) {
    return getValues().bottom;
  }

  @Override
  public int right(DensityScope density, LayoutDirectionKind layoutDirection) {
    return getValues().right;
  }

  @Override
  public int top(DensityScope density) {
    return getValues().top;
  }

  public final AxisBounds getValues() {
    return (AxisBounds)this.valueState.getValue();
  }

  @Override
  public boolean equals(Object other) {
    boolean bool = true;
    if (this == other)
      return true;
    if (!(other instanceof FontVariationState) || this.axisTag != ((FontVariationState)other).axisTag)
      bool = false;
    return bool;
  }

  public final void setApplied(boolean newValue) {
    this.appliedState.setValue(Boolean.valueOf(newValue));
  }

  /**
   * An applied mask of 0 always updates. A nonzero mask updates only when it shares a bit with the
   * tag; for example, tag 2 with mask 4 returns without change.
   */
  public final void applyFrom(FontVariationSource source, int applied) {
    int tag = this.axisTag;
    if (applied != 0) {
      int i = applied & tag;
      if (i == 0)
        return;
    }
    AxisBounds bounds = source.data.getAxis(this.axisTag);
    this.valueState.setValue(bounds);
    setApplied(source.data.hasAxis(this.axisTag));
  }

  @Override
  public int hashCode() {
    return this.axisTag;
  }

  @Override
  public String toString() {
    // Produces name(left, bottom, right, top), for example "x(1, 2, 3, 4)".
    StringBuilder builder2 = new StringBuilder();
    String str2 = this.name;
    StringBuilder builder1 = builder2.append(str2).append("(");
    int i = getValues().left;
    StringBuilder builder5 = builder1.append(i).append(", ");
    i = getValues().bottom;
    StringBuilder builder4 = builder5.append(i).append(", ");
    i = getValues().right;
    StringBuilder builder3 = builder4.append(i).append(", ");
    i = getValues().top;
    String str1 = builder3.append(i).append(")").toString();
    return str1;
  }
}
