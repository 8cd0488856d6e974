/*
 * Holds a layer's index and thumbnail bitmap, set through the two setters; the thumbnail is kept
 * by reference.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * An entry of the collage's layer list: the layer's index and a small picture of it.
 */
public class LayerItem {
    private int index;
    private Bitmap thumbnail;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
