/*
 * Checks the square-fit tool, which puts a photo on a square background of a colour, a picked
 * background or a blur of the photo. Each test loads a 40x40 photo through start, which waits for
 * the top image to load, sets a mode and touches, then saves through ToolsTestUtil.save and reads
 * pixels of the result. The result goes to image.png in the cache folder, and a failed write must
 * end with a cancelled result and no broadcast.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareFitActivityTest {

    /**
     * Writes square.png through ToolsTestUtil.photo, passing right as its last colour, opens the
     * tool with that path and waits for the top image, which loads after setup returns.
     */
    private SquareFitActivity start(int right) throws Exception {
        String path = ToolsTestUtil.photo("square.png", 40, 40, Color.RED, right);
        SquareFitActivity activity = Robolectric.buildActivity(SquareFitActivity.class,
                new Intent().putExtra("path", path)).setup().get();
        ToolsTestUtil.waitFor(() -> ((ImageView) activity.findViewById(R.id.top_image)).getDrawable() != null);
        return activity;
    }

    // two fingers 2d apart, level
    private static MotionEvent pinch(int action, float d) {
        // Pointer 0 keeps the default id and pointer 1 gets id 1; both sit on y 0, at x 20 - d and
        // 20 + d, so they are 2d apart around x 20.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
        a.x = 20 - d;
        b.x = 20 + d;
        return MotionEvent.obtain(0, 0, action, 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void colourBackgroundWithTheMovedAndScaledPhoto() throws Exception {
        // The colour at strip position 3 becomes the background; the photo is moved, then pinched
        // from 20 apart to 40 apart, which doubles the spacing. The output stays square, shows the
        // background at a corner and left of the photo, and shows the red photo at c + 65.
        SquareFitActivity activity = start(Color.RED);
        activity.findViewById(R.id.layout_color).performClick();
        ToolsTestUtil.tapStrip(activity, R.id.background_recyclerview, 3);
        View top = activity.findViewById(R.id.top_image);
        ToolsTestUtil.gesture(top, 10, 10, 40, 10, 40, 10);
        ToolsTestUtil.touch(top, MotionEvent.ACTION_DOWN, 10, 20);
        top.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10));
        top.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 20));
        Bitmap out = ToolsTestUtil.save(activity);
        int c = out.getWidth() / 2;
        assertEquals(out.getWidth(), out.getHeight());
        assertEquals(0xFFF44336, out.getPixel(2, 2));
        assertEquals(0xFFF44336, out.getPixel(c - 15, c));
        assertEquals(Color.RED, out.getPixel(c + 65, c));
    }

    @Test
    public void sliderBlursThePhotoBehind() throws Exception {
        // With the slider at 100 the background is a blur of the photo, so blue shows at the top
        // edge, outside the photo in front.
        SquareFitActivity activity = start(Color.BLUE);
        ((SeekBar) activity.findViewById(R.id.brightness)).setProgress(100);
        Bitmap out = ToolsTestUtil.save(activity);
        assertTrue(Color.blue(out.getPixel(out.getWidth() / 2 - 10, 2)) > 20);
    }

    @Test
    public void pickedBackgroundLeavesTheResultFileAlone() throws Exception {
        // An existing 4x4 image.png must still be 4 wide after a background is picked, so picking
        // writes nothing there.
        ToolsTestUtil.photo("image.png", 4, 4, Color.GREEN, Color.GREEN);
        SquareFitActivity activity = start(Color.RED);
        ToolsTestUtil.tapStrip(activity, R.id.background_recyclerview, 0);
        assertEquals(4, ToolsTestUtil.cacheImage("image.png").getWidth());
        Bitmap out = ToolsTestUtil.save(activity);
        int c = out.getWidth() / 2;
        assertEquals(0xFF3F51B5, out.getPixel(2, 2));
        assertEquals(Color.RED, out.getPixel(c, c));
    }

    @Test
    public void sliderIsBackWithTheBackgroundMode() throws Exception {
        SquareFitActivity activity = start(Color.RED);
        activity.findViewById(R.id.layout_color).performClick();
        activity.findViewById(R.id.layout_background).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.brightness).getVisibility());
    }

    @Test
    public void failedWriteIsNoResult() throws Exception {
        // A folder with a file inside takes the result's name, so writing the result fails. The
        // test waits for the save layout to be laid out before saving.
        SquareFitActivity activity = start(Color.RED);
        // a folder, not empty, where the result goes
        File dir = new File(activity.getCacheDir(), "image.png");
        assertTrue(new File(dir, "x").mkdirs());
        ToolsTestUtil.waitFor(() -> activity.findViewById(R.id.save_layout).getWidth() > 0);
        shadowOf(activity).clickMenuItem(R.id.save);
        ToolsTestUtil.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("Can't save the picture", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
    }
}
