package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareFitActivityTest {

    private SquareFitActivity start() throws Exception {
        String path = ToolsTestUtil.photo("square.png", 40, 40, Color.RED, Color.RED);
        final SquareFitActivity activity = Robolectric.buildActivity(SquareFitActivity.class,
                new Intent().putExtra("path", path)).setup().get();
        ToolsTestUtil.waitFor(() -> ((ImageView) activity.findViewById(R.id.top_image)).getDrawable() != null);
        return activity;
    }

    private static void tapItem(Activity activity, int position) {
        RecyclerView strip = activity.findViewById(R.id.background_recyclerview);
        strip.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 320, 64);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Bitmap save(SquareFitActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.save);
        ToolsTestUtil.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap out = ToolsTestUtil.cacheImage("image.png");
        assertEquals(out.getWidth(), out.getHeight());
        return out;
    }

    @Test
    public void colourBackgroundWithTheMovedPhoto() throws Exception {
        SquareFitActivity activity = start();
        activity.findViewById(R.id.layout_color).performClick();
        tapItem(activity, 3);
        View photo = activity.findViewById(R.id.top_image);
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 10, 0));
        Bitmap out = save(activity);
        int c = out.getWidth() / 2;
        assertEquals(0xFFF44336, out.getPixel(2, 2));
        assertEquals(0xFFF44336, out.getPixel(c - 15, c));
        assertEquals(Color.RED, out.getPixel(c + 45, c));
    }

    @Test
    public void pickedBackgroundLeavesTheResultFileAlone() throws Exception {
        ToolsTestUtil.photo("image.png", 4, 4, Color.GREEN, Color.GREEN);
        SquareFitActivity activity = start();
        tapItem(activity, 0);
        assertEquals(4, ToolsTestUtil.cacheImage("image.png").getWidth());
        Bitmap out = save(activity);
        int c = out.getWidth() / 2;
        assertEquals(0xFF3F51B5, out.getPixel(2, 2));
        assertEquals(Color.RED, out.getPixel(c, c));
    }
}
