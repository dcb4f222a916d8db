/*
 * Calls the splash view model twice and records which callback fires: first with no login, then
 * with preferences set as an earlier login leaves them. A new user must get newUser at once, and
 * no device registration is sent. A logged-in user must reach the welcome callback only once the
 * device is registered and stale local settings are replaced with the server's.
 */
package leela.feedback.app.splashStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.AppTestSupport;
import leela.feedback.app.FellaApplication;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.SettingsTextPreferences;
import leela.feedback.app.preferences.UserPreferences;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenViewModelTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newUserGetsOnboardingAndLoggedInUserRegistersAndSyncsBeforeWelcome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        SplashCallbacks callbacks = new SplashCallbacks() {
            @Override
            public void newUser() {
                calls.add("newUser");
            }

            @Override
            public void toWelcomeActivity() {
                calls.add("welcome");
            }
        };

        new SplashScreenViewModel().handleUser(context, callbacks);
        // The new-user answer is synchronous, since no idling happens before this check.
        assertEquals("[newUser]", calls.toString());
        // A short wait plus a looper idle gives any background work time to run, so the absent
        // registration is not just a timing artefact.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.lastDeviceRegistration());

        // What an earlier login left: the token, the store and settings the server has changed since.
        UserPreferences user = new UserPreferences(context);
        user.setIsLogged(true);
        user.setStoreId(7);
        user.setAuthToken(server.tokenOf(AppTestSupport.SEED_USERNAME));
        // The in-memory token is set as well as the stored one, so requests in this run carry the
        // seeded user's token.
        FellaApplication.authToken = user.getAuthToken();
        // These stale values must be overwritten by the sync: the welcome message and the
        // date-of-birth flag.
        new SettingsTextPreferences(context).setWelcomeMessage("Welcome (old)");
        new SettingsBoolPreferences(context).setDob(false);
        calls.clear();

        new SplashScreenViewModel().handleUser(context, callbacks);
        AppTestSupport.idleUntil(() -> !calls.isEmpty());
        assertEquals("[welcome]", calls.toString());
        assertEquals("Android", server.lastDeviceRegistration().get("device").getAsString());
        assertEquals("Welcome to Leela Cafe", new SettingsTextPreferences(context).getWelcomeMessage());
        assertTrue(new SettingsBoolPreferences(context).isDob());
    }
}
