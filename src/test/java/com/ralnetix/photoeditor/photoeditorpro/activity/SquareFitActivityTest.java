package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.*;
import android.widget.*;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareFitActivityTest {

    private SquareFitActivity start() throws Exception {
        String path = ToolsTestUtil.photo("square.png", 40, 40, Color.RED, Color.RED);
        SquareFitActivity activity = Robolectric.buildActivity(SquareFitActivity.class,
                new Intent().putExtra("path", path)).setup().get();
        ToolsTestUtil.waitFor(() -> ((ImageView) activity.findViewById(R.id.top_image)).getDrawable() != null);
        return activity;
    }

    @Test
    public void colourBackgroundWithTheMovedPhoto() throws Exception {
        SquareFitActivity activity = start();
        activity.findViewById(R.id.layout_color).performClick();
        ToolsTestUtil.tapStrip(activity, R.id.background_recyclerview, 3);
        ToolsTestUtil.gesture(activity.findViewById(R.id.top_image), 10, 10, 40, 10, 40, 10);
        Bitmap out = ToolsTestUtil.save(activity);
        int c = out.getWidth() / 2;
        assertEquals(out.getWidth(), out.getHeight());
        assertEquals(0xFFF44336, out.getPixel(2, 2));
        assertEquals(0xFFF44336, out.getPixel(c - 15, c));
        assertEquals(Color.RED, out.getPixel(c + 45, c));
    }

    @Test
    public void pickedBackgroundLeavesTheResultFileAlone() throws Exception {
        ToolsTestUtil.photo("image.png", 4, 4, Color.GREEN, Color.GREEN);
        SquareFitActivity activity = start();
        ToolsTestUtil.tapStrip(activity, R.id.background_recyclerview, 0);
        assertEquals(4, ToolsTestUtil.cacheImage("image.png").getWidth());
        Bitmap out = ToolsTestUtil.save(activity);
        int c = out.getWidth() / 2;
        assertEquals(0xFF3F51B5, out.getPixel(2, 2));
        assertEquals(Color.RED, out.getPixel(c, c));
    }
}
