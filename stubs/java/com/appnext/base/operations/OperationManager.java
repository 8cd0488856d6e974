// Stand-in for appnext's operation runner (the ad SDK is not rebuilt here): it runs no network or
// data collection, only records the time of each config's run, which the service's throttle reads.
package com.appnext.base.operations;

import android.os.Bundle;

import com.appnext.base.data.model.ConfigData;
import com.appnext.base.utils.Prefs;

public class OperationManager {
    private static final OperationManager INSTANCE = new OperationManager();

    public static OperationManager getInstance() {
        return INSTANCE;
    }

    public void runOperation(String name, ConfigData config, Bundle extras) {
        Prefs.getInstance().putLong(config.getKey() + "_lastupdate", System.currentTimeMillis());
    }
}
