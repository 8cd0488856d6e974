package unnamed;

import android.graphics.Bitmap;

import com.ralnetix.photoeditor.photoeditorpro.R;

/**
 * Values shared between the cut-out and brush screens.
 */
public class AppData {
    /** The last cut-out, squared to half the screen width. */
    public static Bitmap cutBitmap;
    /** Stamp images of the brush screen. */
    public static int[] brushes = {R.drawable.brush_1, R.drawable.brush_2, R.drawable.brush_3, R.drawable.brush_4,
            R.drawable.brush_5, R.drawable.brush_6, R.drawable.brush_7, R.drawable.brush_8, R.drawable.brush_9,
            R.drawable.brush_10};
}
