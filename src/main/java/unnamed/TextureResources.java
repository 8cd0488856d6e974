/*
 * Static tables for the editor's pickers: collage background drawables (which StickerAdapter shows
 * and reports by index), a colour palette and font file names. Also builds round colour swatches.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ralnetix.photoeditor.photoeditorpro.R;

/**
 * Palettes and font files shared by the text tools.
 */
public class TextureResources {
    /** Tileable collage backgrounds (bitmap drawables). */
    public static int[] TEXTURES = {R.drawable.collage_texture_1, R.drawable.collage_texture_2,
            R.drawable.collage_texture_3, R.drawable.collage_texture_4};

    /** Text and shadow colours, picked by index from the colour bars. */
    public static int[] colors = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63,
            0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A,
            0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548};

    /** Font file names under assets/fonts. */
    public static String[] fontFiles = {"sans.ttf", "sans_bold.ttf", "sans_light.ttf", "serif.ttf",
            "serif_italic.ttf", "mono.ttf"};

    /** A 24dp round thumb in colors[index] with a light ring. */
    public static Drawable colorThumb(Resources res, int index) {
        float density = res.getDisplayMetrics().density;
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        // index must lie within colors, which has 18 entries, or this throws.
        thumb.setColor(colors[index]);
        // The ring is 2 dp wide. At density 3, for example, the ring is 6 px and the swatch is 72
        // px across.
        thumb.setStroke(Math.round(2 * density), 0xFFEEEEEE);
        thumb.setSize(Math.round(24 * density), Math.round(24 * density));
        return thumb;
    }
}
