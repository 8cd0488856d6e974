/*
 * Drives BrushActivity under Robolectric with native graphics, starting from a 200 by 100
 * all-white PNG written to the cache directory and passed in the "path" extra. Strokes are made by
 * sending raw touch events to canvasView. Saving clicks brush_save and then decodes image.png from
 * the cache directory, so the tests check pixels of the file the screen wrote rather than view
 * state. The tests cover a stroke reaching the saved photo, the eraser from the brush row, the
 * properties sheet writing colour, opacity and size back to the activity, and back answering
 * cancelled.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BottomPropertiesFragment;
import unnamed.ColorPickerAdapter;
import unnamed.EraserBrush;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushActivityTest {
    /**
     * Built again by setUp before every test, so strokes and settings never carry over from one
     * test to the next.
     */
    private BrushActivity activity;

    @Before
    public void setUp() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // An all-white photo means any non-white pixel in the saved result must have come from a
        // stroke.
        Bitmap white = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrushActivity.class);
        intent.putExtra("path", photo.getPath());
        // setup() runs create, start and resume; idling the main looper afterwards runs posted
        // work so the canvas has a real size before swipe reads its width and height.
        activity = Robolectric.buildActivity(BrushActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A horizontal stroke across the middle of the view. */
    private void swipe() {
        View view = activity.canvasView;
        // The view's middle row; the assertions expect it to land on row 50 of the 200 by 100
        // photo.
        float y = view.getHeight() / 2f;
        // Down at the left edge, a move to the centre and up at the right edge, so the path
        // crosses the whole width; every event shares time 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
    }

    private Bitmap saved() {
        // Saving must both set RESULT_OK and finish the screen, and the file read back is
        // image.png rather than the input photo.png, so an untouched input cannot pass as output.
        activity.findViewById(R.id.brush_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return BitmapFactory.decodeFile(new File(activity.getCacheDir(), "image.png").getPath());
    }

    @Test
    public void saveWritesPhotoWithTheStroke() {
        swipe();
        Bitmap result = saved();
        assertEquals(200, result.getWidth());
        // (100, 50) lies on the stroke and must be red, which is the brush's starting colour;
        // (100, 5) is near the top edge, away from the stroke, and must stay white.
        assertEquals(Color.RED, result.getPixel(100, 50));
        assertEquals(Color.WHITE, result.getPixel(100, 5));
    }

    @Test
    public void eraserFromTheBrushRowClearsStrokesNotThePhoto() {
        swipe();
        LinearLayout row = activity.findViewById(R.id.brush_row);
        // The instanceof check below is what ties child 8 of brush_row to the eraser.
        row.getChildAt(8).performClick();
        swipe();
        // Index 0 holds the first, red stroke; index 1 is the pass drawn after switching tools.
        assertTrue(activity.canvasView.strokes.get(1) instanceof EraserBrush);
        // The eraser removes the red stroke but not the photo underneath, so the pixel reads white
        // rather than transparent.
        assertEquals(Color.WHITE, saved().getPixel(100, 50));
    }

    @Test
    public void propertiesSheetSetsColourOpacityAndSize() {
        activity.findViewById(R.id.brush_properties).performClick();
        // The sheet is shown through a fragment transaction, so the looper must idle before
        // findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        BottomPropertiesFragment sheet = (BottomPropertiesFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("properties");
        View view = sheet.getView();
        ((SeekBar) view.findViewById(R.id.sbOpacity)).setProgress(100);
        ((SeekBar) view.findViewById(R.id.sbSize)).setProgress(30);
        // setProgress fires the sheet's listeners at once, and they write straight through to the
        // activity's fields.
        assertEquals(100, activity.opacity);
        assertEquals(30, activity.size);

        RecyclerView colors = view.findViewById(R.id.rvColors);
        // A RecyclerView creates no children until it is measured and laid out; an exact 1000 by
        // 200 size leaves room for at least seven swatches, so getChildAt(6) exists.
        colors.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        colors.layout(0, 0, 1000, 200);
        colors.getChildAt(6).performClick();
        // Picking a colour also dismisses the sheet through a transaction, which this idle lets
        // finish before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ColorPickerAdapter.COLORS[6], activity.color);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("properties"));
        // The opacity value 100 carries straight into the new brush's alpha without being
        // rescaled.
        assertEquals(100, activity.newBrush(10, 10).getAlpha());
    }

    @Test
    public void backAnswersCanceled() {
        // Back leaves without saving: the result is cancelled and the screen finishes.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
