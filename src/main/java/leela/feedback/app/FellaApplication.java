/*
 * Runs once per process before any activity and sets up crash reporting, Firebase and a wake lock
 * that keeps the screen on. It then fills two static fields that other code reads: a shared Volley
 * request queue and the auth token copied from stored preferences. The token is read only here, so
 * a later change in preferences does not reach authToken unless something assigns it again. On
 * Android 8.0 and later it also registers the notification channel for CSV downloads.
 */
package leela.feedback.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.PowerManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;

import io.fabric.sdk.android.Fabric;

import leela.feedback.app.preferences.UserPreferences;

public class FellaApplication extends Application {
    private UserPreferences userPreferences;
    public static RequestQueue requestQueue;
    public static String authToken;
    private PowerManager.WakeLock wakeLock;
    public static final String CHANNEL_1_ID = "csv_download_notification";

    @Override
    public void onCreate() {
        super.onCreate();
        // Crashlytics is started first so that failures in the steps below can be reported.
        Fabric.with(getApplicationContext(), new Crashlytics());
        userPreferences = new UserPreferences(getApplicationContext());
        FirebaseApp.initializeApp(getApplicationContext());
        //keeps the screen on
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "myApp:fellaApplication");
        // The timeout makes the lock release itself after 5 × 60 × 60 × 1000 = 18,000,000 ms, even
        // if release is never called.
        wakeLock.acquire(5 * 60 * 60 * 1000L);  //(5 hours)
        // The user name comes from stored preferences; the email is a fixed placeholder.
        Crashlytics.setUserName(userPreferences.getUserName());
        Crashlytics.setUserEmail("NA");
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        authToken = userPreferences.getAuthToken();
        createNotificationChannels();
    }

    private void createNotificationChannels() {
        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel1 = new NotificationChannel(
                    CHANNEL_1_ID, "CSV Download",
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel1.enableLights(true);
            channel1.enableVibration(true);
            channel1.canShowBadge();
            channel1.setDescription("This Notification Channel Provides you the Path of CSV file and lets you View the file.");

            NotificationManager manager = getSystemService(NotificationManager.class);
            // Running this on every launch with the same id does not create a second channel.
            manager.createNotificationChannel(channel1);
        }
    }

}
