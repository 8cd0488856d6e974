/*
 * BackgroundAdapter calls these on a tap: cleared old position, new selection, then the chosen
 * background.
 */
package unnamed;

/**
 * Told about taps in the background strip.
 */
public interface BackgroundSelectListener {
    void onBackgroundSelected(int position);

    void onSelectionChanged(int selectedPosition, boolean isSelected);

    void onSelectionCleared(int selectedPosition);
}
