package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Files and waiting shared by the editor tool tests. */
final class ToolsTestUtil {
    private ToolsTestUtil() {
    }

    /** Writes a w x h PNG into the cache: left half `left`, right half `right`; returns its path. */
    static String photo(String name, int w, int h, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, x < w / 2 ? left : right);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Runs the main looper until the condition holds (background work such as AsyncTasks and Glide). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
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
}
