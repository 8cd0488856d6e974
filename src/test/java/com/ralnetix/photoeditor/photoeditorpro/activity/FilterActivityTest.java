/*
 * Checks that the fourth entry of filter_presets turns a solid rgb(200, 100, 50) photo grey.
 * Opening and saving use FrameActivityTest's helpers. A saved pixel that differs from the input
 * and has equal red, green and blue shows the preset was applied and written.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {
    @Test
    public void monoPresetSavesAGrayPicture() throws Exception {
        Activity a = FrameActivityTest.start(FilterActivity.class, Color.rgb(200, 100, 50));
        ((ViewGroup) a.findViewById(R.id.filter_presets)).getChildAt(3).performClick();
        int p = FrameActivityTest.save(a).getPixel(5, 5);
        assertNotEquals(Color.rgb(200, 100, 50), p);
        assertEquals(Color.red(p), Color.green(p));
        assertEquals(Color.green(p), Color.blue(p));
    }
}
