// Stand-in for appnext's internal data store (the ad SDK is not rebuilt here): it collects and
// keeps no data.
package com.appnext.base.data.store;

import android.content.Context;

public class DataStore {
    public static void init(Context context) {
    }
}
