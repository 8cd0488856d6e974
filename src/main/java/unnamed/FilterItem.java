/*
 * Holds a thumbnail resource id and an ImageFilter, both fixed at construction.
 */
package unnamed;

/** One art-filter entry: its thumbnail and its filter (null for "no filter"). */
public class FilterItem {
    public final int thumbnailRes;
    public final ImageFilter filter;

    public FilterItem(int thumbnailRes, ImageFilter filter) {
        this.thumbnailRes = thumbnailRes;
        this.filter = filter;
    }
}
