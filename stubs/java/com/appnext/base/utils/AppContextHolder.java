// Stand-in for appnext's internal context holder (the ad SDK is not rebuilt here): keeps the
// application context.
package com.appnext.base.utils;

import android.content.Context;

public class AppContextHolder {
    private static Context context;

    public static void init(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }
}
