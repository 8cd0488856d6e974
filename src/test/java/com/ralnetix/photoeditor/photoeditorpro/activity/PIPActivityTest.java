/*
 * Tests PIPActivity end to end. openPip starts from the home screen's pip button, answers the
 * picker with a 400 by 400 striped PNG, and launches PIPActivity from the intent that home
 * started. The tests check the layers: movView holds the sharp photo, mainImageView a 1024 wide
 * background, and frameImageView the frame. They also cover touch handling and the frame strip,
 * and the camera, sticker, text and filter results. Finally they cover saving, a failed save and
 * the toolbar's up button. writeStripes and openPip are shared with PIPFilterActivityTest.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ImageSticker;
import unnamed.TempData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPActivityTest {

    /** Writes a picture of 10 px red and blue stripes. */
    static File writeStripes(File file, int w, int h) throws Exception {
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            // i % w is the column and dividing by 10 gives the stripe index, with even stripes
            // red. Column 15 gives stripe 1 and blue, column 25 gives stripe 2 and red. The red
            // channel swings between 255 and 0, so blur shows up as values in between.
            px[i] = (i % w / 10) % 2 == 0 ? Color.RED : Color.BLUE;
        }
        // Creates missing folders so callers can write to paths such as the camera's capture file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap shown(ImageView view) {
        // Returns null while nothing is loaded, so waitFor can poll it.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Home, "PIP", the picker answered with a picture the test wrote, then the PIP screen. */
    static PIPActivity openPip() throws Exception {
        File picture = writeStripes(new File(System.getProperty("java.io.tmpdir"), "pip-test.png"), 400, 400);
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        home.findViewById(R.id.pip_button).performClick();
        ShadowActivity shadow = shadowOf(home);
        // The pip button starts a picker for a result; delivering the file URI as that result
        // makes home start PIPActivity, whose intent is captured next.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent start = shadow.getNextStartedActivity();
        assertEquals(PIPActivity.class.getName(), start.getComponent().getClassName());
        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class, start).setup().get();
        // The picture loads after setup returns, so the test waits for the background image to
        // appear.
        ToolsTestUtil.waitFor(() -> shown(pip.mainImageView) != null);
        return pip;
    }

    @Test
    public void openShowsSharpPhotoInsideFrameOverItsBlur() throws Exception {
        PIPActivity pip = openPip();
        assertEquals(400, shown(pip.movView).getWidth());
        // The sharp photo keeps its 400 pixel width, while the background is the photo scaled up
        // to 1024 pixels wide.
        assertEquals(1024, shown(pip.mainImageView).getWidth());
        assertNotNull(pip.frameImageView.getBackground());
        RelativeLayout rl = pip.findViewById(R.id.rl);
        Bitmap shot = Bitmap.createBitmap(rl.getWidth(), rl.getHeight(), Bitmap.Config.ARGB_8888);
        rl.draw(new Canvas(shot));
        // Samples 40 pixels just left of the centre, inside the frame, where the sharp stripes
        // give red near 0 and near 255.
        int[] inside = redRange(shot, rl.getWidth() / 2 - 20, rl.getHeight() / 2);
        assertTrue(inside[0] < 40 && inside[1] > 215);
        // Near the top left, outside the frame, only the blurred background shows, so red stays
        // between 60 and 195.
        int[] outside = redRange(shot, 40, 10);
        assertTrue(outside[0] > 60 && outside[1] < 195);
        // the photo under the frame takes the touches: one finger drags it, two fingers scale it
        rl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        rl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 100, 0));
        // A 30 pixel finger move translates the photo by 30.
        assertEquals(30, pip.movView.getTranslationX(), 0.5);
        // The action carries pointer index 1 in its index bits. The first pointer stays at x 0 and
        // the second goes down 40 pixels away. Moving it out to 80 doubles the distance, which
        // gives a scale of 2.
        pinch(pip.movView, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40);
        pinch(pip.movView, MotionEvent.ACTION_MOVE, 80);
        assertEquals(2, pip.movView.getScaleX(), 0.01);
    }

    @Test
    public void withoutAnAdTheFallbackBannerStaysOnScreen() throws Exception {
        PIPActivity pip = openPip();
        // Without an ad the ad container is hidden, while the banner view stays in the layout.
        assertEquals(View.GONE, pip.findViewById(R.id.ad_view_container).getVisibility());
        assertNotNull("the appnext banner is still in the layout", pip.findViewById(R.id.banner));
    }

    private static void pinch(View v, int action, float apart) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        p[1].id = 1;
        c[1].x = apart;
        // One event with two pointers, so the view's scale detector sees both fingers.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static int[] redRange(Bitmap b, int x0, int y) {
        int min = 255, max = 0;
        // 40 pixels span four 10 pixel stripes, so a sharp picture always includes both a red and
        // a blue stripe.
        for (int x = x0; x < x0 + 40; x++) {
            min = Math.min(min, Color.red(b.getPixel(x, y)));
            max = Math.max(max, Color.red(b.getPixel(x, y)));
        }
        return new int[]{min, max};
    }

    @Test
    public void frameStripChangesFrameUpToTheLastOne() throws Exception {
        PIPActivity pip = openPip();
        Bitmap before = shown(pip.mainImageView);
        pip.findViewById(R.id.layout_pip).performClick();
        RecyclerView strip = pip.frameRecycler;
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(27, strip.getAdapter().getItemCount());
        // The holder is created and bound directly, with no layout pass, so the last position can
        // be reached without scrolling.
        RecyclerView.ViewHolder last = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(last, 26);
        last.itemView.performClick();
        assertEquals(26, pip.selectedPosition);
        assertNotSame(before, shown(pip.mainImageView));
        // Position 26 picks drawable f27: positions count from 0 while the drawable names count
        // from 1.
        assertEquals(R.drawable.f27, shadowOf(pip.frameImageView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void cameraResultReloadsWithCapturedFileUnlessCancelled() throws Exception {
        PIPActivity pip = openPip();
        String picked = pip.imagePath;
        pip.findViewById(R.id.layout_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(pip).getNextStartedActivityForResult();
        // The camera is asked for its picture under request code 0. The output URI is served by
        // the app's ".provider" authority and the capture file lies under DCIM.
        assertEquals(0, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(pip.getPackageName() + ".provider", out.getAuthority());
        assertTrue(pip.capturePath.startsWith(Environment.getExternalStorageDirectory() + "/DCIM/"));

        // A cancelled capture keeps the picture picked before.
        shadowOf(pip).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals(picked, pip.imagePath);

        // The capture file is written first, since an OK result reloads from it; the 200 pixel
        // width then tells the new picture from the 400 wide original.
        writeStripes(new File(pip.capturePath), 200, 300);
        shadowOf(pip).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(pip.capturePath, pip.imagePath);
        ToolsTestUtil.waitFor(() -> shown(pip.movView).getWidth() == 200);
    }

    @Test
    public void stickerAndTextAddOverlays() throws Exception {
        PIPActivity pip = openPip();
        pip.findViewById(R.id.layout_sticker).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(pip).getNextStartedActivityForResult();
        // Stickers are picked with request code 100. The picked drawable is handed over in
        // TempData.stickerDrawable, so it is set before the result is delivered.
        assertEquals(100, pick.requestCode);
        assertEquals(StickerFirebaseActivity.class.getName(), pick.intent.getComponent().getClassName());
        TempData.stickerDrawable = new BitmapDrawable(pip.getResources(), Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        shadowOf(pip).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        // The new sticker is added as the last child of canvasLayout and becomes the selected
        // overlay.
        View sticker = pip.canvasLayout.getChildAt(pip.canvasLayout.getChildCount() - 1);
        assertTrue(sticker instanceof ImageSticker);
        assertSame(sticker, pip.selectedOverlay);

        pip.findViewById(R.id.layout_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(pip.getSupportFragmentManager().findFragmentByTag("TextFragment"));
        File text = writeStripes(new File(pip.getCacheDir(), "text.png"), 60, 20);
        // onTextSaved is called directly with a rendered text image. The overlays now hold the
        // sticker and then the text, and the newest one is selected.
        pip.onTextSaved(text.getAbsolutePath());
        assertEquals(2, pip.overlays.size());
        assertSame(pip.overlays.get(1), pip.selectedOverlay);
    }

    @Test
    public void filterResultReplacesBothPicturesOnlyOnOk() throws Exception {
        PIPActivity pip = openPip();
        pip.findViewById(R.id.layout_filter).performClick();
        ShadowActivity.IntentForResult filter = shadowOf(pip).getNextStartedActivityForResult();
        // The filter screen gets request code 200 and the current path. Its output comes back
        // through two static fields on PIPFilterActivity, which are set before either result is
        // delivered.
        assertEquals(200, filter.requestCode);
        assertEquals(pip.imagePath, filter.intent.getStringExtra("path"));
        PIPFilterActivity.resultImageBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        PIPFilterActivity.resultFrameBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);

        shadowOf(pip).receiveResult(filter.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result ignores the static bitmaps, so the background keeps its 1024 width.
        assertEquals(1024, shown(pip.mainImageView).getWidth());

        shadowOf(pip).receiveResult(filter.intent, Activity.RESULT_OK, new Intent());
        assertSame(PIPFilterActivity.resultImageBitmap, shown(pip.mainImageView));
        assertSame(PIPFilterActivity.resultFrameBitmap, shown(pip.movView));
    }

    @Test
    public void saveWritesCompositionAndShowsIt() throws Exception {
        PIPActivity pip = openPip();
        shadowOf(pip).clickMenuItem(R.id.save);
        // The screen finishes once saving is done, and the check then reads the SaveActivity
        // intent it started.
        ToolsTestUtil.waitFor(pip::isFinishing);
        Intent shown = shadowOf(pip).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), shown.getComponent().getClassName());
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(shown.getStringExtra("path"));
        // The saved picture is the width of canvasLayout, the area composed on screen.
        assertEquals(pip.canvasLayout.getWidth(), saved.getWidth());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndStays() throws Exception {
        PIPActivity pip = openPip();
        // a plain file where the picture folder goes
        new File(Environment.getExternalStorageDirectory(), pip.getString(R.string.app_name)).createNewFile();
        shadowOf(pip).clickMenuItem(R.id.save);
        // A failed save hides the loader, shows this toast, and leaves the screen open.
        ToolsTestUtil.waitFor(() -> pip.progressLoader.getVisibility() == View.GONE);
        assertEquals("Can't save the picture", ShadowToast.getTextOfLatestToast());
        assertFalse(pip.isFinishing());
    }

    @Test
    public void blurCoversAMaskWiderThanThePortraitPhoto() {
        // Only constructed, not set up, so scaleBaseBitmap is tested on its own.
        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class).get();
        pip.baseBitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        Bitmap scaled = pip.scaleBaseBitmap(80, 60);
        // The result must cover the whole 80 by 60 mask. Fitting the 100 by 200 photo by height
        // alone, a factor of 0.3, would give 30 by 60, which is too narrow and fails here.
        assertTrue(scaled.getWidth() >= 80 && scaled.getHeight() >= 60);
    }

    @Test
    public void toolbarUpAnswersRefresh() throws Exception {
        PIPActivity pip = openPip();
        for (int i = 0; i < pip.toolbar.getChildCount(); i++) {
            // The toolbar's up arrow is an ImageButton child, so clicking every ImageButton
            // presses up.
            if (pip.toolbar.getChildAt(i) instanceof ImageButton) {
                pip.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(pip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pip).getResultCode());
        // Up answers OK with refresh set to "0", not cancelled.
        assertEquals("0", shadowOf(pip).getResultIntent().getStringExtra("refresh"));
    }
}
