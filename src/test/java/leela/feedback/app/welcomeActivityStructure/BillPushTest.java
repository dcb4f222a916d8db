/*
 * Drives WelcomeActivity under Robolectric while a StubServer pushes bills to store 7 over
 * socket.io. It checks that a pushed bill's service and employee ratings reach the uploaded
 * feedback. setUp logs in, turns off the bill-details screen and the referral feature, and clears
 * saved feedback; tearDown resets the static isFlash flag that a pushed bill sets. The helper
 * rateAPushedBillAndFinish pushes a bill, rates it on the overlay and walks the flow to the
 * thank-you screen. The first test calls it twice, once online and once with a refused token, to
 * cover offline storage and the dashboard sync; the second checks that the ratings screen survives
 * recreation.
 */
package leela.feedback.app.welcomeActivityStructure;

import static leela.feedback.app.AppTestSupport.all;
import static leela.feedback.app.AppTestSupport.texts;
import static leela.feedback.app.AppTestSupport.advanceUntil;
import static leela.feedback.app.AppTestSupport.destination;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.willy.ratingbar.RotationRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import leela.feedback.app.AppTestSupport;
import leela.feedback.app.Database.UploadingDatabase.OverallDB;
import leela.feedback.app.FellaApplication;
import leela.feedback.app.R;
import leela.feedback.app.networkingStructure.FeedbackDatabaseCalls;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import stubserver.StubServer;

/** A bill pushed over socket.io to the open welcome screen (feedback flash is on in the seed). */
@RunWith(RobolectricTestRunner.class)
public class BillPushTest {

    /**
     * The serialized services and employee_score, joined by a space, for the helper's clicks: Food
     * 4, Ambience 2 and employee 3 rated 5. Service ratings come out as strings such as "4.0",
     * while the employee rating is a number.
     */
    private static final String RATINGS = "[{\"service\":\"Food\",\"rating\":\"4.0\"},{\"service\":\"Ambience\",\"rating\":\"2.0\"}]"
            + " [{\"feedback_taker\":3,\"rating\":5}]";
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        AppTestSupport.logIn();
        SettingsBoolPreferences settings = new SettingsBoolPreferences(context);
        settings.setBillDetails(false);   // the welcome screen leads to the questions
        settings.setReferalFeature(false);
        // Clearing saved feedback lets the wait for exactly one offline row hold for this test's
        // feedback alone.
        new FeedbackDatabaseCalls(context, null).deleteAllSavedFeedback();
    }

    @After
    public void tearDown() {
        WelcomeActivity.isFlash = false;
        server.stop();
    }

    @Test
    public void pushedBillIsRatedAndUploadedWithTheNextFeedbackWhichSkipsTheCustomerForm() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The bill is pushed only after the welcome screen has a socket open for store 7, so the
        // push has a listener.
        advanceUntil(() -> server.socketsInStore(7) > 0);
        rateAPushedBillAndFinish(welcome, "5531");
        advanceUntil(() -> server.feedbacks().size() == 1);
        // The server keeps the request body and the bill side by side in each stored record.
        JsonObject stored = server.feedbacks().get(0), body = stored.getAsJsonObject("body");
        assertEquals("1200", body.get("amount").getAsString());
        assertEquals("9876543210", body.getAsJsonObject("feedbacker").get("mobile").getAsString());
        assertEquals("5531", body.get("feedback_id").getAsString());
        assertTrue(stored.has("bill"));
        assertEquals(RATINGS, body.get("services") + " " + body.get("employee_score"));

        // The same kept offline while the server refuses it, then synced from the dashboard.
        String token = FellaApplication.authToken;
        // With this token the server refuses the upload, so the feedback should land in OverallDB
        // instead.
        FellaApplication.authToken = "expired";
        advanceUntil(() -> destination(welcome) == R.id.welcomeFragment);
        advanceUntil(() -> server.socketsInStore(7) > 0);   // the welcome screen shown again opens its socket again
        rateAPushedBillAndFinish(welcome, "5532");
        // Exactly one offline row shows that the refused upload was kept on the device.
        advanceUntil(() -> OverallDB.getInstance(context).overallDao().getAllItems().size() == 1);
        // The real token is restored so that the dashboard sync below is accepted.
        FellaApplication.authToken = token;
        advanceUntil(() -> destination(welcome) == R.id.welcomeFragment);
        // The drawer opens the tools dashboard. Clicking its count3 container uploads what is
        // stored offline.
        welcome.findViewById(R.id.welcomeFragmentDrawer).performClick();
        advanceUntil(() -> welcome.findViewById(R.id.wel_frag_dashboard_count3_container) != null);
        welcome.findViewById(R.id.wel_frag_dashboard_count3_container).performClick();
        advanceUntil(() -> server.feedbacks().size() == 2);
        JsonObject synced = server.feedbacks().get(1).getAsJsonObject("body");
        // The synced record still carries the bill's feedback_id and ratings, so offline storage
        // keeps these fields.
        assertEquals("5532", synced.get("feedback_id").getAsString());
        assertEquals(RATINGS, synced.get("services") + " " + synced.get("employee_score"));
    }

    @Test
    public void ratingsScreenComesBackWithTheBillsRowsWhenTheScreenIsTurned() {
        // The controller is kept so that the activity can be recreated after the ratings screen
        // opens.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        advanceUntil(() -> server.socketsInStore(7) > 0);
        // One service and one employee give two rating bars; index 1 is Asha's.
        server.pushBill(7, "5530", "1200", "9876543210", "{\"services\": [{\"name\": \"Food\"}], \"employees\": [{\"id\": 3, \"first_name\": \"Asha\"}]}");
        advanceUntil(() -> "5530".equals(WelcomeActivity.uploadingFeedback.getFeedback_id()));
        controller.get().findViewById(R.id.wel_frag_emp_sel_mode_button).performClick();
        advanceUntil(() -> controller.get().findViewById(R.id.socketFragmentContentContainer) != null);
        // recreate rebuilds the activity as a screen rotation would, so the overlay is looked up
        // again on the new instance.
        controller.recreate();
        View overlay = controller.get().findViewById(R.id.welcomeOverlayContainer);
        advanceUntil(() -> texts(overlay).containsAll(List.of("Food", "Asha")));
        all(overlay, RotationRatingBar.class).get(1).getChildAt(4).performClick();   // Asha: 5
        overlay.findViewById(R.id.fragmentSocketFAB).performClick();
        advanceUntil(() -> overlay.getVisibility() == View.GONE);
        // Clicking child 4, the fifth star, must record a score of 5 for the bill's only employee.
        assertEquals(5, WelcomeActivity.uploadingFeedback.getEmployee_score().get(0).getRating());
    }

    /** The bill's ratings screen is filled (Food 4, Ambience 2, Asha 5) and the flow finished from the suggestion screen. */
    private void rateAPushedBillAndFinish(WelcomeActivity welcome, String feedbackId) {
        // This bill has two services and one employee, so the ratings screen should show three
        // bars.
        server.pushBill(7, feedbackId, "1200", "9876543210",
                "{\"services\": [{\"name\": \"Food\"}, {\"name\": \"Ambience\"}], \"employees\": [{\"id\": 3, \"first_name\": \"Asha\"}]}");
        advanceUntil(() -> feedbackId.equals(WelcomeActivity.uploadingFeedback.getFeedback_id()));
        // The pushed bill's arrival sets isFlash, which marks the current feedback as belonging to
        // a bill.
        assertTrue(WelcomeActivity.isFlash);

        // With a bill pushed, the start button opens the ratings screen inside the overlay.
        welcome.findViewById(R.id.wel_frag_emp_sel_mode_button).performClick();
        View overlay = welcome.findViewById(R.id.welcomeOverlayContainer);
        advanceUntil(() -> overlay.findViewById(R.id.socketFragmentContentContainer) != null);
        AppTestSupport.idleUntil(() -> server.socketsInStore(7) == 0);   // closed with the welcome screen's view
        List<String> shown = texts(overlay);
        assertTrue(shown.toString(), shown.contains("Food") && shown.contains("Ambience") && shown.contains("Asha"));
        List<RotationRatingBar> bars = all(overlay, RotationRatingBar.class);
        // Three bars: Food, Ambience and Asha, in that order. The clicks below rely on this order.
        assertEquals(3, bars.size());
        for (ImageView image : all(overlay, ImageView.class)) assertTrue("an image without width", image.getWidth() > 0);   // each row's face too
        // A bar's child index is the star count minus one, so child 3 gives 4 stars.
        bars.get(0).getChildAt(3).performClick();   // Food: 4 stars
        bars.get(1).getChildAt(1).performClick();   // Ambience: 2
        bars.get(2).getChildAt(4).performClick();   // Asha: 5
        overlay.findViewById(R.id.fragmentSocketFAB).performClick();
        advanceUntil(() -> overlay.getVisibility() == View.GONE);
        JsonObject rated = new Gson().toJsonTree(WelcomeActivity.uploadingFeedback).getAsJsonObject();   // kept on the device only
        assertEquals(RATINGS, rated.get("services") + " " + rated.get("employee_score"));

        // Answering the questions is the question screens' part: go on from the suggestion screen.
        NavController flow = Navigation.findNavController(welcome, R.id.welcomeNavHost);
        // Jumping to the suggestion screen skips the question screens, which this test does not
        // cover.
        flow.navigate(R.id.suggestionFragment);
        advanceUntil(() -> welcome.findViewById(R.id.suggestion_input) != null);
        ((TextView) welcome.findViewById(R.id.suggestion_input)).setText("Quick service");
        welcome.findViewById(R.id.suggestion_button).performClick();
        // Submitting the suggestion reaches the thank-you screen at once, and that screen starts
        // the upload.
        assertEquals(R.id.fragmentThankYou, flow.getCurrentDestination().getId());
    }
}
