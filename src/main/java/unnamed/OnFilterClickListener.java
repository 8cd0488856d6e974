/*
 * Three callbacks: a filter index tapped, an item's selection toggled, and a page shown.
 */
package unnamed;

/** Callbacks of the art-filter thumbnail strip. */
public interface OnFilterClickListener {
    void onFilterClick(int filterIndex);

    void onItemSelectionChanged(int position, boolean selected);

    void onPageChanged(int page);
}
