/*
 * Two smoke tests. One checks that the home screen inflates its home_buttons container. The other
 * checks that SaveActivity shows the picture whose file path arrives in the "path" extra.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAndSaveTest {
    @Test
    public void homeShowsItsButtons() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.home_buttons));
    }

    @Test
    public void saveScreenShowsThePictureAtPath() throws Exception {
        // A 4 by 3 solid red picture gives a size and colour that cannot come from a placeholder
        // image.
        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class,
                new Intent().putExtra("path", file.getAbsolutePath())).setup().get();
        // The width of 4 shows the screen displays the file at its own size, and the red pixel at
        // (2, 1) shows it is the same picture.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
        assertEquals(4, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(2, 1));
    }
}
