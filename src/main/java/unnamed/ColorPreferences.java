/*
 * Stores and reads the brush colour and the brush icon resource id as ints in one private
 * SharedPreferences file, which is opened afresh on every call. The save methods write with
 * apply(), which returns before the change reaches disk.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/** The last picked brush colour and the selected brush icon, kept in SharedPreferences. */
public class ColorPreferences {
    private static final String FILE = "brush_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The last confirmed ARGB colour; opaque cyan before any. */
    public static int getSavedColor(Context context) {
        return prefs(context).getInt("brush_color", Color.CYAN);
    }

    public static void saveColor(Context context, int color) {
        prefs(context).edit().putInt("brush_color", color).apply();
    }

    public static void saveBrushIcon(Context context, int iconResId) {
        prefs(context).edit().putInt("brush_icon", iconResId).apply();
    }
}
