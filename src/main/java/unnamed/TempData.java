/*
 * Static fields that screens set and read to pass data between them, plus the brush panel tables
 * and two size helpers. The fields live as long as the process, so a value stays until something
 * overwrites it. For example, StickerFragment writes stickerDrawable before it finishes its
 * activity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ralnetix.photoeditor.photoeditorpro.R;

import java.io.File;

/**
 * Values the screens hand each other, and two small helpers.
 */
public class TempData {
    /** The sticker a picker chose; read by the screen that started it. */
    public static Drawable stickerDrawable;
    /** Position of the chosen sticker. */
    public static int stickerPosition;
    /** Folder a cropped picture is copied into. */
    public static File directory;
    /** The brushes of the three rows of the brush panel (normal icon id = brush id) and their names. */
    public static int[] naturalIcon1 = {R.drawable.draw_on_photo_lib_btn_brush_1_normal, R.drawable.draw_on_photo_lib_btn_brush_2_normal,
            R.drawable.draw_on_photo_lib_btn_brush_3_normal, R.drawable.draw_on_photo_lib_btn_brush_4_normal,
            R.drawable.draw_on_photo_lib_btn_brush_5_normal, R.drawable.draw_on_photo_lib_btn_brush_6_normal};
    public static int[] naturalIcon2 = {R.drawable.draw_on_photo_lib_btn_brush_7_normal, R.drawable.draw_on_photo_lib_btn_brush_8_normal,
            R.drawable.draw_on_photo_lib_btn_brush_9_normal, R.drawable.draw_on_photo_lib_btn_brush_10_normal,
            R.drawable.draw_on_photo_lib_btn_brush_11_normal, R.drawable.draw_on_photo_lib_btn_brush_12_normal};
    public static int[] naturalIcon3 = {R.drawable.draw_on_photo_lib_btn_brush_13_normal, R.drawable.draw_on_photo_lib_btn_brush_14_normal,
            R.drawable.draw_on_photo_lib_btn_brush_15_normal, R.drawable.draw_on_photo_lib_btn_brush_16_normal,
            R.drawable.draw_on_photo_lib_btn_brush_17_normal, R.drawable.draw_on_photo_lib_btn_brush_18_normal};
    /**
     * Labels line up by index with the icon rows: naturalLabel1[i] names naturalIcon1[i], and each
     * of the six tables has six entries.
     */
    public static String[] naturalLabel1 = {"Marker", "Neon", "Wave", "Zigzag", "Dotted", "Blur"};
    public static String[] naturalLabel2 = {"Dash", "Shadow", "Eraser", "Triangles", "Pen", "Feather"};
    public static String[] naturalLabel3 = {"Glow", "Confetti", "Spray", "Stars", "Hearts", "Fade"};

    public static int dpToPx(Context context, int dp) {
        // Converts density-independent pixels to pixels and rounds the result: 10 dp at density
        // 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Scales the bitmap to fit within maxWidth x maxHeight, keeping its aspect ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Taking the smaller ratio makes the result fit both limits. 400 x 200 into 100 x 100
        // gives min(0.25, 0.5) = 0.25 and a 100 x 50 result. A smaller source is scaled up: 50 x
        // 50 becomes 100 x 100.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Each side is kept at 1 pixel or more, because a very thin bitmap could otherwise round
        // to 0, which createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
