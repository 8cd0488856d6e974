package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustmentActivityTest {

    private Bitmap adjustAndSave(int... buttonsAndProgress) throws Exception {
        String path = ToolsTestUtil.photo("adjust.png", 40, 20, Color.RED, Color.BLUE);
        final AdjustmentActivity activity = Robolectric.buildActivity(AdjustmentActivity.class,
                new Intent().putExtra("path", path)).setup().get();
        SeekBar bar = activity.findViewById(R.id.seekbar);
        for (int i = 0; i < buttonsAndProgress.length; i += 2) {
            activity.findViewById(buttonsAndProgress[i]).performClick();
            bar.setProgress(buttonsAndProgress[i + 1]);
        }
        shadowOf(activity).clickMenuItem(R.id.save);
        ToolsTestUtil.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return ToolsTestUtil.cacheImage("image.png");
    }

    @Test
    public void saturationButtonGreysAndBrightnessIsKeptWithIt() throws Exception {
        Bitmap out = adjustAndSave(R.id.layout_saturation, 0, R.id.layout_brightness, 75);
        int red = out.getPixel(2, 10);
        // brightness +0.25 turns red into (1, .25, .25); saturation 0 makes it its luminance
        assertEquals(Color.red(red), Color.green(red), 1);
        assertEquals(Color.red(red), Color.blue(red), 1);
        assertEquals(104, Color.red(red), 2);
    }

    @Test
    public void blurButtonBlursAndKeepsColours() throws Exception {
        Bitmap out = adjustAndSave(R.id.layout_blur, 100);
        assertEquals(40, out.getWidth());
        assertEquals(Color.RED, out.getPixel(2, 10));
        int edge = out.getPixel(19, 10);
        assertTrue(Color.red(edge) > 100 && Color.blue(edge) > 50);
    }
}
