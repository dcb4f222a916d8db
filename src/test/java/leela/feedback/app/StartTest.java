/*
 * Launches the app twice against a stub server that is started before the test and stopped after
 * it. With no login, the launch activity is expected to hand over to the splash screen and then to
 * onboarding. After logging in, splash is expected to lead to the welcome screen with its
 * navigation host.
 */
package leela.feedback.app;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import leela.feedback.app.onBoarding.OnBoardingActivity;
import leela.feedback.app.splashStructure.SplashScreen;
import leela.feedback.app.welcomeActivityStructure.WelcomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
    public void newUserStartsOnOnboardingAndLoggedInUserOnWelcome() {
        Robolectric.buildActivity(FakeActivity.class).setup();
        AppTestSupport.startNext(SplashScreen.class);
        AppTestSupport.startNext(OnBoardingActivity.class);

        AppTestSupport.logIn();
        Robolectric.buildActivity(FakeActivity.class).setup();
        AppTestSupport.startNext(SplashScreen.class);
        // For a logged-in user the next start is not immediate, so the test idles until one is
        // queued before taking it.
        AppTestSupport.idleUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WelcomeActivity welcome = AppTestSupport.startNext(WelcomeActivity.class);
        assertTrue(welcome.findViewById(R.id.welcomeNavHost) != null);
    }
}
