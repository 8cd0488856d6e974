// Stand-in for the ads SDK's exception reporter: logs a report and keeps the last one.
package unnamed;

import android.util.Log;

public final class ExceptionReporter {
    private static final ExceptionReporter INSTANCE = new ExceptionReporter();
    public Throwable lastError;

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(Throwable error, String where) {
        Log.w("Ads", where, error);
        lastError = error;
    }
}
