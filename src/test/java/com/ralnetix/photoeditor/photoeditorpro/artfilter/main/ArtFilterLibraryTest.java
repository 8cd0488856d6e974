/*
 * Checks what individual filters do to small hand-made bitmaps. tap goes through ArtFilterActivity
 * with the test's bitmap swapped in, so a filter runs with the settings the screen gives it. run
 * calls a filter directly, for filters built with explicit arguments. Expected pixels are worked
 * out from the inputs.
 */
package com.ralnetix.photoeditor.photoeditorpro.artfilter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.ralnetix.photoeditor.photoeditorpro.activity.ToolsTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ImageFilter;
import unnamed.RadialBlurFilter;
import unnamed.RgbImage;
import unnamed.RippleFilter;
import unnamed.MirrorFilter;
import unnamed.GammaFilter;
import unnamed.WaterWaveFilter;
import unnamed.GaussianBlurFilter;
import unnamed.InvertFilter;
import unnamed.SharpenFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtFilterLibraryTest {
    /** Runs the filter as ArtFilterActivity does and returns the output bitmap. */
    private static Bitmap run(ImageFilter filter, Bitmap source) {
        // apply returns the result as an RgbImage. writeOutput runs before getOutput, and every
        // filter here is used in that order.
        RgbImage image = filter.apply(new RgbImage(source));
        image.writeOutput();
        return image.getOutput();
    }

    /** Opens the screen, puts source in as the loaded photo, taps the n-th entry of that filter class. */
    private static Bitmap tap(Class<?> filterClass, int nth, Bitmap source) throws Exception {
        // Each call opens a fresh screen. The wait makes sure the grey photo has finished loading
        // before setCurrentBitmap replaces it.
        ArtFilterActivity screen = ArtFilterActivityTest.start(ArtFilterActivityTest.writePhoto("art-rule.png").getAbsolutePath());
        ToolsTestUtil.waitFor(() -> screen.currentBitmap != null && screen.imageView.getDrawable() != null);
        ArtFilterActivity.setCurrentBitmap(screen, source);
        for (int i = 0; i < screen.filterItems.size(); i++) {
            // nth-- runs only for entries of the wanted class, so nth counts matching entries.
            // Once it drops below zero no later match is tapped, so exactly one entry, the nth
            // match, is tapped.
            if (filterClass.isInstance(screen.filterItems.get(i).filter) && nth-- == 0) screen.onFilterClick(i);
        }
        ToolsTestUtil.waitFor(() -> screen.progressLoader.getVisibility() == View.GONE);
        return ArtFilterActivityTest.shown(screen);
    }

    private static Bitmap filled(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void pointFiltersMapEachChannelAndLeaveTheSourceAlone() throws Exception {
        Bitmap source = filled(3, 2, Color.rgb(128, 0, 255));
        // Invert maps each channel c to 255 - c: 128 becomes 127, 0 becomes 255 and 255 becomes 0.
        assertEquals(Color.rgb(127, 255, 0), tap(InvertFilter.class, 0, source).getPixel(1, 1));
        // gamma 50: 255 * (128/255)^2 = 64
        assertEquals(Color.rgb(64, 0, 255), tap(GammaFilter.class, 0, source).getPixel(2, 0));
        // The source passed in through setCurrentBitmap is unchanged after both filters have run.
        assertEquals(Color.rgb(128, 0, 255), source.getPixel(1, 1));
    }

    @Test
    public void sharpenWeighsTheCentreAgainstItsNeighbours() throws Exception {
        Bitmap source = filled(3, 3, Color.rgb(50, 50, 50));
        source.setPixel(1, 1, Color.rgb(60, 60, 60));
        Bitmap out = tap(SharpenFilter.class, 0, source);
        // 9 * 60 - 8 * 50 = 140; a corner sees the brighter centre once: 9*50 - 8*50 - 10 = 40
        assertEquals(Color.rgb(140, 140, 140), out.getPixel(1, 1));
        assertEquals(Color.rgb(40, 40, 40), out.getPixel(0, 0));
    }

    @Test
    public void mirrorSwapsLeftAndRightOrTopAndBottom() throws Exception {
        Bitmap source = filled(4, 2, Color.BLACK);
        source.setPixel(0, 0, Color.RED);
        // Entry 0 flips left to right, so x 0 of a 4-wide picture lands at x 3. Entry 1 flips top
        // to bottom, so row 0 of 2 lands at row 1.
        assertEquals(Color.RED, tap(MirrorFilter.class, 0, source).getPixel(3, 0));
        assertEquals(Color.RED, tap(MirrorFilter.class, 1, source).getPixel(0, 1));
    }

    @Test
    public void waterWaveAndGaussianBlurVisiblyChangeACheckerboard() throws Exception {
        Bitmap source = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // Squares of 4 by 4 pixels alternate: at y 0, x 0 to 3 is black and x 4 to 7 is white.
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) source.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? Color.BLACK : Color.WHITE);
        for (Class<?> filter : new Class<?>[] {WaterWaveFilter.class, GaussianBlurFilter.class}) {
            Bitmap out = tap(filter, 0, source);
            int changed = 0;
            // A red change above 64 counts, and the bar is 48 * 48 / 3 = 768 of the 2304 pixels.
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) if (Math.abs(Color.red(out.getPixel(x, y)) - Color.red(source.getPixel(x, y))) > 64) changed++;
            // a third of the pixels move or smear by more than a quarter of full scale
            assertTrue(filter.getSimpleName() + ": " + changed, changed > 48 * 48 / 3);
        }
    }

    @Test
    public void rippleKeepsTheCentreInCircleModeAndMovesTheRest() {
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Red grows by 6 per column and green by 6 per row, up to 234, so every pixel has its own
        // colour and any displacement shows.
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) source.setPixel(x, y, Color.rgb(x * 6, y * 6, 0));
        Bitmap out = run(new RippleFilter(20, 8, 45, (byte) 1), source);
        assertEquals(source.getPixel(20, 20), out.getPixel(20, 20));
        // the kept region of a square picture is a circle: as wide as it is tall
        assertEquals(source.getPixel(20, 5), out.getPixel(20, 5));
        assertEquals(source.getPixel(5, 20), out.getPixel(5, 20));
        boolean moved = false;
        for (int x = 0; x < 40; x++) moved |= out.getPixel(x, 1) != source.getPixel(x, 1);
        assertTrue(moved);
        // samples of a plain picture average to the same colour
        assertEquals(Color.BLUE, run(new RippleFilter(20, 8), filled(10, 10, Color.BLUE)).getPixel(2, 3));
    }

    @Test
    public void radialBlurPullsTheCentreOutwards() {
        Bitmap source = filled(21, 21, Color.BLACK);
        for (int x = 5; x < 16; x++) for (int y = 5; y < 16; y++) source.setPixel(x, y, Color.WHITE);
        Bitmap out = run(new RadialBlurFilter(30), source);
        // The centre (10, 10) lies in the white square, which spans 5 to 15, so every sample
        // toward it stays white.
        assertEquals(Color.WHITE, out.getPixel(10, 10));
        // samples step 64 times toward the centre: near the white square some reach it, far ones don't
        int near = Color.red(out.getPixel(4, 10));
        // (4, 10) is one pixel left of the square, while (0, 10) is at the far edge.
        assertTrue(near > 0 && near < 255);
        assertEquals(Color.BLACK, out.getPixel(0, 10));

        // a wide picture at full decay: samples still step toward the centre, away from the black left edge
        Bitmap wide = filled(1200, 1, Color.WHITE);
        for (int x = 0; x < 40; x++) wide.setPixel(x, 0, Color.BLACK);
        // x 50 is ten pixels right of the black band at 0 to 39.
        assertEquals(Color.WHITE, run(new RadialBlurFilter(1024), wide).getPixel(50, 0));
    }
}
