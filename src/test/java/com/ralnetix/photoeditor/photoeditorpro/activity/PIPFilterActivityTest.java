/*
 * Opens PIPFilterActivity the way PIPActivity starts it, after choosing frame 3 in PIP, and waits
 * out its delayed set-up. The tests check the photo and frame layers and the style strip. Styles
 * go to the layer chosen by the tabs, and saving hands the results back through
 * PIPFilterActivity's static bitmap fields. They also check a camera result when storage cannot be
 * listed, the cover scaling of the blur source, and that up leaves without a result.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPFilterActivityTest {

    /** The filter screen as PIP starts it, after its 100 ms set-up. */
    private static PIPFilterActivity openFromPip() throws Exception {
        PIPActivity pip = PIPActivityTest.openPip();
        // Frame index 3 is what the filter screen later reads as its position and draws from
        // drawable f4.
        pip.selectFrame(3);
        pip.findViewById(R.id.layout_filter).performClick();
        PIPFilterActivity filter = Robolectric.buildActivity(PIPFilterActivity.class,
                shadowOf(pip).getNextStartedActivityForResult().intent).setup().get();
        // Advances the main looper 100 ms so the screen's delayed set-up has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return filter;
    }

    private static void pick(RecyclerView strip, int item) {
        // Binds a holder directly, with no layout pass, so any position can be clicked.
        RecyclerView.ViewHolder holder = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(holder, item);
        holder.itemView.performClick();
    }

    @Test
    public void opensWithPhotoFrameAndForegroundStyles() throws Exception {
        PIPFilterActivity filter = openFromPip();
        assertEquals(3, filter.position);
        // The sharp photo keeps its 400 width and the background its 1024 width, the same as in
        // PIP.
        assertEquals(400, filter.movImageView.getBitmap().getWidth());
        assertEquals(1024, filter.imageView.getBitmap().getWidth());
        assertEquals(R.drawable.f4, shadowOf(filter.frameImageView.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, filter.gridFrame.getVisibility());
        assertEquals(11, filter.gridFrame.getAdapter().getItemCount());
        assertEquals(View.GONE, filter.adBar.getVisibility());
    }

    @Test
    public void stylesApplyToChosenLayerAndSaveHandsThemBack() throws Exception {
        PIPFilterActivity filter = openFromPip();
        pick(filter.gridFrame, 6); // foreground tab: INVERT
        filter.findViewById(R.id.lout_background).performClick();
        pick(filter.gridFrame, 5); // background tab: GREY_SCALE

        shadowOf(filter).clickMenuItem(R.id.save);
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Bitmap front = PIPFilterActivity.resultFrameBitmap;
        // Pixel (5, 5) lies in the first, red stripe, so the inverted layer reads cyan.
        assertEquals(Color.CYAN, front.getPixel(5, 5)); // red stripe inverted
        Bitmap back = PIPFilterActivity.resultImageBitmap;
        int c = back.getPixel(5, 5);
        // A grey pixel has red, green and blue equal within 2, and red above 20 rules out a black
        // result.
        assertEquals(Color.red(c), Color.blue(c), 2);
        assertEquals(Color.red(c), Color.green(c), 2);
        assertTrue(Color.red(c) > 20);
    }

    @Test
    public void cameraResultWhenTheStorageRootCannotBeListedKeepsTheScreen() throws Exception {
        PIPFilterActivity filter = openFromPip();
        File root = Environment.getExternalStorageDirectory();
        // Holds when the storage root was deleted or was already absent; either way listing it
        // fails.
        assertTrue(root.delete() || !root.exists());
        filter.onActivityResult(111, Activity.RESULT_OK, null);
        // Request 111 with OK and no data leaves pickedBitmap unset instead of failing.
        assertNull(filter.pickedBitmap);
    }

    @Test
    public void blurCoversAMaskWiderThanThePortraitPhoto() {
        PIPFilterActivity filter = Robolectric.buildActivity(PIPFilterActivity.class).get();
        filter.sourceBitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        Bitmap scaled = filter.scaleBitmap(80, 60);
        // For the same 100 by 200 photo, the result must still cover 80 by 60, so a height-only
        // fit of 30 by 60 fails.
        assertTrue(scaled.getWidth() >= 80 && scaled.getHeight() >= 60);
    }

    @Test
    public void upLeavesWithoutResult() throws Exception {
        PIPFilterActivity filter = openFromPip();
        for (int i = 0; i < filter.toolbar.getChildCount(); i++) {
            if (filter.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                filter.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(filter.isFinishing());
        // Unlike PIP's up, which answers OK, up here finishes with a cancelled result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());
    }
}
