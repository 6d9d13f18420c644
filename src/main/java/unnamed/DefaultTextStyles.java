/*
 * Builds one shared TextStyleSpec when the class is initialized, by merging TextStyleSpec.DEFAULT
 * with a PlaceholderSpec of 0.5f, 0, 0.
 */
package unnamed;

public abstract class DefaultTextStyles {
  public static final TextStyleSpec defaultStyle;

  static {
    Object placeholder = PlaceholderSpec.DEFAULT;
    StyleFactory.create(0.5f);
    PlaceholderSpec avgPlaceholder = new PlaceholderSpec(0.5f, 0, 0);

    defaultStyle = TextStyleSpec.merge(TextStyleSpec.DEFAULT, 0L, 0L, null, null, 0L, 0L, avgPlaceholder, 15204351);
  }
}
