/*
 * Drives the collage screen under Robolectric with native graphics, starting from the home
 * screen's collage button and answering the picker with two one-colour pictures written by png.
 * Each test opens the activity through open or openFromHome, which fills pc and sv; every later
 * helper (touch, drag, touch2, cell, shot) reads sv, so one of those must run first. Results are
 * checked through sticker bounds, padding and corner values, the seek bars and the strips'
 * adapters, and through pixels of the view drawn by shot. Save tests wait on ToolsTestUtil.waitFor
 * because saving finishes after the click returns.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.photocollage.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BrushColorDialog;
import unnamed.GridLayoutItem;
import unnamed.MarkerBrush;
import unnamed.PhotoItem;
import unnamed.Sticker;
import unnamed.TempData;
import unnamed.TextEditFragment;
import unnamed.TextureResources;

/** The collage screen, started from the home button with pictures the test wrote (320x366 canvas, square at y 23). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCollageActivityTest {
    /**
     * The activity under test, set by open; every test replaces it.
     */
    private PhotoCollageActivity pc;
    /**
     * The activity's stickerView, read once the looper is idle so the grid cells are already
     * placed.
     */
    private StickerView sv;

    /**
     * Writes a 300x200 picture of one colour as a lossless PNG into the JVM temp folder; a second
     * call with the same name overwrites the file.
     */
    static File png(String name, int color) throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs everything queued on the main looper, so posted layout and loading work has finished
     * before a test reads state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(Intent intent) {
        // setup takes the activity through create, start and resume with the given intent as its
        // launch intent.
        pc = Robolectric.buildActivity(PhotoCollageActivity.class, intent).setup().get();
        idle();
        sv = pc.stickerView;
    }

    /** Home, "Collage", the picker answers with a red and a blue picture. */
    private void openFromHome() throws Exception {
        // The collage button starts an activity for result; its intent is handed back with a
        // result below.
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        home.findViewById(R.id.collage_button).performClick();
        ShadowActivity shadow = shadowOf(home);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // A raw-URI ClipData with two items is how a multi-pick answer carries both files; item
        // order gives red to cell 0 and blue to cell 1.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(png("c-red.png", Color.RED)));
        clip.addItem(new ClipData.Item(Uri.fromFile(png("c-blue.png", Color.BLUE))));
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadow.receiveResult(chooser, Activity.RESULT_OK, answer);
        // The result makes the home screen start the collage activity; that started intent is what
        // open runs.
        open(shadow.getNextStartedActivity());
    }

    /**
     * Draws the view into a bitmap of its own size, so pixel coordinates match the view's and
     * touch coordinates.
     */
    private Bitmap shot(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are equal, so every event looks like the start of a gesture to
        // time-based checks.
        long t = SystemClock.uptimeMillis();
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * The middle move gives the view a step between the two ends before the last move and the up.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    private Sticker cell(int i) {
        return sv.getImages().get(i);
    }

    /**
     * With 2 photos, a 320x320 square from y 23 to 343 splits into two 160-wide cells, so their
     * centres sit at (80,183) and (240,183); y 10 lies above the square and stays transparent.
     */
    @Test
    public void homeButtonFillsTheLayoutForThePhotoCount() throws Exception {
        openFromHome();
        assertEquals(2, sv.getImages().size());
        assertEquals(23, sv.frameClipRect.top, 0.01);
        assertEquals(343, sv.frameClipRect.bottom, 0.01);
        assertEquals(160, cell(0).getBounds().right, 0.01);
        assertEquals(5, cell(1).getPadding());
        assertEquals(15, cell(1).getCornerAngle());
        assertEquals(15, pc.radiusSeekBar.getProgress());
        Bitmap b = shot(sv);
        assertEquals(Color.RED, b.getPixel(80, 183));
        assertEquals(Color.BLUE, b.getPixel(240, 183));
        assertEquals(0, Color.alpha(b.getPixel(160, 10)));
        assertEquals(R.drawable.draw_on_photo_lib_btn_brush_11_normal, sv.brushResId);
    }

    /**
     * A corner of 40 set before the switch must survive it, and the new layout must reuse the
     * photos from the first one.
     */
    @Test
    public void layoutStripSwitchesLayoutKeepingPhotosAndCorner() throws Exception {
        openFromHome();
        pc.radiusSeekBar.setProgress(40);
        pc.findViewById(R.id.layout_layout).performClick();
        assertEquals(View.VISIBLE, pc.recyclerView.getVisibility());
        assertEquals(0xFF808080, ((ColorDrawable) pc.layoutTab.getBackground()).getColor());
        assertEquals(2, pc.recyclerView.getAdapter().getItemCount());
        idle();
        // Layout 1 stacks the two cells, each 320x160, so the lower cell spans y 183 to 343 and
        // (160,263) is its centre, which must be blue.
        pc.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(320, cell(0).getBounds().width(), 0.01);
        assertEquals(160, cell(0).getBounds().height(), 0.01);
        // The cell's source is the picture file for index 0, ending in "_0.jpg", and not the
        // picked PNG.
        assertTrue(cell(0).getSource().endsWith("_0.jpg"));
        assertEquals(Arrays.asList(40, 40, 5), Arrays.asList(cell(0).getCornerAngle(), pc.radiusSeekBar.getProgress(), cell(1).getPadding()));
        assertEquals(Color.BLUE, shot(sv).getPixel(160, 263));
    }

    /**
     * The texture strip has one entry per TextureResources.TEXTURES item; after the tap, the
     * texture at position 2 shows in the gap between cells at (160,183).
     */
    @Test
    public void backgroundStripSetsTheTextureAndSpaceBarsSetGapAndCorners() throws Exception {
        openFromHome();
        pc.findViewById(R.id.layout_background).performClick();
        assertEquals(TextureResources.TEXTURES.length, pc.recyclerView.getAdapter().getItemCount());
        idle();
        pc.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(0xFFF8BBD0, shot(sv).getPixel(160, 183));
        pc.findViewById(R.id.layout_space).performClick();
        assertEquals(View.GONE, pc.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, pc.seekbarContainer.getVisibility());
        // With a gap of 20 the left cell ends at 160 - 20 = 140, so x 139 is red and x 145 is
        // texture; with corner 0 the point (21,44), just inside the cell's top-left corner at
        // (20,43), stays red.
        pc.thicknessSeekBar.setProgress(20);
        pc.radiusSeekBar.setProgress(0);
        assertEquals(Arrays.asList(20, 0), Arrays.asList(cell(0).getPadding(), cell(0).getCornerAngle()));
        Bitmap b = shot(sv);
        assertEquals(0xFFF8BBD0, b.getPixel(145, 183));
        assertEquals(Color.RED, b.getPixel(139, 183));
        assertEquals(Color.RED, b.getPixel(21, 44));
    }

    /**
     * Dragging from the centre of cell 0 to the centre of cell 1 swaps the bitmaps: the red
     * picture moves into cell 1, which is centred at x 240, and blue now shows at (80,183).
     */
    @Test
    public void draggingAPhotoOntoAnotherSwapsThem() throws Exception {
        openFromHome();
        Bitmap red = cell(0).getBitmap();
        drag(80, 183, 240, 183);
        assertSame(red, cell(1).getBitmap());
        assertEquals(240, cell(1).getOriginX(), 0.01);
        assertEquals(Color.BLUE, shot(sv).getPixel(80, 183));
    }

    /**
     * A tap selects cell 0; a drag starting near its top-left handle starts resize mode and moves
     * the corner by (20,20), from (0,23) to (20,43).
     */
    @Test
    public void aTappedPhotoIsSelectedAndItsHandlesResizeIt() throws Exception {
        openFromHome();
        touch(MotionEvent.ACTION_DOWN, 80, 183);
        touch(MotionEvent.ACTION_UP, 80, 183);
        assertSame(cell(0), pc.selectedStickerItem);
        drag(2, 25, 22, 45);
        assertTrue(sv.resizeMode);
        assertEquals(20, cell(0).frame.left, 0.01);
        assertEquals(43, cell(0).frame.top, 0.01);
        // Dragging the bottom-right handle 30 past the cell's right edge leaves frame.right at
        // 160.
        drag(160, 343, 190, 343);
        assertEquals(160, cell(0).frame.right, 0.01);
        // Dragging the left edge from 20 to 140 stops the frame's left at 80.
        drag(20, 43, 140, 43);
        assertEquals(80, cell(0).frame.left, 0.01);
        // A press on the other cell leaves resize mode and selects cell 1.
        touch(MotionEvent.ACTION_DOWN, 240, 100);
        assertFalse(sv.resizeMode);
        assertSame(cell(1), pc.selectedStickerItem);
    }

    /**
     * Builds one event with two pointers, ids 0 and 1, at full pressure; xy holds x0, y0, x1, y1
     * in that order.
     */
    private void touch2(int action, float... xy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        long t = SystemClock.uptimeMillis();
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * The fingers start 80 apart on a level line centred at (80,183) and end 160 apart on an
     * upright line with the same centre, so scale doubles, rotation is π/2 and the origin stays at
     * x 80.
     */
    @Test
    public void twoFingersZoomAndTurnAPhotoInItsCell() throws Exception {
        openFromHome();
        float scale = cell(0).getScaleX();
        touch(MotionEvent.ACTION_DOWN, 40, 183);
        // The pointer index 1 goes into the action bits, so the second finger's down is read as
        // the one at (120,183).
        touch2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 183, 120, 183);
        touch2(MotionEvent.ACTION_MOVE, 80, 103, 80, 263);
        assertEquals(2 * scale, cell(0).getScaleX(), 0.001);
        assertEquals(Math.PI / 2, cell(0).getRotation(), 0.001);
        assertEquals(80, cell(0).getOriginX(), 0.01);
        touch2(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 103, 80, 263);
        touch(MotionEvent.ACTION_UP, 80, 103);
        // The gesture changes only the photo's transform; the bitmap itself is still red.
        assertEquals(Color.RED, cell(0).getBitmap().getPixel(0, 0));
    }

    @Test
    public void panelsFirstBrushDrawsAMarkerLine() throws Exception {
        // Static dialog flags are set before the activity opens, so the draw panel starts in the
        // same state in every test.
        BrushColorDialog.firstShown = true;
        BrushColorDialog.panelVisible = false;
        openFromHome();
        pc.findViewById(R.id.layout_draw).performClick();
        ((LinearLayout) pc.colorPickerView.findViewById(R.id.linearLayout_natural1)).getChildAt(0).performClick();
        pc.colorPickerView.findViewById(R.id.imageYes).performClick();
        drag(40, 100, 280, 100);
        assertTrue(sv.drawnStrokes.get(0) instanceof MarkerBrush);
    }

    /**
     * The stroke changes the pixel at (160,100); undo must bring back the earlier pixel, and redo
     * must restore the one stroke.
     */
    @Test
    public void brushPanelBrushDrawsAndUndoRedo() throws Exception {
        BrushColorDialog.firstShown = true;
        BrushColorDialog.panelVisible = false;
        openFromHome();
        pc.findViewById(R.id.layout_draw).performClick();
        assertEquals(View.VISIBLE, pc.undoRedoLayout.getVisibility());
        assertEquals(View.VISIBLE, pc.colorPickerView.getVisibility());
        pc.colorPickerView.findViewById(R.id.imageYes).performClick();
        // After confirming, the panel's brush settings exist and carry the same resource id as the
        // view's brush.
        assertNotNull(pc.brushSettings);
        assertEquals(pc.drawingSettings.getResId(), sv.brushResId);
        assertEquals(pc.drawingSettings.getResId(), pc.brushSettings.getBrushId());
        Bitmap before = shot(sv);
        drag(40, 100, 280, 100);
        assertEquals(1, sv.drawnStrokes.size());
        assertNotEquals(before.getPixel(160, 100), shot(sv).getPixel(160, 100));
        pc.findViewById(R.id.layout_undo).performClick();
        assertEquals(before.getPixel(160, 100), shot(sv).getPixel(160, 100));
        pc.findViewById(R.id.layout_redo).performClick();
        assertEquals(1, sv.drawnStrokes.size());
    }

    /**
     * The sticker picker's result carries no data; the activity takes the drawable from TempData,
     * so it is set before the click.
     */
    @Test
    public void stickerAndTextGoOverTheCollageAndSaveKeepsThem() throws Exception {
        openFromHome();
        Bitmap green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        TempData.stickerDrawable = new BitmapDrawable(pc.getResources(), green);
        pc.findViewById(R.id.layout_sticker).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(pc).getNextStartedActivityForResult();
        assertEquals(StickerFirebaseActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(pc).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        pc.findViewById(R.id.layout_text).performClick();
        idle();
        assertNotNull(pc.getSupportFragmentManager().findFragmentByTag("TextFragment"));
        // The text fragment's callback gets a yellow picture's path as the saved text; it becomes
        // the third child of the overlay layer and the current sticker.
        TextEditFragment.sharedCallback.onTextSaved(png("c-text.png", Color.YELLOW).getAbsolutePath());
        assertEquals(3, pc.stickerLayout.getChildCount());
        assertSame(pc.stickerLayout.getChildAt(2), pc.currentImageSticker);
        idle();
        Bitmap b = shot(pc.stickerLayout);
        // The yellow 300x200 overlay covers the centre of the square at (160,183).
        assertEquals(Color.YELLOW, b.getPixel(160, 183));
        shadowOf(pc).clickMenuItem(R.id.save);
        ToolsTestUtil.waitFor(pc::isFinishing);
        Intent save = shadowOf(pc).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // The saved file keeps the overlay at the centre and the red left cell at (20,183).
        Bitmap saved = BitmapFactory.decodeFile(save.getStringExtra("path"));
        assertEquals(Color.YELLOW, saved.getPixel(160, 183));
        assertEquals(Color.RED, saved.getPixel(20, 183));
    }

    /**
     * A plain file with the app's name blocks the picture folder, so writing fails; the test waits
     * for the progress bar to hide before checking the toast and that the screen stays open.
     */
    @Test
    public void saveThatCannotWriteSaysSoAndStays() throws Exception {
        openFromHome();
        // a plain file where the picture folder goes
        new File(Environment.getExternalStorageDirectory(), pc.getString(R.string.app_name)).createNewFile();
        shadowOf(pc).clickMenuItem(R.id.save);
        ToolsTestUtil.waitFor(() -> pc.progressBar.getVisibility() == View.GONE);
        assertEquals("Can't save the picture", ShadowToast.getTextOfLatestToast());
        assertFalse(pc.isFinishing());
    }

    /**
     * Ten photos have no grid layout: no cells are placed, the square stays transparent and the
     * layout strip is empty. The same file is rewritten ten times, which is enough since only the
     * count matters.
     */
    @Test
    public void aPhotoCountWithNoLayoutDrawsNothing() throws Exception {
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            items.add(new PhotoItem(png("c-red.png", Color.RED).getAbsolutePath()));
        }
        open(new Intent().putExtra("bundle", items));
        assertTrue(sv.getImages().isEmpty());
        assertEquals(0, Color.alpha(shot(sv).getPixel(160, 183)));
        assertEquals(0, pc.recyclerView.getAdapter().getItemCount());
    }

    /**
     * A path that cannot be read still gets its cell, filled light grey.
     */
    @Test
    public void anUnreadablePhotoFillsItsCellGrey() {
        ArrayList<PhotoItem> items = new ArrayList<>();
        items.add(new PhotoItem("missing.jpg"));
        open(new Intent().putExtra("bundle", items));
        assertEquals(Color.LTGRAY, shot(sv).getPixel(160, 183));
    }

    /**
     * A third grid item is added but only two point lists are passed, so only two cells are
     * placed. Back first hides the open layout strip and leaves the screen; the second back
     * finishes it.
     */
    @Test
    public void photosBeyondTheCellsAreNotPlacedAndBackClosesTheStripFirst() throws Exception {
        openFromHome();
        GridLayoutItem extra = new GridLayoutItem();
        extra.setImagePath("missing.jpg");
        pc.gridLayouts.add(extra);
        sv.clearStickers();
        pc.addGridImages(pc.gridLayouts, Arrays.asList(cell0Points(), cell0Points()));
        assertEquals(2, sv.getImages().size());
        pc.findViewById(R.id.layout_layout).performClick();
        pc.onBackPressed();
        assertEquals(View.GONE, pc.recyclerView.getVisibility());
        assertFalse(pc.isFinishing());
        pc.onBackPressed();
        assertTrue(pc.isFinishing());
    }

    /**
     * The four corners of the left cell, clockwise from the top-left, in canvas coordinates: x 0
     * to 160, y 23 to 343.
     */
    private java.util.List<unnamed.ControlPoint> cell0Points() {
        return Arrays.asList(new unnamed.ControlPoint(0, 23), new unnamed.ControlPoint(160, 23),
                new unnamed.ControlPoint(160, 343), new unnamed.ControlPoint(0, 343));
    }
}
