package leela.feedback.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import leela.feedback.app.onBoarding.OnBoardingActivity;
import leela.feedback.app.onBoarding.loginStructure.LoginActivity;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.splashStructure.SplashScreen;
import leela.feedback.app.welcomeActivityStructure.WelcomeActivity;
import stubserver.StubServer;

/**
 * The start command (see README): runs the app in its host as Android starts it, against the
 * stand-in server, and saves a PNG of each screen it reaches under target/screens. A new user
 * sees onboarding and the login screen; with -Dstart.login=true the seed account logs in first
 * and the app starts on the welcome screen, takes a bill pushed over the socket and opens the first
 * feedback screen with the bill's ratings over it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp")
public class AppStart {

    private int shots;

    @Test
    public void start() throws IOException {
        StubServer server = StubServer.start();
        try {
            if (Boolean.getBoolean("start.login")) {
                AppTestSupport.logIn();
            }
            Robolectric.buildActivity(FakeActivity.class).setup();
            save(AppTestSupport.startNext(SplashScreen.class), "splash");
            AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next.getComponent().getClassName().equals(OnBoardingActivity.class.getName())) {
                OnBoardingActivity onBoarding = AppTestSupport.startNext(OnBoardingActivity.class);
                save(onBoarding, "onboarding");
                onBoarding.findViewById(R.id.onBoardingLoginButton).performClick();
                save(AppTestSupport.startNext(LoginActivity.class), "login");
            } else {
                WelcomeActivity welcome = AppTestSupport.startNext(WelcomeActivity.class);
                save(welcome, "welcome");
                // The shop's till pushes a bill to this store's tablet over the socket.
                int storeId = new UserPreferences(welcome).getStoreId();
                AppTestSupport.idleUntil(() -> server.socketsInStore(storeId) > 0);
                server.pushBill(storeId, "5531", "1200", "9876543210",
                        "{\"services\": [{\"name\": \"Food\"}], \"employees\": [{\"id\": 3, \"first_name\": \"Asha\"}]}");
                AppTestSupport.idleUntil(() -> WelcomeActivity.uploadingFeedback.getFeedbackStart() != 0);
                View root = welcome.getWindow().getDecorView();
                for (int id : new int[]{R.id.wel_frag_emp_sel_mode_button, R.id.frag_wel_no_emp_button}) {
                    if (root.findViewById(id).isShown()) {
                        root.findViewById(id).performClick();
                    }
                }
                save(welcome, "bill-ratings-over-the-first-feedback-screen");
            }
        } finally {
            server.stop();
        }
    }

    private void save(Activity activity, String name) throws IOException {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", ++shots + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
