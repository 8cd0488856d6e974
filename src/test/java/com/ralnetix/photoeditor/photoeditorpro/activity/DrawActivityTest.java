package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {
    private DrawActivity activity;
    private ViewGroup stamps;

    @Before
    public void start() throws Exception {
        String path = ToolsTestUtil.photo("draw.png", 60, 60, Color.GREEN, Color.GREEN);
        activity = Robolectric.buildActivity(DrawActivity.class, new Intent().putExtra("path", path)).setup().get();
        ToolsTestUtil.waitFor(() -> ((ImageView) activity.findViewById(R.id.main_image)).getDrawable() != null);
        stamps = activity.findViewById(R.id.rl_content_root);
    }

    private void pickFirstStamp() {
        RecyclerView strip = activity.findViewById(R.id.gridColorFrame);
        strip.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 320, 64);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Drags along y = 80 through the given x positions. */
    private void drag(float... xs) {
        long t = SystemClock.uptimeMillis();
        stamps.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 80, 0));
        for (float x : xs) {
            stamps.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 80, 0));
        }
        stamps.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xs[xs.length - 1], 80, 0));
    }

    @Test
    public void stampsAlongTheDragAreSavedWithThePhoto() throws Exception {
        pickFirstStamp();
        drag(100, 170, 240);
        assertEquals(2, stamps.getChildCount());
        shadowOf(activity).clickMenuItem(R.id.save);
        ToolsTestUtil.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap out = ToolsTestUtil.cacheImage("image.png");
        assertEquals(0xFFF44336, out.getPixel(170, 80));
        assertEquals(0xFFF44336, out.getPixel(240, 80));
        assertEquals(Color.GREEN, out.getPixel(160, 200));
    }

    @Test
    public void gapFloorResetAndBack() {
        drag(100, 170, 240);
        assertEquals(0, stamps.getChildCount());
        pickFirstStamp();
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.ivGapPlus).performClick();
        }
        assertEquals(50, activity.gap);
        drag(80, 135);
        assertEquals(1, stamps.getChildCount());
        activity.findViewById(R.id.ivReset).performClick();
        assertEquals(0, stamps.getChildCount());
        drag(80, 135);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(0, stamps.getChildCount());
    }
}
