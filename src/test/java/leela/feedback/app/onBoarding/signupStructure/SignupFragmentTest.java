/*
 * Tests sign-up against the stub server, first through the view model and then through the
 * onboarding screens. The helper wraps a given username and password in fixed business details,
 * runs attemptSignUp and returns the callback results as a string. One test uses it to create an
 * account, check what was stored locally, and see a second sign-up with the same username fail.
 * The screen test steps through sector choice, business details and account details, checks the
 * validation toasts, and recreates the activity mid-request to check the result still reaches the
 * new instance.
 */
package leela.feedback.app.onBoarding.signupStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.AppTestSupport;
import leela.feedback.app.Database.FeedbackFormDB;
import leela.feedback.app.R;
import leela.feedback.app.onBoarding.OnBoardingActivity;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.welcomeActivityStructure.WelcomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignupFragmentTest {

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
    public void signupCreatesTheStoreThenSyncsItAndATakenUsernameFails() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("[success]", signUp(host, "meera", "secret12"));

        UserPreferences user = new UserPreferences(host);
        assertTrue(user.getIsLogged());
        assertEquals("meera", user.getUserName());
        assertEquals(server.tokenOf("meera"), user.getAuthToken());
        // Name and sector are joined; the stored name is the company name alone, without the store
        // name.
        assertEquals("Meera Bakes Restaurant", user.getUserPreferenceName() + " " + user.getUserPreferenceSector());
        // The form pk saved as selected must resolve to a locally stored form with this title.
        assertEquals("Customer feedback",
                FeedbackFormDB.getInstance(host).feedbackFormDao().getFeedbackFormByPk(user.getSelectedFeedbackFormPk()).getTitle());
        // A new account is expected to start in no-employee mode.
        assertTrue(new SettingsBoolPreferences(host).isNo_emp_mode());

        // Reusing the username ends in onFailed with this message.
        assertEquals("[Error while create user!]", signUp(host, "meera", "another1"));
    }

    private static String signUp(Activity host, String username, String password) {
        SignupDetails details = new SignupDetails();
        details.setCompanySector("Restaurant");
        details.setCompanyName("Meera Bakes");
        details.setStoreName("Hill Road");
        details.setUserName(username);
        details.setUserEmail(username + "@example.com");
        details.setUserPhone("+919876543210");
        details.setUserPassword(password);
        List<String> results = new ArrayList<>();
        new SignupFragmentViewModel().attemptSignUp(host, new SignupCallbacks() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailed(String message) {
                results.add(message);
            }
        }, details, new ProgressDialog(host), new ProgressDialog(host));
        AppTestSupport.idleUntil(() -> !results.isEmpty());
        return results.toString();
    }

    @Test
    public void signupFromOnboardingChecksEachStepThenOpensTheWelcomeScreen() {
        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        OnBoardingActivity onBoarding = controller.get();
        onBoarding.findViewById(R.id.onBoardingSignupButton).performClick();
        // The main looper is idled so the navigation from the click has run before the destination
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = onBoarding.getWindow().getDecorView();
        assertEquals(R.id.signupFragment,
                Navigation.findNavController(onBoarding, R.id.onBoardingNavHost).getCurrentDestination().getId());

        RecyclerView sectors = root.findViewById(R.id.signupRecyclerView);
        // The list is measured and laid out at a fixed size so item view holders exist; without
        // layout, position 6 would have no holder to click.
        sectors.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        sectors.layout(0, 0, 1000, 2000);
        // Position 6 is the sector later expected stored as Hotel; choosing it reveals the
        // business details step.
        sectors.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.signupBusinessDetailsContainer).getVisibility());

        // This company name is rejected with the generic invalid-input toast.
        AppTestSupport.type(root, R.id.signupCompanyNameInput, "Inn ");
        root.findViewById(R.id.signupNextButton).performClick();
        assertEquals("Invalid input!", ShadowToast.getTextOfLatestToast());
        AppTestSupport.type(root, R.id.signupCompanyNameInput, "Hill Inn");
        AppTestSupport.type(root, R.id.signupStoreNameInput, "Lake Side");
        root.findViewById(R.id.signupNextButton).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.signupAdditionalDetailsContainer).getVisibility());

        AppTestSupport.type(root, R.id.signupUsernameInput, "hillinn");
        // Every field is valid except the email, which differs from the accepted one below only by
        // lacking ".com", so no account may be created.
        AppTestSupport.type(root, R.id.signupEmailInput, "hillinn@example");
        AppTestSupport.type(root, R.id.signupPhoneInput, "9876543210");
        AppTestSupport.type(root, R.id.signupPasswordInput, "secret12");
        AppTestSupport.type(root, R.id.signupConfirmPasswordInput, "secret12");
        root.findViewById(R.id.signupCreateButton).performClick();
        assertEquals("Invalid email address!", ShadowToast.getTextOfLatestToast());
        assertNull(server.tokenOf("hillinn"));

        AppTestSupport.type(root, R.id.signupEmailInput, "hillinn@example.com");
        root.findViewById(R.id.signupCreateButton).performClick();
        // Recreating while the request runs checks that the result is delivered to the new
        // instance, which must end up finishing.
        OnBoardingActivity rotated = controller.recreate().get();   // while signing up
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppTestSupport.idleUntil(() -> app.peekNextStartedActivity() != null);
        assertEquals(WelcomeActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(rotated.isFinishing());
        assertNotNull(server.tokenOf("hillinn"));
        // Preferences are shared across instances, so reading through the destroyed first activity
        // still sees the sector stored by the run.
        assertEquals("Hotel", new UserPreferences(onBoarding).getUserPreferenceSector());
    }
}
