/*
 * Drives the text-editing dialog fragment inside a real AppCompatActivity. The test class is
 * itself the save listener, so savedPath and calls record each callback. The tests check the
 * default font tab, that done on non-empty text renders a cropped PNG into the cache, notifies
 * once and dismisses, and that empty text keeps the dialog. Back dismisses without a callback, and
 * the style, colour, opacity, shadow and font controls change the text view. One test draws a
 * TextElement directly to check where its shadow lands.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditFragmentTest implements TextSaveListener {
    private String savedPath;
    private int calls;
    private AppCompatActivity activity;
    private TextEditFragment fragment;

    @Override
    public void onTextSaved(String path) {
        savedPath = path;
        calls++;
    }

    @Before
    public void show() {
        // setup brings the activity to resumed, so the fragment transaction can commit.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = TextEditFragment.newInstance();
        fragment.setSharedCallback(this);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "TextFragment").commit();
        // Idling the main looper runs the commit, so rootView and the fragment's view fields exist
        // before any test touches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        fragment.rootView.findViewById(id).performClick();
        // Idling after the click lets posted work such as the dismiss and the listener callback
        // finish before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doneRendersTextToItsOwnPngAndCallsListener() {
        assertTrue(fragment.fontStyleButton.isSelected());
        assertEquals(View.VISIBLE, fragment.fontMenuView.getVisibility());
        fragment.textContent.setText("Hello");
        // measure(0, 0) is unspecified in both axes, so the view takes its wrap size. layout then
        // gives it real bounds, because rendering needs a nonzero width.
        fragment.textContent.measure(0, 0);
        fragment.textContent.layout(0, 0, fragment.textContent.getMeasuredWidth(), fragment.textContent.getMeasuredHeight());
        click(R.id.ivDone);
        assertEquals(1, calls);
        assertEquals(new File(activity.getCacheDir(), "text_sticker.png").getPath(), savedPath);
        // Only text_sticker.png is written, and no image.png appears in the cache.
        assertFalse(new File(activity.getCacheDir(), "image.png").exists());
        Bitmap png = BitmapFactory.decodeFile(savedPath);
        // The PNG is narrower than the laid-out view, so rendering crops to the text.
        assertTrue(png.getWidth() > 0 && png.getWidth() < fragment.textContent.getWidth());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TextFragment"));
    }

    @Test
    public void doneOnEmptyTextKeepsDialogOpen() {
        // With no text entered, done neither calls back nor dismisses.
        click(R.id.ivDone);
        assertEquals(0, calls);
        assertTrue(fragment.getDialog().isShowing());
    }

    @Test
    public void backClosesWithoutCallback() {
        fragment.textContent.setText("Hello");
        click(R.id.ivBackText);
        assertEquals(0, calls);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TextFragment"));
    }

    @Test
    public void underlineUnderlinesAndNormalUndoesBold() {
        click(R.id.img_underline);
        assertTrue((fragment.textContent.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // Underline sets only the paint flag and leaves the typeface non-italic.
        assertFalse(fragment.textContent.getTypeface() != null && fragment.textContent.getTypeface().isItalic());
        click(R.id.img_bold);
        assertTrue(fragment.textContent.getTypeface().isBold());
        // The normal button clears the bold that img_bold set.
        click(R.id.imag_normal);
        assertFalse(fragment.textContent.getTypeface().isBold());
    }

    @Test
    public void textElementShadowStaysUnderTheText() {
        TextElement element = new TextElement();
        element.paint = new Paint();
        element.paint.setTextSize(40);
        element.text = "Hi";
        // The text occupies 200..240 horizontally and 160..200 vertically; the shadow checks below
        // are measured against these bounds.
        element.left = 200;
        element.top = 160;
        element.right = 240;
        element.bottom = 200;
        element.color = Color.BLACK;
        element.shadowColor = Color.RED;
        element.shadowRadius = 4;
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        element.draw(new Canvas(bitmap));
        int reds = 0;
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 600; y++) {
                int pixel = bitmap.getPixel(x, y);
                // Black text has a red channel of 0, so only the red shadow pixels pass this test.
                // Every such pixel must lie left of 300 and above 230, and at least one must
                // exist.
                if (Color.alpha(pixel) != 0 && Color.red(pixel) > 100) {
                    assertTrue("shadow at " + x + "," + y, x < 300 && y < 230);
                    reds++;
                }
            }
        }
        assertTrue(reds > 0);
    }

    @Test
    public void segmentsColourShadowAndFontApplyToText() {
        click(R.id.ivColor);
        assertTrue(fragment.colorButton.isSelected());
        assertFalse(fragment.fontStyleButton.isSelected());
        assertEquals(View.VISIBLE, fragment.colorMenuView.getVisibility());
        assertEquals(View.GONE, fragment.fontMenuView.getVisibility());
        // Seek bar progress indexes TextureResources.colors directly.
        fragment.colorTempSeekBar.setProgress(3);
        assertEquals(TextureResources.colors[3], fragment.textContent.getCurrentTextColor());
        fragment.textContent.setText("Hi");
        fragment.colorOpacitySeekBar.setProgress(50);
        // An opacity progress of 50 gives an alpha of 100 in the top byte of the text colour.
        assertEquals(100, fragment.textContent.getCurrentTextColor() >>> 24);

        click(R.id.ivShadow);
        fragment.shadowColorSeekBar.setProgress(7);
        // A shadow colour of 7 indexes the same colour table, and an offset progress of 20 yields
        // a shadow radius of 5.
        fragment.shadowOffsetSeekBar.setProgress(20);
        assertEquals(TextureResources.colors[7], fragment.textContent.getShadowColor());
        assertEquals(5f, fragment.textContent.getShadowRadius(), 0f);

        // Selecting font 1 stores the typeface and applies that same instance to the text view.
        fragment.onFontSelected(1);
        assertNotNull(fragment.currentTypeface);
        assertEquals(fragment.currentTypeface, fragment.textContent.getTypeface());
    }
}
