/*
 * Builds rows of brush icons in code. The three entry points share one bind, which appends a 48 dp
 * square ImageView per icon to the given LinearLayout. A tap stores the chosen icon through
 * ColorPreferences and then tells the listener; the icon's resource id also serves as the brush
 * id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Fills a row of the brush panel: one icon per brush; a tap selects that brush. */
public class NaturalLayoutHelper {
    public static void bindNatural1(Context context, LinearLayout row, BrushSelectionListener listener, int[] icons, String[] labels) {
        bind(context, row, listener, icons, labels);
    }

    public static void bindNatural2(Context context, LinearLayout row, BrushSelectionListener listener, int[] icons, String[] labels) {
        bind(context, row, listener, icons, labels);
    }

    public static void bindNatural3(Context context, LinearLayout row, BrushSelectionListener listener, int[] icons, String[] labels) {
        bind(context, row, listener, icons, labels);
    }

    private static void bind(final Context context, LinearLayout row, final BrushSelectionListener listener, int[] icons, String[] labels) {
        int size = TempData.dpToPx(context, 48);
        int pad = TempData.dpToPx(context, 6);
        // labels must be at least as long as icons, because both are read at the same index.
        for (int i = 0; i < icons.length; i++) {
            // Copied to a final local, so each click listener captures its own item's id.
            final int brushId = icons[i];
            ImageView item = new ImageView(context);
            item.setImageResource(brushId);
            item.setPadding(pad, pad, pad, pad);
            item.setContentDescription(labels[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before notifying, so the stored icon already matches when selectBrush
                    // runs.
                    ColorPreferences.saveBrushIcon(context, brushId);
                    listener.selectBrush(brushId);
                }
            });
            // Views are only appended, never cleared, so binding the same row twice duplicates its
            // icons.
            row.addView(item, new LinearLayout.LayoutParams(size, size));
        }
    }
}
