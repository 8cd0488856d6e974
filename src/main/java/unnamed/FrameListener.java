/*
 * Receives frame strip events: a chosen frame position, an item click, and a selection change with
 * its new state.
 */
package unnamed;

/**
 * Callbacks of the frame thumbnail strip.
 */
public interface FrameListener {
    void onFrameSelected(int position);

    void onItemClick(int position);

    void onItemSelected(int position, boolean isSelected);
}
