// Stand-in for appnext's config parser (the ad SDK is not rebuilt here). It reads
// {"key": "...", "mode": "...", "schedule_type": "..."} and gives null for anything without a key.
package com.appnext.base.utils;

import com.appnext.base.data.model.ConfigData;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {
    private static final ConfigParser INSTANCE = new ConfigParser();

    public static ConfigParser getInstance() {
        return INSTANCE;
    }

    public static ConfigData parseConfig(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            String key = object.optString("key", "");
            if (key.isEmpty()) {
                return null;
            }
            return new ConfigData(key, object.optString("mode", null), object.optString("schedule_type", null));
        } catch (JSONException e) {
            return null;
        }
    }
}
