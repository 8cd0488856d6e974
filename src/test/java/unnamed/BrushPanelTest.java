/*
 * Drives the brush panel through its own controls and checks what it reports back. Every test
 * calls open, which builds the panel on the application context with the saved colour, attaches
 * its root view to a shown activity, shows it and drains the main looper. The listener and host
 * append each callback to the lists and counter below, so assertions read them in call order.
 * setUp first resets the two static flags on BrushColorDialog, so each test starts from the same
 * values whatever an earlier test left.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The brush panel built and shown as the collage screen does it. */
@RunWith(RobolectricTestRunner.class)
public class BrushPanelTest {
    /**
     * Every object handed to the host, in order. A cancel puts null here.
     */
    private final List<Object> hostBrushes = new ArrayList<>();
    /**
     * Colours passed to onBrushSelected.
     */
    private final List<Integer> pickedColors = new ArrayList<>();
    /**
     * Number of onBrushCancelled calls.
     */
    private int cancels;
    /**
     * Assigned by open, so every test calls open before touching it.
     */
    private BrushColorDialog panel;

    private final BrushColorDialog.BrushDialogListener listener = new BrushColorDialog.BrushDialogListener() {
        @Override
        public void onBrushSelected(BrushColorDialog dialog, int color) {
            pickedColors.add(color);
        }

        @Override
        public void onBrushCancelled(BrushColorDialog dialog) {
            cancels++;
        }
    };

    private final BrushDialogHost host = new BrushDialogHost() {
        @Override
        public void setBrush(Object brush) {
            hostBrushes.add(brush);
        }
    };

    @Before
    public void setUp() {
        BrushColorDialog.firstShown = true;
        BrushColorDialog.panelVisible = false;
    }

    private BrushColorDialog open(BrushSettings settings) {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        // The starting colour comes from ColorPreferences, which is why the saved-brush test
        // stores its colour before calling open. Passing null settings gives the default brush.
        panel = new BrushColorDialog(app, ColorPreferences.getSavedColor(app), true, listener, host, settings);
        // Attaching the root to the activity's content lets idling the looper lay it out. The
        // touch tests rely on measured sizes from that layout.
        container.addView(panel.getRootView());
        panel.show();
        // Runs work posted to the main thread, such as layout, before the test inspects the views.
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    private static void touch(View view, float x, float y) {
        // Sends only a down event, with coordinates relative to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static View brushIcon(BrushColorDialog panel, int row, int index) {
        // Row 0..2 selects one of the three icon strips, and index selects the child within it.
        int[] rows = {R.id.linearLayout_natural1, R.id.linearLayout_natural2, R.id.linearLayout_natural3};
        return ((LinearLayout) panel.getRootView().findViewById(rows[row])).getChildAt(index);
    }

    @Test
    public void opensWithDefaultPenAndConfirmHandsBrushAndColour() {
        // With no settings, the expected default is a BrushDrawing in cyan at size 15.
        open(null);
        assertEquals(View.VISIBLE, panel.getRootView().getVisibility());
        assertTrue(panel.isPanelVisible());
        assertTrue(panel.brushObject instanceof BrushDrawing);
        assertEquals(Color.CYAN, panel.brushObject.getColor());
        assertEquals(15, panel.brushObject.getSize());

        // Confirming should report the colour once, hand the same brush object to the host, and
        // hide the panel.
        panel.yesButton.performClick();

        assertEquals(1, pickedColors.size());
        assertEquals(Color.CYAN, (int) pickedColors.get(0));
        assertSame(panel.brushObject, hostBrushes.get(0));
        assertEquals(View.GONE, panel.getRootView().getVisibility());
        assertFalse(panel.isPanelVisible());
        // Closing through confirm leaves the static firstShown flag true.
        assertTrue(BrushColorDialog.firstShown);
    }

    @Test
    public void hueSquareAlphaAndSizeSetTheBrush() {
        open(null);
        // The expected value fits a hue strip running from 360 at the top to 0 at the bottom: a
        // third of the way down gives 360 - 360/3 = 240, within 1.
        touch(panel.hueView, 0, panel.hueView.getMeasuredHeight() / 3f);
        assertEquals(240f, panel.getHue(), 1f);
        // The top-right corner of the square is full saturation and brightness, so hue 240 becomes
        // opaque blue, 0xFF0000FF.
        touch(panel.satBriView, panel.satBriView.getMeasuredWidth(), 0);
        assertEquals(1f, panel.getSaturation(), 0.001f);
        assertEquals(1f, panel.getBrightness(), 0.001f);
        assertEquals(0xFF0000FF, panel.brushObject.getColor());
        assertEquals(0xFF0000FF, ((ColorDrawable) panel.newColorView.getBackground()).getColor());

        // Half the alpha strip's height gives 128, and with blue that makes the combined value
        // 0x800000FF.
        touch(panel.alphaCheckered, 0, panel.alphaCheckered.getMeasuredHeight() / 2f);
        assertEquals(128, panel.brushObject.getAlpha());
        assertEquals(0x800000FF, panel.getArgb());

        // Changing the size must keep both colour and alpha as they were.
        panel.sizeSeekBar.setProgress(22);
        assertEquals(22, panel.brushObject.getSize());
        assertEquals(0x800000FF, panel.brushObject.getColor());
    }

    @Test
    public void specialBrushesLockTheColourControlsOthersUnlock() {
        open(null);
        // Row 2, icon 1 is the confetti brush. It shows both lock overlays and disables the size
        // and hue controls.
        brushIcon(panel, 2, 1).performClick();
        assertTrue(panel.brushObject instanceof ConfettiRenderer);
        assertEquals(R.drawable.draw_on_photo_lib_btn_brush_14_normal, panel.brushObject.getResId());
        assertEquals(View.VISIBLE, panel.colorLockLayout.getVisibility());
        assertEquals(View.VISIBLE, panel.lockLayout.getVisibility());
        assertFalse(panel.sizeSeekBar.isEnabled());
        assertFalse(panel.hueView.isEnabled());

        // The bubble and DrawingEngine brushes in the same row also keep the colour controls
        // locked.
        brushIcon(panel, 2, 3).performClick();
        assertTrue(panel.brushObject instanceof BubbleView);
        brushIcon(panel, 2, 4).performClick();
        assertTrue(panel.brushObject instanceof DrawingEngine);
        assertFalse(panel.satBriView.isEnabled());

        // A plain marker brush hides the lock and turns the controls back on.
        brushIcon(panel, 0, 0).performClick();
        assertTrue(panel.brushObject instanceof MarkerBrush);
        assertEquals(View.GONE, panel.colorLockLayout.getVisibility());
        assertTrue(panel.sizeSeekBar.isEnabled());
    }

    @Test
    public void unknownBrushIdKeepsThePreviousBrush() {
        open(null);
        brushIcon(panel, 1, 2).performClick();
        BrushObject eraser = panel.brushObject;
        assertTrue(eraser instanceof EraserBrush);
        // 12345 matches no brush id, so the eraser chosen above must stay as the same object.
        panel.selectBrush(12345);
        assertSame(eraser, panel.brushObject);
    }

    @Test
    public void cancelHandsNullAndCloses() {
        open(null);
        touch(panel.noButton, 1, 1);
        // Cancel is driven by a raw down-then-up touch pair, not by performClick.
        panel.noButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1, cancels);
        assertEquals(1, hostBrushes.size());
        // A cancel hands the host null rather than a brush, and the listener receives no colour.
        assertNull(hostBrushes.get(0));
        assertTrue(pickedColors.isEmpty());
        assertEquals(View.GONE, panel.getRootView().getVisibility());
        assertFalse(panel.isPanelVisible());
    }

    @Test
    public void savedBrushComesBackWhenOpenedAgain() {
        // Settings for brush 5 with size and scale 22 and opaque green, expected to come back as a
        // DottedBrush.
        BrushSettings settings = new BrushSettings();
        settings.setBrushId(R.drawable.draw_on_photo_lib_btn_brush_5_normal);
        settings.setSize(22);
        settings.setColor(0xFF00FF00);
        settings.setAlpha(255);
        settings.setSizeScale(22);
        ColorPreferences.saveColor(RuntimeEnvironment.getApplication(), 0xFF00FF00);
        open(settings);
        assertTrue(panel.brushObject instanceof DottedBrush);
        assertEquals(0xFF00FF00, panel.brushObject.getColor());
        assertEquals(22, panel.brushObject.getSize());
        // The seek bar is restored from the saved size as well as the brush.
        assertEquals(22, panel.sizeSeekBar.getProgress());
    }
}
