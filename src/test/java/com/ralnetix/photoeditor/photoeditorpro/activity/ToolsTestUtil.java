/*
 * Helpers the tool tests share. One writes a two-colour PNG into the app cache; others send single
 * or multi-step touches, lay out a RecyclerView strip and tap an item, or save an editor screen
 * and read back its output. waitFor is the common wait: screens post their background results to
 * the main looper, so it idles that looper between polls.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.os.Looper;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import org.robolectric.*;

import java.io.*;
import java.util.concurrent.Callable;

/** Files, touches and waiting shared by the editor tool tests. */
public final class ToolsTestUtil {
    // a w x h PNG in the cache, left half `left`, right half `right`
    static String photo(String name, int w, int h, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        // Columns from w / 2 onward take `right`. For w = 120 that is columns 60 to 119; for an
        // odd width the left half is the narrower one.
        for (int x = w / 2; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, right);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 1000 polls with a 10 ms sleep, about ten seconds of wall time, before failing.
        // The condition is checked after each idle, so one that is already true returns on the
        // first pass.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static Bitmap cacheImage(String name) {
        return BitmapFactory.decodeFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).getPath());
    }

    static Bitmap save(Activity activity) throws Exception {
        // the screen is laid out (as it is before anyone can press Save) before the background snapshot
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shadowOf(activity).clickMenuItem(R.id.save);
        // Finishing marks the end of the background save; only then is image.png read back from
        // the cache.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return cacheImage("image.png");
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void gesture(View view, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair goes down, the last pair goes up and any pairs between move. A single
            // pair sends only ACTION_DOWN, and xy must hold an even number of values.
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
    }

    static void tapStrip(Activity activity, int id, int position) {
        RecyclerView strip = activity.findViewById(id);
        // Exact 320 by 64 specs and a matching layout bind only the items that fit that width; a
        // position outside it has no view holder.
        strip.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 320, 64);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
