/*
 * Checks the single-photo editor: it opens from a 40x30 red picture, starts each tool for result
 * with its own request code, and shows or passes on whatever the last tool wrote. Tools hand back
 * their picture as image.png in the cache folder, so tests write that file before delivering the
 * result. shownPixel reads the picture after the GPU filter, and drawnPixel reads a view drawn
 * into a bitmap. The sticker tests work in units of a quarter of the sticker view's smaller side,
 * because that is where the sticker and its handles are first drawn.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import com.yalantis.ucrop.UCropActivity;

import unnamed.ImageSticker;
import unnamed.TempData;

/**
 * Runs with native graphics so bitmaps, PNG files and drawn views hold real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {
    private File photo;
    private PhotoEditorActivity editor;

    /** Colour 0: 1 px black/white columns. */
    static File png(File file, int w, int h, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < w * h; i++) {
            b.setPixel(i % w, i / w, color != 0 ? color : i % w % 2 == 0 ? Color.BLACK : Color.WHITE);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // The photo lives in the app cache folder; every test starts from this 40x30 red picture.
        photo = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), 40, 30, Color.RED);
        editor = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putExtra("path", photo.getAbsolutePath())).setup().get();
        idle();
    }

    private int shownPixel() {
        // Pixel (1,1) of the filtered bitmap shows which picture the editor currently holds.
        return editor.imageView.getGPUImage().getBitmapWithFilterApplied().getPixel(1, 1);
    }

    /**
     * Clicks a tool button and returns the intent it started for a result, or null if it started
     * none.
     */
    private IntentForResult click(int id) {
        editor.findViewById(id).performClick();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    public void homeButtonOpensEditorWithPickedPhoto() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.edit_photo).performClick();
        // The picker result carries the photo's file URI as its data; the home screen then starts
        // the editor with it.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        PhotoEditorActivity opened = Robolectric.buildActivity(PhotoEditorActivity.class, next).setup().get();
        assertEquals(40, opened.imageView.getGPUImage().getBitmapWithFilterApplied().getWidth());
        idle();
        // The ad container is checked after the looper runs, once posted work has had its turn.
        assertEquals(View.GONE, opened.findViewById(R.id.ad_view_container).getVisibility());
    }

    @Test
    public void toolResultIsTheNextToolsPicture() throws Exception {
        // Triples of button id, expected activity and request code; the loop steps by 3 over them.
        Object[] tools = {R.id.layout_brushes, DrawActivity.class, 2004, R.id.layout_frame, FrameActivity.class, 2006,
                R.id.layout_filter, FilterActivity.class, 1001, R.id.layout_square_fit, SquareFitActivity.class, 1006,
                R.id.layout_adjustment, AdjustmentActivity.class, 1002, R.id.layout_lens_flare, LensBlurActivity.class, 2003,
                R.id.layout_draw, BrushActivity.class, 2002, R.id.layout_strech, StrechActivity.class, 2001,
                R.id.layout_sticker, StickerFirebaseActivity.class, 1005};
        for (int i = 0; i < tools.length; i += 3) {
            IntentForResult r = click((Integer) tools[i]);
            assertEquals(((Class<?>) tools[i + 1]).getName(), r.intent.getComponent().getClassName());
            assertEquals(tools[i + 2], r.requestCode);
        }
        IntentForResult filter = click(R.id.layout_filter);
        assertEquals(photo.getAbsolutePath(), filter.intent.getStringExtra("path"));
        // The tool's output is image.png in the cache folder; the result itself carries no intent.
        File result = png(new File(editor.getCacheDir(), "image.png"), 20, 20, Color.BLUE);
        shadowOf(editor).receiveResult(filter.intent, Activity.RESULT_OK, null);
        assertEquals(Color.BLUE, shownPixel());
        // After a result, the next tool gets the cached result path, and cut-out gets it as a file
        // URI under "imageuri".
        assertEquals(result.getAbsolutePath(), click(R.id.layout_adjustment).intent.getStringExtra("path"));
        assertEquals(Uri.fromFile(result).toString(), click(R.id.layout_cut_out).intent.getStringExtra("imageuri"));
    }

    @Test
    public void strechAfterAFilterStartsFromTheFilteredPicture() throws Exception {
        IntentForResult filter = click(R.id.layout_filter);
        png(new File(editor.getCacheDir(), "image.png"), 20, 20, Color.BLUE);
        shadowOf(editor).receiveResult(filter.intent, Activity.RESULT_OK, null);
        // The shared source bitmap is updated after the result arrives, so the test waits until it
        // turns blue before opening the stretch tool.
        ToolsTestUtil.waitFor(() -> PhotoEditorActivity.sourceBitmap.getPixel(1, 1) == Color.BLUE);
        StrechActivity strech = Robolectric.buildActivity(StrechActivity.class, click(R.id.layout_strech).intent).setup().get();
        assertEquals(Color.BLUE, ToolsTestUtil.save(strech).getPixel(1, 1));
    }

    @Test
    public void cancelledResultsChangeNothing() throws Exception {
        // A cache result exists, but cancelled results must not read it: the path, the red picture
        // and the empty sticker list stay as they were.
        png(new File(editor.getCacheDir(), "image.png"), 20, 20, Color.BLUE);
        shadowOf(editor).receiveResult(click(R.id.layout_adjustment).intent, Activity.RESULT_CANCELED, null);
        shadowOf(editor).receiveResult(click(R.id.layout_sticker).intent, Activity.RESULT_CANCELED, null);
        assertEquals(photo.getAbsolutePath(), editor.imagePath);
        assertEquals(Color.RED, shownPixel());
        assertTrue(editor.stickerViews.isEmpty());
    }

    @Test
    public void cropShowsTheCropAndCutOutReplacesThePicture() throws Exception {
        IntentForResult crop = click(R.id.layout_crop);
        // The crop is started with request code 69 and opened in a visible UCropActivity so its
        // views have sizes.
        assertEquals(69, crop.requestCode);
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().visible().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        View area = root.getChildAt(0);
        // The 40x30 photo is fitted and centred in the crop area; for an area of 480x300, scale is
        // min(12,10) = 10, left is (480 - 400) / 2 = 40 and top is 0.
        float scale = Math.min(area.getWidth() / 40f, area.getHeight() / 30f);
        float left = (area.getWidth() - 40 * scale) / 2, top = (area.getHeight() - 30 * scale) / 2;
        // Dragging from the photo's top-left to 20 px across and 30 px down, in photo pixels,
        // should leave the left half.
        touch(area, MotionEvent.ACTION_DOWN, left, top);
        touch(area, MotionEvent.ACTION_MOVE, left + 20 * scale, top + 30 * scale);
        root.getChildAt(1).performClick();
        // The crop screen's own result code and intent are fed back to the editor.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("the left half of the photo", 20, editor.imageView.getGPUImage().getBitmapWithFilterApplied().getWidth());
        assertEquals(Color.RED, shownPixel());
        assertEquals("the next tool gets the crop", editor.imagePath, click(R.id.layout_adjustment).intent.getStringExtra("path"));
        assertEquals(20, BitmapFactory.decodeFile(editor.imagePath).getWidth());

        // A cut-out result names its file in the "path" extra; that file becomes the editor's
        // picture.
        File cut = png(new File(editor.getCacheDir(), "cut.png"), 10, 10, Color.YELLOW);
        shadowOf(editor).receiveResult(click(R.id.layout_cut_out).intent, Activity.RESULT_OK,
                new Intent().putExtra("path", cut.getAbsolutePath()));
        assertEquals(cut.getAbsolutePath(), editor.imagePath);
        assertEquals(Color.YELLOW, shownPixel());
    }

    /**
     * Sets the drawable the sticker result reads, delivers a result with no data and returns the
     * sticker the editor made active.
     */
    private ImageSticker pickSticker(int color) {
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        TempData.stickerDrawable = new BitmapDrawable(editor.getResources(), b);
        shadowOf(editor).receiveResult(click(R.id.layout_sticker).intent, Activity.RESULT_OK, null);
        idle();
        return editor.activeSticker;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static int drawnPixel(View v, float x, float y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel((int) x, (int) y);
    }

    /**
     * The sticker starts at c ± q and moves right by q/2, so its left edge goes to cx - q/2 and cx
     * - 0.75q goes empty. Its scale handle sits at (cx + 1.5q, cy + q), 1 by q from the new centre
     * (cx + q/2, cy); dragging it to 1.5q by 1.5q scales by 1.5, so the left edge reaches cx - q
     * and the test point is green again.
     */
    @Test
    public void stickerMovesScalesFrontsDeletes() {
        ImageSticker a = pickSticker(Color.GREEN);
        ViewGroup layer = editor.findViewById(R.id.sticker_layout);
        // starts centred, at c +- q
        float cx = a.getWidth() / 2f, cy = a.getHeight() / 2f, q = Math.min(a.getWidth(), a.getHeight()) / 4f;
        assertEquals(Color.GREEN, drawnPixel(a, cx - 0.75f * q, cy));
        touch(layer, MotionEvent.ACTION_DOWN, cx, cy);
        touch(layer, MotionEvent.ACTION_MOVE, cx + q / 2, cy);
        touch(layer, MotionEvent.ACTION_UP, cx + q / 2, cy);
        assertEquals(0, drawnPixel(a, cx - 0.75f * q, cy));
        // scale handle (bottom right) dragged out: 1.5 times
        touch(layer, MotionEvent.ACTION_DOWN, cx + 1.5f * q, cy + q);
        touch(layer, MotionEvent.ACTION_MOVE, cx + 2 * q, cy + 1.5f * q);
        touch(layer, MotionEvent.ACTION_UP, cx + 2 * q, cy + 1.5f * q);
        assertEquals(Color.GREEN, drawnPixel(a, cx - 0.75f * q, cy));

        // The new sticker b is centred and in edit mode, with its red delete handle at its
        // top-left (cx - q, cy - q).
        ImageSticker b = pickSticker(Color.BLUE);
        assertEquals(Color.RED, drawnPixel(b, cx - q, cy - q)); // delete handle
        // a tap on a beside b: a to front, into edit mode
        touch(layer, MotionEvent.ACTION_DOWN, cx + 1.5f * q, cy);
        touch(layer, MotionEvent.ACTION_UP, cx + 1.5f * q, cy);
        assertEquals(a, editor.activeSticker);
        assertEquals(a, layer.getChildAt(1));
        assertEquals(a, editor.stickerViews.get(1));
        assertNotEquals(Color.RED, drawnPixel(b, cx - q, cy - q));
        // a now spans cy - 1.5q to cy + 1.5q, so this press hits its delete handle at its top-left
        // corner; a goes, and only b is left.
        touch(layer, MotionEvent.ACTION_DOWN, cx - q, cy - 1.5f * q);
        assertEquals(1, layer.getChildCount());
        assertEquals(b, editor.stickerViews.get(0));
    }

    @Test
    public void typedTextBecomesAnOverlay() {
        editor.findViewById(R.id.layout_text).performClick();
        idle();
        // The text dialog is looked up by its tag after the looper has run, once its view exists.
        DialogFragment text = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("TextFragment");
        ((EditText) text.getView().findViewById(R.id.text_content)).setText("Hello");
        idle();
        text.getView().findViewById(R.id.ivDone).performClick();
        idle();
        assertEquals(1, editor.stickerViews.size());
    }

    @Test
    public void saveWritesPictureWithOverlay() throws Exception {
        ImageSticker sticker = pickSticker(Color.GREEN);
        shadowOf(editor).clickMenuItem(R.id.save);
        ToolsTestUtil.waitFor(editor::isFinishing);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        File saved = new File(next.getStringExtra("path"));
        assertTrue(saved.getParent().endsWith(editor.getString(R.string.app_name)));
        Bitmap b = BitmapFactory.decodeFile(saved.getPath());
        // In the saved picture the sticker's box sits at the same place as in the view, so q and
        // the centre carry over.
        int w = sticker.getWidth(), h = sticker.getHeight(), q = Math.min(w, h) / 4;
        assertEquals(Color.GREEN, b.getPixel(w / 2, h / 2));
        // no delete handle (out of edit mode); photo beside
        assertEquals(Color.GREEN, b.getPixel(w / 2 - q + 3, h / 2 - q + 3));
        assertEquals(Color.RED, b.getPixel(w / 2, h / 2 - q - 4));
    }

    /**
     * A plain file with the app's name stands where the picture folder goes, so the save cannot
     * write. The editor must start nothing, broadcast nothing, stay open and keep its image
     * visible.
     */
    @Test
    public void failedSaveKeepsTheEditor() throws Exception {
        // a plain file where the picture folder goes
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        shadowOf(editor).clickMenuItem(R.id.save);
        ToolsTestUtil.waitFor(() -> editor.progressBar.getVisibility() == View.GONE);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        assertEquals("Can't save the picture", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(editor).getBroadcastIntents().isEmpty());
        assertEquals(View.VISIBLE, editor.imageView.getVisibility());
    }

    /**
     * Back hides the open frame strip and keeps the editor; only a second back finishes it.
     */
    @Test
    public void backClosesTheFrameStripFirst() {
        View strip = editor.findViewById(R.id.frame_recyclerview);
        strip.setVisibility(View.VISIBLE);
        editor.onBackPressed();
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(false, editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
