/*
 * Checks the stretch tool. Each test puts a 120 by 120 photo into the static
 * PhotoEditorActivity.sourceBitmap before StrechActivity is built from it; the photo is red in
 * columns 0 to 59 and blue in columns 60 to 119. The test then feeds synthetic touches to the warp
 * view and reads either its drawn pixels or the saved file. Mode buttons and menu items change how
 * the same touches act, so the order of clicks inside a test matters.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.Looper;
import android.view.*;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrechActivityTest {
    private StrechActivity activity;
    private View warp;

    @Before
    public void start() throws Exception {
        PhotoEditorActivity.sourceBitmap = BitmapFactory.decodeFile(
                ToolsTestUtil.photo("strech.png", 120, 120, Color.RED, Color.BLUE));
        activity = Robolectric.buildActivity(StrechActivity.class).setup().get();
        warp = activity.findViewById(R.id.signature_canvas);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int shown(int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        warp.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void moveWarpIsSaved() throws Exception {
        // Drags from x 50 in the red half to x 80. Afterwards x 62, which began blue, reads red in
        // the saved file, while (100, 20) stays blue.
        ToolsTestUtil.gesture(warp, 50, 60, 80, 60, 80, 60);
        Bitmap out = ToolsTestUtil.save(activity);
        assertEquals(Color.RED, out.getPixel(62, 60));
        assertEquals(Color.BLUE, out.getPixel(100, 20));
    }

    @Test
    public void pullWidensPushNarrowsEraseUndoes() {
        float[] rub = new float[40];
        // Even entries are x = 55 and odd entries are y = 60, so the gesture is twenty touches at
        // one point just left of the colour border at x = 60.
        for (int i = 0; i < 40; i++) rub[i] = 55 + i % 2 * 5;
        activity.findViewById(R.id.lay_pull).performClick();
        ToolsTestUtil.gesture(warp, rub);
        assertEquals(Color.RED, shown(62, 60));
        shadowOf(activity).clickMenuItem(R.id.restore);
        assertEquals(Color.BLUE, shown(62, 60));
        activity.findViewById(R.id.lay_push).performClick();
        ToolsTestUtil.gesture(warp, rub);
        assertEquals(Color.BLUE, shown(58, 60));
        activity.findViewById(R.id.lay_erase).performClick();
        ToolsTestUtil.gesture(warp, rub);
        assertEquals(Color.RED, shown(58, 60));
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        View compare = activity.findViewById(R.id.compare);
        ToolsTestUtil.touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.GONE, warp.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image1).getVisibility());
        ToolsTestUtil.touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, warp.getVisibility());
    }
}
