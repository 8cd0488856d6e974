/*
 * Loads collage layouts from one JSON asset per shape and scales them onto a view. Each public
 * lookup calls readCategory, which rereads and parses the whole asset every time and returns the
 * category's array of layouts, or null for a missing file, bad JSON or an absent category.
 * loadGridLayout turns one layout into a GridLayout whose ControlPoint corners are still in grid
 * units. applyLayout must then be called once to turn those points into view pixels, because it
 * rewrites them in place.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads collage layouts from assets/collage/&lt;shape&gt;.json: an object of categories ("category" +
 * photo count), each an array of layouts; a layout is an array of cells, a cell four [x, y] corners
 * (top left, top right, bottom right, bottom left) on a 1000 x 1000 grid.
 */
public class GridFrameHelper {
    /**
     * Side of the square grid the asset coordinates use; applyLayout divides by it, so a corner at
     * 500 lands in the middle of the box.
     */
    private static final float GRID = 1000f;

    public GridLayout loadGridLayout(Context context, String shape, String category) {
        // Defaults to the first layout of the category.
        return loadGridLayout(context, shape, category, 0);
    }

    /** A fresh copy of layout number position of the category, or null when there is none. */
    public GridLayout loadGridLayout(Context context, String shape, String category, int position) {
        JSONArray layouts = readCategory(context, shape, category);
        // An out-of-range position gives null rather than an exception, e.g. position 3 of a
        // category with three layouts.
        if (layouts == null || position < 0 || position >= layouts.length()) {
            return null;
        }
        try {
            JSONArray cells = layouts.getJSONArray(position);
            GridLayout layout = new GridLayout();
            for (int i = 0; i < cells.length(); i++) {
                JSONArray corners = cells.getJSONArray(i);
                List<ControlPoint> cell = new ArrayList<>();
                for (int j = 0; j < corners.length(); j++) {
                    JSONArray point = corners.getJSONArray(j);
                    // Each corner is read from the first two values of its array; a corner with
                    // fewer values throws, and the whole layout then becomes null.
                    cell.add(new ControlPoint((float) point.getDouble(0), (float) point.getDouble(1)));
                }
                layout.cells.add(cell);
            }
            return layout;
        } catch (JSONException e) {
            return null;
        }
    }

    public int getLayoutCount(Context context, String shape, String category) {
        JSONArray layouts = readCategory(context, shape, category);
        return layouts == null ? 0 : layouts.length();
    }

    /** Maps the grid points in place onto the width x height box at left, top. */
    public void applyLayout(GridLayout layout, float width, float height, float left, float top) {
        for (List<ControlPoint> cell : layout.cells) {
            for (ControlPoint point : cell) {
                // Example: with width 600 and left 20, grid x 250 becomes 20 + 250 * 600 / 1000 =
                // 170. Calling this again on the same layout scales the already mapped points a
                // second time.
                point.x = left + point.x * width / GRID;
                point.y = top + point.y * height / GRID;
            }
        }
    }

    private JSONArray readCategory(Context context, String shape, String category) {
        // The stream is closed by try-with-resources, even when reading or parsing fails.
        try (InputStream in = context.getAssets().open("collage/" + shape + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // optJSONArray gives null when the category is absent or is not an array, and callers
            // treat that as no layouts.
            return new JSONObject(out.toString("UTF-8")).optJSONArray(category);
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
