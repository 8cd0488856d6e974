// Stand-in for appnext's error logger (the ad SDK is not rebuilt here): writes to the log.
package com.appnext.core;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable e) {
        Log.e("appnext", "operation failed", e);
    }
}
