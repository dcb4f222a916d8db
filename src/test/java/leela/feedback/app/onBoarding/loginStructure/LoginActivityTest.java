/*
 * Tests login against the stub server, both through the view model directly and through the
 * screens. The direct test waits for success and then checks what the login chain stored: store
 * id, device registration, allowed forms, settings, and image files byte-identical to what the
 * server serves. The screen tests go from onboarding to login and try empty input, a wrong
 * password and the right one in turn. They also check that a login running across an activity
 * recreation still finishes the new instance.
 */
package leela.feedback.app.onBoarding.loginStructure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.AppTestSupport;
import leela.feedback.app.Database.FeedbackFormDB;
import leela.feedback.app.Database.FeedbackOptionDB;
import leela.feedback.app.R;
import leela.feedback.app.models.FeedbackForm;
import leela.feedback.app.onBoarding.OnBoardingActivity;
import leela.feedback.app.preferences.FellaDirectoryPaths;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.SettingsTextPreferences;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.welcomeActivityStructure.WelcomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
    public void loginChainStoresTheStoreSettingsAndImagesBeforeSuccess() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // A bare host activity is enough here; two separate progress dialogs are passed in.
        new LoginActivityViewModel().validateData(host, new LoginCallbacks() {
            @Override
            public void onSuccess() {
                // Reading the logged-in flag inside the callback checks it is already set when
                // success is reported.
                results.add("success " + new UserPreferences(host).getIsLogged());
            }

            @Override
            public void onFailure(String error) {
                results.add(error);
            }
        }, new ProgressDialog(host), new ProgressDialog(host), AppTestSupport.SEED_USERNAME, AppTestSupport.SEED_PASSWORD);
        AppTestSupport.idleUntil(() -> !results.isEmpty());
        assertEquals("[success true]", results.toString());

        assertEquals(7, new UserPreferences(host).getStoreId());
        // Registered once the store data was stored: it counts the store's two employees.
        assertEquals(2, server.lastDeviceRegistration().get("employees").getAsInt());
        // The allowed-forms answer runs beside the settings chain.
        AppTestSupport.idleUntil(() -> FeedbackFormDB.getInstance(host).feedbackFormDao().getFeedbackFormByPk("12").isAllowed());
        List<String> allowed = new ArrayList<>();
        for (FeedbackForm form : FeedbackFormDB.getInstance(host).feedbackFormDao().getAllFeedbackForm()) {
            allowed.add(form.getPk() + " " + form.getTitle());
        }
        assertEquals("[11 Dine-in feedback, 12 Takeaway survey]", allowed.toString());

        // Account overrides over the server's defaults.
        SettingsBoolPreferences bools = new SettingsBoolPreferences(host);
        assertTrue(bools.isDob() && bools.isBillDetails() && bools.isEmployee_selection());
        assertFalse(bools.isDoa() || bools.isNo_emp_mode() || bools.isOpenFeedbackBanner());
        SettingsTextPreferences texts = new SettingsTextPreferences(host);
        assertEquals("Welcome to Leela Cafe", texts.getWelcomeMessage());
        assertEquals("Thank you for your feedback", texts.getThankyouMessage());

        // Each picture lands under the name the screens read it by.
        FellaDirectoryPaths paths = new FellaDirectoryPaths();
        // Each pair is a local path and the media name the server serves it under; the last path
        // comes from option 1015's stored row, so option images are downloaded too.
        String[][] files = {{paths.getWelcomeImagePath(), "welcome"}, {paths.getThankYouImagePath(), "thankyou"},
                {paths.getRateOnePath(), "rate1"}, {paths.getRateThreePath(), "rate3"}, {paths.getRateFivePath(), "rate5"},
                {paths.getBrandingPath(), "branding"}, {paths.getOwnerPath(), "owner"},
                {FeedbackOptionDB.getInstance(host).feedbackOptionDao().getOptionsByPk(1015).getImagePath(), "option"}};
        for (String[] file : files) {
            // Fetches the served copy over HTTP and compares its bytes with the file on disk,
            // naming the image in the failure message.
            try (InputStream served = new URL(server.baseUrl() + "media/" + file[1] + ".png").openStream()) {
                assertArrayEquals(file[1], served.readAllBytes(), Files.readAllBytes(new File(file[0]).toPath()));
            }
        }
        // No banner file is expected, in line with the banner flag asserted off above.
        assertFalse(new File(paths.getOpenFeedbackBannerPath()).exists());
    }

    @Test
    public void loginFromOnboardingOpensTheWelcomeScreenOnlyForTheRightPassword() {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // The onboarding login button starts LoginActivity, which is taken here as the next
        // started activity.
        onBoarding.findViewById(R.id.onBoardingLoginButton).performClick();
        LoginActivity login = AppTestSupport.startNext(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // With empty fields the result is a toast and no request, shown by the absent device
        // registration.
        root.findViewById(R.id.loginButton).performClick();
        assertEquals("Please provide input", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastDeviceRegistration());

        AppTestSupport.type(root, R.id.loginUsernameInput, AppTestSupport.SEED_USERNAME);
        AppTestSupport.type(root, R.id.loginPasswordInput, "wrong-password");
        root.findViewById(R.id.loginButton).performClick();
        // The wrong password is reported asynchronously, so the test idles until the toast shows;
        // the screen stays open and nothing is started.
        AppTestSupport.idleUntil(() -> "Invalid Credentials!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(app.getNextStartedActivity());

        // Only the password is retyped; the username from the failed try is reused.
        AppTestSupport.type(root, R.id.loginPasswordInput, AppTestSupport.SEED_PASSWORD);
        root.findViewById(R.id.loginButton).performClick();
        AppTestSupport.idleUntil(() -> app.peekNextStartedActivity() != null);
        // Success starts WelcomeActivity, finishes the login screen and leaves the user stored as
        // logged in.
        assertEquals(WelcomeActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(new UserPreferences(login).getIsLogged());
    }

    @Test
    public void loginRunningWhileTheScreenIsRecreatedFinishesTheNewScreen() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        AppTestSupport.type(root, R.id.loginUsernameInput, AppTestSupport.SEED_USERNAME);
        AppTestSupport.type(root, R.id.loginPasswordInput, AppTestSupport.SEED_PASSWORD);
        root.findViewById(R.id.loginButton).performClick();
        // The first instance's spinner is kept so it can be told apart from the one shown after
        // recreation.
        Dialog spinner = ShadowDialog.getLatestDialog();
        // Recreation happens while the login request is still in flight.
        LoginActivity rotated = controller.recreate().get();
        assertTrue(ShadowDialog.getLatestDialog() != spinner && ShadowDialog.getLatestDialog().isShowing());   // its own spinner
        // The result must reach the recreated instance: the test waits for login to complete, then
        // expects that instance, not the destroyed one, to be finishing.
        AppTestSupport.idleUntil(() -> new UserPreferences(rotated).getIsLogged());
        assertTrue(rotated.isFinishing());
    }
}
