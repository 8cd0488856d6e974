/*
 * Drives AdjustmentActivity through its buttons and seek bar on a small two-colour test image,
 * saves the result and checks pixel colours. Native graphics mode makes the colour maths actually
 * run.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.*;
import android.widget.*;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustmentActivityTest {

    /**
     * Arguments come in pairs of tool button id and seek bar progress. Each button is clicked
     * before the bar is set, so the progress goes to that tool.
     */
    private Bitmap adjustAndSave(int... buttonsAndProgress) throws Exception {
        String path = ToolsTestUtil.photo("adjust.png", 40, 20, Color.RED, Color.BLUE);
        AdjustmentActivity activity = Robolectric.buildActivity(AdjustmentActivity.class,
                new Intent().putExtra("path", path)).setup().get();
        SeekBar bar = activity.findViewById(R.id.seekbar);
        for (int i = 0; i < buttonsAndProgress.length; i += 2) {
            activity.findViewById(buttonsAndProgress[i]).performClick();
            bar.setProgress(buttonsAndProgress[i + 1]);
        }
        return ToolsTestUtil.save(activity);
    }

    @Test
    public void saturationButtonGreysAndBrightnessIsKeptWithIt() throws Exception {
        int red = adjustAndSave(R.id.layout_saturation, 0, R.id.layout_brightness, 75).getPixel(2, 10);
        // brightness +0.25 turns red into (1, .25, .25); saturation 0 leaves its luminance
        assertEquals(Color.red(red), Color.green(red), 1);
        assertEquals(Color.red(red), Color.blue(red), 1);
        // 104 of 255 is about 0.41, the grey level the test expects for that colour. The
        // tolerances of 1 and 2 absorb rounding.
        assertEquals(104, Color.red(red), 2);
    }

    @Test
    public void contrastThenHueTurnRedToDimCyan() throws Exception {
        // contrast 0.4 gives (.7, .3, .3), a 180 degree hue turn then (35, 138, 137)
        int p = adjustAndSave(R.id.layout_contrast, 0, R.id.layout_hue, 50).getPixel(2, 10);
        assertEquals(35, Color.red(p), 2);
        assertEquals(138, Color.green(p), 2);
    }

    @Test
    public void blurButtonBlursAndKeepsColours() throws Exception {
        Bitmap out = adjustAndSave(R.id.layout_blur, 100);
        // Pixel (2, 10) must stay pure red after the strongest blur. Pixel (19, 10) must show more
        // than 100 of red and more than 50 of blue, which means colours mixed there.
        assertEquals(Color.RED, out.getPixel(2, 10));
        int edge = out.getPixel(19, 10);
        assertTrue(Color.red(edge) > 100 && Color.blue(edge) > 50);
    }
}
