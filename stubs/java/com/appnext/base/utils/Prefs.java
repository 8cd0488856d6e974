// Stand-in for appnext's internal preference store (the ad SDK is not rebuilt here): one
// SharedPreferences file; before init, reads give the default and writes are dropped.
package com.appnext.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static final Prefs INSTANCE = new Prefs();
    private SharedPreferences preferences;

    public static Prefs getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("appnext_prefs", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public void putLong(String key, long value) {
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public long getLong(String key, long defaultValue) {
        return preferences == null ? defaultValue : preferences.getLong(key, defaultValue);
    }
}
