/*
 * Groups fixed integer IDs into six public static arrays, each listed in ascending order; the
 * arrays stay writable, so a change by any caller is seen by every other reader.
 */
package unnamed;

public abstract class AttrIdTables {
    public static final int[] baseAttrs = {16843173, 16843551, 16844359, 2130771970, 2130771996};
    public static final int[] shapeAttrs = {2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988,
            2130771989, 2130771990};
    public static final int[] colorAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130771982, 2130771991,
            2130771992, 2130771993, 2130772126};
    /**
     * Reuses two entries of shapeAttrs and one of colorAttrs.
     */
    public static final int[] sliderAttrs = {2130771989, 2130771990, 2130771992};
    public static final int[] textAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] iconAttrs = {16843173, 16844052};
}
