/*
 * Besides its own test, this class holds the start and save helpers that other screen tests share.
 * start writes a 60 by 60 photo in one colour to in.png, launches the given activity with its
 * path, and idles. save clicks the save menu item, requires RESULT_OK and decodes image.png from
 * the cache directory. The frame test checks that the first frame in frame_strip is drawn over the
 * photo's edge while the centre stays the photo.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameActivityTest {
    static Activity start(Class<? extends Activity> screen, int color) throws Exception {
        File photo = PhotoEditorActivityTest.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png"), 60, 60, color);
        Activity a = Robolectric.buildActivity(screen, new Intent().putExtra("path", photo.getAbsolutePath())).setup().get();
        // Lets posted loading work finish before the caller touches the screen.
        PhotoEditorActivityTest.idle();
        return a;
    }

    static Bitmap save(Activity a) {
        shadowOf(a).clickMenuItem(R.id.save);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return BitmapFactory.decodeFile(new File(a.getCacheDir(), "image.png").getPath());
    }

    @Test
    public void pickedFrameIsDrawnOverThePhoto() throws Exception {
        Activity a = start(FrameActivity.class, Color.BLUE);
        ViewGroup strip = a.findViewById(R.id.frame_strip);
        strip.getChildAt(0).performClick();
        Bitmap out = save(a);
        // The centre (30, 30) still shows the blue photo, while corner (1, 1) is covered by the
        // frame and is fully opaque.
        assertEquals(Color.BLUE, out.getPixel(30, 30));
        assertNotEquals(Color.BLUE, out.getPixel(1, 1));
        assertEquals(255, Color.alpha(out.getPixel(1, 1)));
    }
}
