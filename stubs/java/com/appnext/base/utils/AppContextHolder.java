// Stand-in for appnext's internal context holder (the ad SDK is not rebuilt here): nothing here
// reads the context, so it keeps none.
package com.appnext.base.utils;

import android.content.Context;

public class AppContextHolder {
    public static void init(Context context) {
    }
}
