/*
 * Tests CutPasteActivity cutting a traced shape out of a 40 by 40 photo that is handed in as a
 * file URI in the "imageuri" extra. A finger trace on cropView outlines a triangle, and the cut
 * button then opens a dialog. Its negative answer gives a hard edge and its positive answer
 * feathers the edge, and either way the result is a PNG whose path comes back in the "path" extra.
 * The reset test checks that an empty trace stops at a toast before any dialog appears.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutPasteActivityTest {
    private CutPasteActivity activity;

    @Before
    public void start() throws Exception {
        String path = ToolsTestUtil.photo("cut.png", 40, 40, Color.RED, Color.BLUE);
        activity = Robolectric.buildActivity(CutPasteActivity.class,
                new Intent().putExtra("imageuri", Uri.fromFile(new File(path)).toString())).setup().get();
    }

    private void traceTriangle() {
        // The points are x, y pairs: (20,20), (100,20), (60,60), (20,100) and back to (20,20).
        // This closes a right triangle whose corner is at the top left, 80 wide and 80 tall, which
        // is why the cut is 80 pixels wide. In output coordinates its slanted edge is the line x +
        // y = 80.
        ToolsTestUtil.gesture(activity.cropView, 20, 20, 100, 20, 60, 60, 20, 100, 20, 20);
    }

    private Bitmap cut(int button) {
        traceTriangle();
        activity.findViewById(R.id.cut).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("path");
        // The cut must go to its own file, not to the shared image.png.
        assertFalse(path.endsWith("image.png"));
        Bitmap out = BitmapFactory.decodeFile(path);
        assertEquals(80, out.getWidth());
        // (10, 10) sits well inside the triangle's corner.
        assertEquals(Color.RED, out.getPixel(10, 10));
        return out;
    }

    @Test
    public void noCutsTheTracedAreaWithAHardEdge() {
        Bitmap out = cut(DialogInterface.BUTTON_NEGATIVE);
        // (35, 35) gives 35 + 35 = 70, inside the x + y = 80 edge, so it is fully opaque; (45, 45)
        // gives 90, outside, so it is fully cleared.
        assertEquals(255, Color.alpha(out.getPixel(35, 35)));
        assertEquals(0, Color.alpha(out.getPixel(45, 45)));
    }

    @Test
    public void yesFeathersTheEdge() {
        int alpha = Color.alpha(cut(DialogInterface.BUTTON_POSITIVE).getPixel(40, 40));
        // (40, 40) lies exactly on the edge x + y = 80, so feathering leaves it partly
        // transparent; the range 40 to 215 rules out both a solid and a cleared pixel.
        assertTrue(alpha > 40 && alpha < 215);
    }

    @Test
    public void resetClearsTheTraceSoCutOnlyAsksForOne() {
        traceTriangle();
        activity.findViewById(R.id.reset).performClick();
        activity.findViewById(R.id.cut).performClick();
        // After reset, cut only shows this toast and opens no dialog.
        assertEquals("Please select area to crop", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
