/*
 * Runs the service under Robolectric and checks what onHandleIntent leaves behind.
 * Activity-recognition intents must be relayed as a local broadcast, which the receiver registered
 * in setUp catches. Configuration intents must record a last-run time in the preferences opened in
 * setUp. The main looper is idled after handling because local broadcasts are delivered through
 * it; without that step the received list would still be empty. The other tests cover throttled
 * reruns, the limited ad tracking setting and inputs that must change nothing.
 */
package com.appnext.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OperationServiceTest {
    /**
     * Used as both the extra's key and its value. As activityIntentWithoutResultSendsNothing
     * shows, an extra with a different value is not relayed.
     */
    private static final String DETECTED = "com.appnext.sdk.DETECTED_ACTIVITIES";
    /**
     * Every intent the local receiver gets, in arrival order. JUnit makes a new test instance for
     * each test, so each test starts with an empty list.
     */
    private final List<Intent> received = new ArrayList<>();
    private OperationService service;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION"));
        service = Robolectric.setupService(OperationService.class);
        prefs = context.getSharedPreferences("appnext_prefs", Context.MODE_PRIVATE);
    }

    private static Intent config(String json) {
        return new Intent().putExtra("config_data_obj", json);
    }

    @Test
    public void relaysDetectedActivitiesAsLocalBroadcast() {
        ArrayList<DetectedActivity> activities = new ArrayList<>();
        activities.add(new DetectedActivity(DetectedActivity.WALKING, 80));
        // ActivityRecognitionResult is read from this extra key. 1000 and 500 are the result's
        // time values.
        Intent intent = new Intent().putExtra(DETECTED, DETECTED)
                .putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
                        new ActivityRecognitionResult(activities, 1000L, 500L));
        service.onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        List<?> relayed = (List<?>) received.get(0).getSerializableExtra("com.appnext.sdk.ACTIVITIES_EXTRA");
        assertEquals(DetectedActivity.WALKING, ((DetectedActivity) relayed.get(0)).getType());
    }

    @Test
    public void activityIntentWithoutResultSendsNothing() {
        // Two cases that must send nothing: the right marker with no result, and a marker whose
        // value does not match.
        service.onHandleIntent(new Intent().putExtra(DETECTED, DETECTED));
        service.onHandleIntent(new Intent().putExtra(DETECTED, "other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
        assertFalse(OperationService.isActivityIntent(null));
    }

    @Test
    public void configRunIsRecordedAndIntervalRunsAreThrottled() {
        String json = "{\"key\":\"op1\",\"mode\":\"collect\",\"schedule_type\":\"interval\"}";
        service.onHandleIntent(config(json));
        long first = prefs.getLong("op1_lastupdate", 0L);
        assertTrue(first > 0);

        // 42 ms after the epoch is far in the past, so the next run falls well outside any
        // throttle window.
        prefs.edit().putLong("op1_lastupdate", 42L).apply();
        service.onHandleIntent(config(json));
        long second = prefs.getLong("op1_lastupdate", 0L);
        assertTrue("a run long after the last one goes ahead", second > 42L);

        // Runs right after the second call, so it falls inside the throttle window and must leave
        // the stored time unchanged.
        service.onHandleIntent(config(json));
        assertEquals("a run within 4 s is skipped", second, prefs.getLong("op1_lastupdate", 0L));
    }

    @Test
    public void limitedTrackingStoresOnlyTheFlag() {
        // Turns the secure setting on before the run. The run must then record only the "lat" flag
        // and no last-run time for op2.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "limit_ad_tracking", 1);
        service.onHandleIntent(config("{\"key\":\"op2\"}"));
        assertTrue(prefs.getBoolean("lat", false));
        assertFalse(prefs.contains("op2_lastupdate"));
    }

    @Test
    public void badConfigEndsQuietly() {
        // Unparsable JSON, a config without a key and a null intent must each return without
        // throwing and without writing any preference.
        service.onHandleIntent(config("not json"));
        service.onHandleIntent(config("{\"mode\":\"interval\"}"));
        service.onHandleIntent(null);
        assertTrue(prefs.getAll().isEmpty());
    }
}
