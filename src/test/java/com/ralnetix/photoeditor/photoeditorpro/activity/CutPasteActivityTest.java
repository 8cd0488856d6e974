package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CutPasteActivityTest.DecodingMedia.class)
public class CutPasteActivityTest {
    /** Robolectric's own MediaStore.Images.Media.getBitmap answers a blank picture: decode the file instead. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    private CutPasteActivity activity;

    @Before
    public void start() throws Exception {
        String path = ToolsTestUtil.photo("cut.png", 40, 40, Color.RED, Color.BLUE);
        activity = Robolectric.buildActivity(CutPasteActivity.class,
                new Intent().putExtra("imageuri", Uri.fromFile(new File(path)).toString())).setup().get();
    }

    /** Traces the triangle (20,20) (100,20) (20,100) on the picture. */
    private void traceTriangle() {
        long t = SystemClock.uptimeMillis();
        float[] xy = {20, 20, 100, 20, 60, 60, 20, 100, 20, 20};
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xy[i], xy[i + 1], 0));
        }
    }

    private Bitmap cut(int button) {
        traceTriangle();
        activity.findViewById(R.id.cut).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("path");
        assertFalse(path.endsWith("image.png"));
        Bitmap out = BitmapFactory.decodeFile(path);
        assertEquals(80, out.getWidth());
        assertEquals(Color.RED, out.getPixel(10, 10));
        return out;
    }

    @Test
    public void noCutsTheTracedAreaWithAHardEdge() {
        Bitmap out = cut(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(255, Color.alpha(out.getPixel(35, 35)));
        assertEquals(0, Color.alpha(out.getPixel(45, 45)));
    }

    @Test
    public void yesFeathersTheEdge() {
        Bitmap out = cut(DialogInterface.BUTTON_POSITIVE);
        int alpha = Color.alpha(out.getPixel(40, 40));
        assertTrue(alpha > 40 && alpha < 215);
    }

    @Test
    public void resetClearsTheTraceSoCutOnlyAsksForOne() {
        traceTriangle();
        activity.findViewById(R.id.reset).performClick();
        activity.findViewById(R.id.cut).performClick();
        assertEquals("Please select area to crop", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
