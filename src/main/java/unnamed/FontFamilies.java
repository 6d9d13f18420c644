/*
 * Shared font family constants: a default resolver family, plus sans-serif, serif and monospace
 * families, each given a family name and a display label.
 */
package unnamed;

public abstract class FontFamilies {
    public static final DefaultFamily fallbackResolver = new DefaultFamily();
    public static final NamedFontFamily sansSerif = new NamedFontFamily("sans-serif", "FontFamily.SansSerif");
    public static final NamedFontFamily serif = new NamedFontFamily("serif", "FontFamily.Serif");
    public static final NamedFontFamily monospace = new NamedFontFamily("monospace", "FontFamily.Monospace");
}
