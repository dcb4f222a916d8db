package leela.feedback.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import leela.feedback.app.onBoarding.loginStructure.LoginActivity;
import leela.feedback.app.preferences.UserPreferences;

/**
 * Steps the app's Robolectric tests share: waiting on the main looper, following started
 * activities, and logging in with the stand-in server's seed account.
 */
public final class AppTestSupport {

    public static final String SEED_USERNAME = "demo";
    public static final String SEED_PASSWORD = "demo1234";

    private AppTestSupport() {
    }

    /**
     * Runs the main looper, where Volley, AsyncTask and the socket hand their results, until the
     * condition holds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        loopUntil(Duration.ZERO, condition);
    }

    /**
     * The same, letting the looper's clock move on 50 ms a round (layout frames, timers, delayed
     * posts).
     */
    public static void advanceUntil(BooleanSupplier condition) {
        loopUntil(Duration.ofMillis(50), condition);
    }

    private static void loopUntil(Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every view of the type under the view, the view itself included, in layout order. */
    public static <T> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts of every TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : all(view, TextView.class)) out.add(text.getText().toString());
        return out;
    }

    /** The id of the screen the welcome activity's flow shows. */
    public static int destination(Activity welcome) {
        return Navigation.findNavController(welcome, R.id.welcomeNavHost).getCurrentDestination().getId();
    }

    /**
     * Creates and resumes the activity the app started last, which must be of the given type.
     */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Logs in through the login screen, which syncs the store's data, settings and images.
     */
    public static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.loginUsernameInput, SEED_USERNAME);
        type(root, R.id.loginPasswordInput, SEED_PASSWORD);
        root.findViewById(R.id.loginButton).performClick();
        idleUntil(() -> new UserPreferences(login).getIsLogged());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
