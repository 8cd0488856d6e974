// Stand-in for the ads SDK's exception reporter: logs a report and keeps the last one.
package unnamed;

import android.util.Log;

public final class o20 {
    private static final o20 INSTANCE = new o20();
    public Throwable lastError;

    public static o20 g() {
        return INSTANCE;
    }

    public synchronized void e(Throwable error, String where) {
        Log.w("Ads", where, error);
        lastError = error;
    }
}
