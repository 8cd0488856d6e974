/*
 * Tests the shape blur screen: a photo is blurred, a chosen shape is stamped into a mask, and the
 * sharp photo shows through the mask over the blurred copy. ShapeBlurActivity keeps
 * originalBitmap, blurredBitmap, the image size, currentIndex and borderCheckBox in static fields.
 * For that reason the fixture clears originalBitmap before every test, and start() waits for it to
 * be set again. Tests pick categories and shapes by tapping laid-out RecyclerView items, move and
 * scale the shape with built touch events, and compare pixels against originalBitmap.
 */
package com.ralnetix.photoeditor.photoeditorpro.shapeblur.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.activity.SaveActivity;
import com.ralnetix.photoeditor.photoeditorpro.activity.ToolsTestUtil;
import com.ralnetix.photoeditor.photoeditorpro.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeBlurActivityTest {
    private File photo;

    @Before
    public void writePhoto() throws Exception {
        // Cleared so start() waits for this test's photo instead of returning on a bitmap left by
        // an earlier test.
        ShapeBlurActivity.originalBitmap = null;
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Builds a 200 by 100 photo with columns 100 to 199 yellow. The second setPixel also
        // paints rows 0 to 3 of the left half yellow, since y / 25 only takes 0 to 3, so the rest
        // of the left half, such as (5, 50), stays blue.
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, Color.YELLOW);
                bitmap.setPixel(x - 100, y / 25, Color.YELLOW);
            }
        }
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private ShapeBlurActivity start(Intent intent) throws Exception {
        // visible() attaches the window, so the image view is laid out and has a size for touches
        // and drawing.
        ShapeBlurActivity activity = Robolectric.buildActivity(ShapeBlurActivity.class, intent).setup().visible().get();
        ToolsTestUtil.waitFor(() -> ShapeBlurActivity.originalBitmap != null);
        // The photo is decoded in the background; idling afterwards runs whatever the screen posts
        // once the photo is ready.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ShapeBlurActivity startWithPhoto() throws Exception {
        return start(new Intent().putExtra("path", photo.getAbsolutePath()));
    }

    private static android.view.View item(androidx.recyclerview.widget.RecyclerView list, int position) {
        // An exact 2000-pixel-wide measure and layout bind enough items that positions up to 6,
        // used below, have view holders.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(TouchImageView view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0, 1 and so on follow the order of the pairs. All pointers share one
            // action, so ACTION_POINTER_DOWN must carry its pointer index in the action bits.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The event uses x and y precision 1, and zero meta state, button state, device, edge
        // flags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    // Sum of the colour differences from the photo where the mask has the given alpha (no mask: alpha 0).
    private static long changeFromPhoto(Bitmap picture, Bitmap mask, int maskAlpha) {
        long sum = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                // With no mask every pixel counts as alpha 0. Mask pixels that are partly
                // transparent match neither 0 nor 255 and are left out of both sums.
                int alpha = mask == null ? 0 : Color.alpha(mask.getPixel(x, y));
                int a = picture.getPixel(x, y);
                // Compared against the static original, which must be at least as large as
                // picture.
                int b = ShapeBlurActivity.originalBitmap.getPixel(x, y);
                if (alpha == maskAlpha) {
                    // Each pixel adds at most 3 * 255 = 765.
                    sum += Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                            + Math.abs(Color.blue(a) - Color.blue(b));
                }
            }
        }
        return sum;
    }

    private static Intent pickFromHome(SplashActivity home, File picked) {
        home.findViewById(R.id.shape_blur_button).performClick();
        // The home button starts a picker for a result. Answering it with a file Uri makes the
        // home screen start the shape blur screen, whose intent is returned here.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeButtonPicksAPhotoAndOpensTheScreen() throws Exception {
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = pickFromHome(home, photo);
        assertEquals(ShapeBlurActivity.class.getName(), next.getComponent().getClassName());

        ShapeBlurActivity activity = start(next);
        // The 200 by 100 photo keeps its 2:1 shape. No shape is selected at first, and the view
        // shows the blurred copy.
        assertEquals(2 * ShapeBlurActivity.imageHeight, ShapeBlurActivity.imageWidth);
        assertEquals(-1, activity.imageView.selectedShape);
        assertEquals(ShapeBlurActivity.blurredBitmap, ((android.graphics.drawable.BitmapDrawable) activity.imageView.getDrawable()).getBitmap());

        item(activity.shapesRecyclerView, 0).performClick();
        Bitmap shown = activity.composeResultBitmap(activity);
        // Outside the shape the shown picture differs from the photo; inside, where the mask is
        // fully opaque, it matches exactly.
        assertTrue("blurred outside the shape", changeFromPhoto(shown, activity.imageView.maskBitmap, 0) > 0);
        assertEquals("sharp inside the shape", 0, changeFromPhoto(shown, activity.imageView.maskBitmap, 255));
    }

    @Test
    public void aSecondPickFromHomeShowsTheSecondPhoto() throws Exception {
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        start(pickFromHome(home, photo));
        File second = new File(photo.getParentFile(), "second.png");
        try (FileOutputStream out = new FileOutputStream(second)) {
            Bitmap.createBitmap(new int[] {Color.RED}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared again so start() waits for the second decode instead of returning while the
        // first photo is still loaded.
        ShapeBlurActivity.originalBitmap = null;
        start(pickFromHome(home, second));
        assertEquals(Color.RED, ShapeBlurActivity.originalBitmap.getPixel(0, 0));
    }

    @Test
    public void differentShapesStampDifferentMasks() throws Exception {
        ShapeBlurActivity activity = startWithPhoto();
        item(activity.shapesRecyclerView, 0).performClick();
        // The copy keeps the first mask's pixels whether the view repaints its mask in place or
        // replaces it.
        Bitmap first = activity.imageView.maskBitmap.copy(Bitmap.Config.ALPHA_8, false);
        item(activity.shapesRecyclerView, 6).performClick();
        assertFalse(first.sameAs(activity.imageView.maskBitmap));
    }

    @Test
    public void categoryAndShapeSelectionPlaceTheShapeWhichTouchMovesAndScales() throws Exception {
        ShapeBlurActivity activity = startWithPhoto();
        item(activity.categoryRecyclerView, 1).performClick();
        // The category tap is recorded in the static currentIndex.
        assertEquals(1, ShapeBlurActivity.currentIndex);

        item(activity.shapesRecyclerView, 0).performClick();
        TouchImageView view = activity.imageView;
        assertEquals(0, view.selectedShape);
        // A new shape is stamped centred on the picture, and the corner at (2, 2) stays outside
        // it.
        int centreAlpha = Color.alpha(view.maskBitmap.getPixel(ShapeBlurActivity.imageWidth / 2, ShapeBlurActivity.imageHeight / 2));
        assertTrue("the shape is stamped at the picture's centre", centreAlpha > 0);
        assertEquals(0, Color.alpha(view.maskBitmap.getPixel(2, 2)));

        float x = view.shapeCenter.x;
        // A one-finger drag of 30 pixels moves the shape centre by exactly 30.
        touch(view, MotionEvent.ACTION_DOWN, x, 100);
        touch(view, MotionEvent.ACTION_MOVE, x + 30, 100);
        assertEquals(x + 30, view.shapeCenter.x, 0.01);
        assertTrue(view.shapeTouched);

        int size = view.shapeSize;
        // The second finger goes down 40 pixels from the first. Moving it to 80 pixels away
        // doubles the distance, and the shape size doubles with it, within 1.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 140, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100, 100, 180, 100);
        assertEquals(size * 2, view.shapeSize, 1);

        Bitmap plain = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(plain));
        // borderCheckBox is static; checking it changes what the view draws, since the outline is
        // added.
        ShapeBlurActivity.borderCheckBox.performClick();
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(screen));
        assertFalse("the checked border draws the outline", plain.sameAs(screen));
    }

    @Test
    public void seekBarReblursAtTheNewStrength() throws Exception {
        ShapeBlurActivity activity = startWithPhoto();
        SeekBar seekBar = activity.blurSeekBar;
        // Progress 9 gives radius 10, while the label shows the raw progress.
        seekBar.setProgress(9);
        assertEquals(10, activity.imageView.blurRadius);
        assertEquals("9", activity.blurTextView.getText().toString());
        Bitmap before = ShapeBlurActivity.blurredBitmap;
        long blurAt25 = changeFromPhoto(before, null, 0);
        // setProgress from code does not call onStopTrackingTouch, and the reblur is started
        // there, so the test calls it by hand.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        ToolsTestUtil.waitFor(() -> activity.loaderView.getVisibility() == android.view.View.GONE);
        // The new strength yields a new blurred bitmap that differs less from the photo. Once the
        // loader is gone, the blur view is hidden again.
        assertNotEquals(before, ShapeBlurActivity.blurredBitmap);
        long blurAt10 = changeFromPhoto(ShapeBlurActivity.blurredBitmap, null, 0);
        assertTrue("a larger strength blurs more", blurAt25 > blurAt10 && blurAt10 > 0);
        assertEquals(android.view.View.INVISIBLE, activity.blurView.getVisibility());
    }

    @Test
    public void stackBlurMixesNeighboursAndRejectsRadiusBelowOne() throws Exception {
        ShapeBlurActivity activity = startWithPhoto();
        Bitmap blurred = activity.stackBlur(ShapeBlurActivity.originalBitmap, 1f, 10);
        // With radius 10, x 99 next to the yellow half mixes both colours. (5, 50) is more than 10
        // pixels from the yellow top rows and from the right half, so it stays pure blue.
        int edge = blurred.getPixel(ShapeBlurActivity.imageWidth / 2 - 1, 50);
        assertTrue("blue and yellow mix at the edge", Color.red(edge) > 0 && Color.blue(edge) > 0);
        assertEquals(Color.BLUE, blurred.getPixel(5, 50));
        // A radius of 0 gives null instead of a bitmap.
        assertNull(activity.stackBlur(ShapeBlurActivity.originalBitmap, 1f, 0));
    }

    @Test
    public void saveAsksThenWritesThePictureAndOpensTheSaveScreen() throws Exception {
        ShapeBlurActivity activity = startWithPhoto();
        // This is the folder a confirmed save writes into, and declining must leave it uncreated.
        File folder = new File(Environment.getExternalStorageDirectory(), "Blur Photo Master");

        shadowOf(activity).clickMenuItem(R.id.save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(folder.exists());

        shadowOf(activity).clickMenuItem(R.id.save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("saving with no shape chosen still writes the picture", new File(activity.savedImagePath).length() > 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.savedImagePath, next.getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveThatCannotWriteStaysOnTheScreenWithAMessage() throws Exception {
        ShapeBlurActivity activity = startWithPhoto();
        // directories where the picture of this and the next seconds would go
        long now = System.currentTimeMillis();
        for (int s = 0; s < 5; s++) {
            // Names follow Image-yyyyMMddHHmmss.jpg. Five consecutive seconds are covered so the
            // save falls on one of them while the test runs, and a directory at that name cannot
            // be opened as a file.
            String name = "Image-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now + s * 1000)) + ".jpg";
            assertTrue(new File(activity.saveDirectory, name).mkdirs());
        }

        // Called directly, which skips the confirm dialog.
        activity.saveImage();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Can't save the picture", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedShapeShowsTheSharpPictureInsideIt() throws Exception {
        ShapeBlurActivity activity = startWithPhoto();
        // Painting the blurred copy plain grey makes every pixel outside the shape exactly GRAY in
        // the result.
        ShapeBlurActivity.blurredBitmap.eraseColor(Color.GRAY);
        // resetShape clears any earlier shape before shape 0 is stamped again at the centre.
        activity.imageView.resetShape();
        item(activity.shapesRecyclerView, 0).performClick();
        Bitmap result = activity.composeResultBitmap(activity);
        assertEquals(Color.GRAY, result.getPixel(2, 2));
        // (110, 50), ten pixels right of the centre, lies inside the shape and in the yellow half,
        // so the sharp photo shows there.
        assertEquals(Color.YELLOW, result.getPixel(ShapeBlurActivity.imageWidth / 2 + 10, ShapeBlurActivity.imageHeight / 2));
    }
}
