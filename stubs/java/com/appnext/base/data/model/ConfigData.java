// Stand-in for appnext's operation config (the ad SDK is not rebuilt here): the values of one
// parsed config.
package com.appnext.base.data.model;

public class ConfigData {
    private final String key;
    private final String mode;
    private final String scheduleType;

    public ConfigData(String key, String mode, String scheduleType) {
        this.key = key;
        this.mode = mode;
        this.scheduleType = scheduleType;
    }

    public String getKey() {
        return key;
    }

    public String getMode() {
        return mode;
    }

    public String getScheduleType() {
        return scheduleType;
    }
}
