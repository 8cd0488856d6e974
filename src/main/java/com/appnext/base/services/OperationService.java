/*
 * Handles intents sent to a background IntentService, which processes them one at a time on a
 * worker thread. An intent carrying the detected-activities marker is unpacked as an activity
 * recognition result, and its list of probable activities is re-sent as a local broadcast inside
 * the app. Any other intent is treated as a config job. The helper stores are initialised with the
 * application context, the config string is parsed and an interval throttle is checked. The named
 * operation is then handed to OperationManager along with the intent's extras.
 */
package com.appnext.base.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.appnext.base.data.model.ConfigData;
import com.appnext.base.utils.AppContextHolder;
import com.appnext.base.utils.ConfigParser;
import com.appnext.base.utils.Prefs;
import com.appnext.base.utils.DeviceUtils;
import com.appnext.base.operations.OperationManager;
import com.appnext.core.ErrorLogger;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OperationService extends IntentService {
    public static final String TAG = OperationService.class.getSimpleName();

    public OperationService() {
        super(OperationService.class.getName());
    }


    /**
     * Returns true only when the extras hold a string under the marker key whose value is that
     * same key text. A null intent, no extras, a missing key or any other value gives false.
     */
    public static boolean isActivityIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String extra = extras.getString("com.appnext.sdk.DETECTED_ACTIVITIES");
                if (extra != null) {
                    return extra.equals("com.appnext.sdk.DETECTED_ACTIVITIES");
                }
            }
        }
        return false;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (isActivityIntent(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            if (result != null) {
                ArrayList<DetectedActivity> activities = (ArrayList<DetectedActivity>) result.getProbableActivities();
                if (activities != null) {
                    Intent broadcast = new Intent("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION");
                    broadcast.putExtra("com.appnext.sdk.ACTIVITIES_EXTRA", activities);
                    // The local broadcast keeps the activity list inside this app's process, where
                    // receivers listen for the action string above.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
                }
            }
        } else {
            dispatchConfigIntent(intent);
        }
    }

    private void dispatchConfigIntent(Intent intent) {
        try {
            // The three stores are initialised before the tracking check, because the check's
            // outcome is written through Prefs.
            Prefs.getInstance().init(getApplicationContext());
            AppContextHolder.init(getApplicationContext());
            com.appnext.base.data.store.DataStore.init(getApplicationContext());

            // When DeviceUtils reports tracking as limited, the "lat" flag is stored and no config
            // is parsed or run.
            if (DeviceUtils.isTrackingLimited(getApplicationContext())) {
                Prefs.getInstance().putBoolean("lat", true);
                return;
            }

            String configDataObj = null;
            String action = null;
            Bundle extras = null;
            ConfigData cfg = null;

            if (intent != null) {
                configDataObj = intent.getStringExtra("config_data_obj");
                action = intent.getStringExtra("action");
                extras = intent.getExtras();

                // Parse config
                ConfigParser.getInstance();
                cfg = ConfigParser.parseConfig(configDataObj);
            }
            // A null intent leaves cfg null, and so does a parse that returns null; either case
            // ends the call with nothing run.
            if (cfg == null) {
                return;
            }

            // Throttle: skip if interval mode and ran in last 4 seconds
            String mode = cfg.getMode();
            // A null mode or the mode "monitoring" skips the throttle. Example: for an interval
            // schedule whose last update was stored 2500 ms ago, 2500 < 4000, so the call returns.
            // With no stored time, the default 0 makes the gap huge and the operation runs.
            if (mode != null && !mode.equalsIgnoreCase("monitoring")) {
                if ("interval".equalsIgnoreCase(cfg.getScheduleType())) {
                    long last = Prefs.getInstance().getLong(cfg.getKey() + "_lastupdate", 0L);
                    if (System.currentTimeMillis() - last < 4000L) {
                        return;
                    }
                }
            }

            // An explicit "action" extra wins; otherwise the config key names the operation.
            String actionName = (action == null) ? cfg.getKey() : action;
            OperationManager.getInstance().runOperation(actionName, cfg, extras);

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Same unpacking and local broadcast as the activity branch of onHandleIntent.
     */
    private void broadcastDetectedActivities(Intent intent) {
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        if (result != null) {
            ArrayList<DetectedActivity> activities = (ArrayList<DetectedActivity>) result.getProbableActivities();
            if (activities != null) {
                Intent broadcast = new Intent("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION");
                broadcast.putExtra("com.appnext.sdk.ACTIVITIES_EXTRA", activities);
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
            }
        }
    }
}
