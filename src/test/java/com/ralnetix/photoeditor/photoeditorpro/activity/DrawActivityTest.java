/*
 * Tests DrawActivity stamping pictures into rl_content_root along a drag, once a stamp has been
 * picked from the gridColorFrame strip. The gap setting decides how far apart the stamps are
 * placed. Setup waits until main_image has a drawable before touching the screen. Saving flattens
 * the stamps onto the photo, while reset and back clear them.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {
    private DrawActivity activity;
    private ViewGroup stamps;

    @Before
    public void start() throws Exception {
        String path = ToolsTestUtil.photo("draw.png", 60, 60, Color.GREEN, Color.GREEN);
        activity = Robolectric.buildActivity(DrawActivity.class, new Intent().putExtra("path", path)).setup().get();
        ToolsTestUtil.waitFor(() -> ((ImageView) activity.findViewById(R.id.main_image)).getDrawable() != null);
        stamps = activity.findViewById(R.id.rl_content_root);
    }

    private void drag(float x0, float x1, float x2) {
        // Every drag stays on row 80 and repeats its first and last points, so it starts and ends
        // without moving.
        ToolsTestUtil.gesture(stamps, x0, 80, x0, 80, x1, 80, x2, 80, x2, 80);
    }

    @Test
    public void stampsAlongTheDragAreSavedWithThePhoto() throws Exception {
        ToolsTestUtil.tapStrip(activity, R.id.gridColorFrame, 0);
        drag(100, 170, 240);
        // Dragging from 100 to 240 gives two stamps, at 170 and 240 as the pixel checks show, so
        // the down point itself gets no stamp.
        assertEquals(2, stamps.getChildCount());
        Bitmap out = ToolsTestUtil.save(activity);
        assertEquals(0xFFF44336, out.getPixel(170, 80));
        assertEquals(0xFFF44336, out.getPixel(240, 80));
        // (160, 200) is well off the drag row, so the photo still shows there.
        assertEquals(Color.GREEN, out.getPixel(160, 200));
    }

    @Test
    public void gapFloorResetAndBack() {
        drag(100, 170, 240);
        // With no stamp picked, a drag adds nothing.
        assertEquals(0, stamps.getChildCount());
        ToolsTestUtil.tapStrip(activity, R.id.gridColorFrame, 0);
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.ivGapPlus).performClick();
        }
        // Three presses of gap plus reach 50.
        assertEquals(50, activity.gap);
        // 80 to 135 covers 55 pixels, which is more than one gap of 50, so exactly one stamp is
        // placed.
        drag(80, 80, 135);
        assertEquals(1, stamps.getChildCount());
        activity.findViewById(R.id.ivReset).performClick();
        assertEquals(0, stamps.getChildCount());
        drag(80, 80, 135);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The drag just before back had added a stamp; back removes it as well as answering
        // cancelled.
        assertEquals(0, stamps.getChildCount());
    }
}
