/*
 * Builds brushes the way the panel does and checks that drawing them onto a bitmap actually leaves
 * pixels. fromPanel makes a panel with no listener, host or settings, selects a brush id and
 * returns its brushObject. stroke feeds a horizontal drag through handleTouch, and paintedPixels
 * counts pixels that are not fully transparent. The NATIVE graphics mode makes Canvas really
 * rasterise, so pixel reads reflect what was drawn.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Strokes of the brushes the panel builds, drawn on a blank bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushStrokeTest {
    private static BrushObject fromPanel(int brushId) {
        // Set before each construction to match the state BrushPanelTest.setUp gives.
        BrushColorDialog.firstShown = true;
        BrushColorDialog panel = new BrushColorDialog(RuntimeEnvironment.getApplication(), Color.RED, true,
                null, null, null);
        // Uses the same drawable ids that the panel's icon rows carry.
        panel.selectBrush(brushId);
        return panel.brushObject;
    }

    /** Finger from (40,100) to (360,100) in 20 moves. */
    private static void stroke(BrushObject brush) {
        // Each move adds 16 px, so move 20 reaches 40+16*20 = 360, where the up event lands.
        brush.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 100, 0));
        for (int i = 1; i <= 20; i++) {
            brush.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40 + 16 * i, 100, 0));
        }
        brush.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 360, 100, 0));
    }

    private static int paintedPixels(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // A new ARGB_8888 bitmap starts fully transparent, so any pixel with non-zero
                // alpha is paint.
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) count++;
            }
        }
        return count;
    }

    @Test
    public void everyDrawingBrushLeavesPaintWhereTheFingerWent() {
        for (int[] row : new int[][]{TempData.naturalIcon1, TempData.naturalIcon2, TempData.naturalIcon3}) {
            for (int id : row) {
                // Brush 9 is the eraser, as the pen-and-eraser test shows. On a blank bitmap it
                // would leave nothing to count.
                if (id == R.drawable.draw_on_photo_lib_btn_brush_9_normal) continue;
                BrushObject brush = fromPanel(id);
                // A fresh bitmap for each brush keeps one brush's paint from counting for another.
                Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
                stroke(brush);
                brush.draw(new Canvas(bitmap));
                assertTrue(brush.getClass().getSimpleName() + " painted nothing", paintedPixels(bitmap) > 0);
            }
        }
    }

    @Test
    public void everyTapOfTheShapeBrushesShowsAShape() {
        // The brush array is built inside the loop, so each of the 20 rounds checks a first tap on
        // new instances.
        for (int i = 0; i < 20; i++) {
            for (BrushObject brush : new BrushObject[]{new BubbleView(0, 0), new ConfettiRenderer(), new DrawingEngine(0, 0)}) {
                Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
                brush.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
                brush.draw(new Canvas(bitmap));
                assertTrue(brush.getClass().getSimpleName() + " tap " + i + " painted nothing", paintedPixels(bitmap) > 0);
            }
        }
    }

    @Test
    public void penPaintsTheColourAndTheEraserClearsIt() {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        BrushObject pen = fromPanel(R.drawable.draw_on_photo_lib_btn_brush_11_normal);
        stroke(pen);
        pen.draw(canvas);
        // (200, 100) lies on the stroke line, while 40 px above it stays untouched at 0.
        assertEquals(Color.RED, bitmap.getPixel(200, 100));
        assertEquals(0, bitmap.getPixel(200, 60));

        // The eraser draws on the same canvas after the pen and must return the stroke pixel to 0.
        BrushObject eraser = fromPanel(R.drawable.draw_on_photo_lib_btn_brush_9_normal);
        stroke(eraser);
        eraser.draw(canvas);
        assertEquals(0, bitmap.getPixel(200, 100));
    }

    @Test
    public void previewDrawsTheSampleStroke() {
        // The preview is made from the brush alone, without any touches, and must be 620 px wide
        // with some paint.
        Bitmap preview = fromPanel(R.drawable.draw_on_photo_lib_btn_brush_10_normal).renderPreview();
        assertEquals(620, preview.getWidth());
        assertTrue(paintedPixels(preview) > 0);
    }
}
