/*
 * Checks the application's startup state under Robolectric: the notification channel, the request
 * queue and the default token "NA". It also checks that running onCreate again loads the token
 * saved in UserPreferences.
 */
package leela.feedback.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import leela.feedback.app.preferences.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class FellaApplicationTest {

    @Test
    public void applicationStartsAsTheManifestDeclares() {
        FellaApplication app = (FellaApplication) RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(FellaApplication.CHANNEL_1_ID));
        assertNotNull(FellaApplication.requestQueue);
        assertEquals("NA", FellaApplication.authToken);

        new UserPreferences(app).setAuthToken("stored-token");
        // Runs startup again by hand, so the token saved just above is picked up.
        app.onCreate();
        assertEquals("stored-token", FellaApplication.authToken);
    }
}
