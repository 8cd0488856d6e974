/*
 * Checks that LensBlurActivity keeps a circle around the touch point sharp and blurs the rest. The
 * photo is 60 by 60 in colour 0, and the finger goes down at photo pixel (5, 5). Nearby pixel (4,
 * 5) stays black after saving, while (50, 50), far outside the circle, does not.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LensBlurActivityTest {
    @Test
    public void blursOutsideTheCircleTheFingerMoves() throws Exception {
        LensBlurActivity a = (LensBlurActivity) FrameActivityTest.start(LensBlurActivity.class, 0);
        ImageView image = a.findViewById(R.id.lens_image);
        float[] p = {5, 5};
        // The image matrix maps photo coordinates to view coordinates, so the touch lands on photo
        // pixel (5, 5) however the view scales the picture.
        image.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        Bitmap out = FrameActivityTest.save(a);
        assertEquals(Color.BLACK, out.getPixel(4, 5));
        assertNotEquals(Color.BLACK, out.getPixel(50, 50));
    }
}
