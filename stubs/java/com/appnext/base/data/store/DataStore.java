// Stand-in for appnext's internal data store (the ad SDK is not rebuilt here): keeps the
// application context; it collects no data.
package com.appnext.base.data.store;

import android.content.Context;

public class DataStore {
    private static Context context;

    public static void init(Context context) {
        DataStore.context = context.getApplicationContext();
    }
}
