// Stand-in for appnext's device helper (the ad SDK is not rebuilt here): "limit ad tracking" is
// read from the secure setting of that name, off by default.
package com.appnext.base.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    public static boolean isTrackingLimited(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
    }
}
