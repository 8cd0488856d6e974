package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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

    /** Touches down at the first point and moves through the others. */
    private static void touch(View view, int action, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : action, xy[i], xy[i + 1], 0));
        }
    }

    private int shown(int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        warp.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void moveWarpIsSaved() throws Exception {
        touch(warp, MotionEvent.ACTION_MOVE, 50, 60, 80, 60);
        shadowOf(activity).clickMenuItem(R.id.save);
        ToolsTestUtil.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap out = ToolsTestUtil.cacheImage("image.png");
        assertEquals(120, out.getWidth());
        assertEquals(Color.RED, out.getPixel(62, 60));
        assertEquals(Color.BLUE, out.getPixel(100, 20));
    }

    @Test
    public void pullWidensAndPushNarrowsAfterRestore() {
        activity.findViewById(R.id.lay_pull).performClick();
        float[] rub = new float[40];
        for (int i = 0; i < rub.length; i += 2) {
            rub[i] = 55;
            rub[i + 1] = 60;
        }
        touch(warp, MotionEvent.ACTION_MOVE, rub);
        assertEquals(Color.RED, shown(62, 60));
        shadowOf(activity).clickMenuItem(R.id.restore);
        assertEquals(Color.BLUE, shown(62, 60));
        activity.findViewById(R.id.lay_push).performClick();
        touch(warp, MotionEvent.ACTION_MOVE, rub);
        assertEquals(Color.BLUE, shown(58, 60));
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        View compare = activity.findViewById(R.id.compare);
        touch(compare, 0, 5, 5);
        assertEquals(View.GONE, warp.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image1).getVisibility());
        touch(compare, MotionEvent.ACTION_UP, 5, 5, 5, 5);
        assertEquals(View.VISIBLE, warp.getVisibility());
    }
}
