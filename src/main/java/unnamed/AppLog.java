/*
 * Writes error messages to the Android log under the caller's tag. TAG supplies the app's own tag.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log tag and error log.
 */
public class AppLog {
    public static final String TAG = "PhotoEditor";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
