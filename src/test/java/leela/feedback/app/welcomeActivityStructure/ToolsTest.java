/*
 * Exercises the tools opened from the welcome screen's drawer. It covers the dashboard's list,
 * counts, detail view and paging, the settings form picker, the sync of feedback stored offline,
 * the CSV export and its notification, the device-name dialog, and logout. setUp logs in against a
 * StubServer, turns feedback flash off, clears saved feedback and builds WelcomeActivity through a
 * kept controller so that tests can recreate it. Helpers open the tools, fill the static
 * WelcomeActivity.uploadingFeedback as the question flow would, post feedback straight to the
 * server, and read a view's text or the resource a star image came from.
 */
package leela.feedback.app.welcomeActivityStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static leela.feedback.app.AppTestSupport.texts;
import static leela.feedback.app.AppTestSupport.advanceUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import leela.feedback.app.AppTestSupport;
import leela.feedback.app.FakeActivity;
import leela.feedback.app.FellaApplication;
import leela.feedback.app.R;
import leela.feedback.app.Database.UploadingDatabase.OverallDB;
import leela.feedback.app.networkingStructure.FeedbackDatabaseCalls;
import leela.feedback.app.onBoarding.OnBoardingActivity;
import leela.feedback.app.pojo.UploadingFeedback.FeedbackTaker;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.SettingsTextPreferences;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.splashStructure.SplashScreen;
import stubserver.StubServer;

/** The tools behind the welcome screen's drawer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ActivityController<WelcomeActivity> controller;
    private WelcomeActivity welcome;

    @Before
    public void setUp() {
        server = StubServer.start();
        AppTestSupport.logIn();
        new SettingsBoolPreferences(context).setFeedbackFlash(false);   // no socket needed here
        // Clearing saved feedback makes the offline count start at 0, as the dashboard test
        // checks.
        new FeedbackDatabaseCalls(context, null).deleteAllSavedFeedback();
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dashboardListsServerFeedbacksAndCountsOpensADetailAndPagesOn() throws IOException {
        // 104 minimal feedbacks plus the detailed one below make 105, which is more than one page
        // of 100.
        for (int i = 1; i <= 104; i++) {
            post("{\"feedback_form\": 11, \"start_time\": " + i + ", \"timestamp\": " + i + ", \"feedback_taker\": {\"pin\": \"0420\"}, \"answers\": []}");
        }
        // This one has the largest timestamp, 200, so it is the newest row. It carries every field
        // the detail view shows.
        post("{\"feedback_form\": 11, \"start_time\": 200, \"timestamp\": 200, \"nps\": 9, \"amount\": \"450\", \"comment\": \"Lovely\","
                + " \"feedbacker\": {\"first_name\": \"Meera\"}, \"feedback_taker\": {\"pin\": \"1234\"}, \"answers\": ["
                + "{\"question\": 101, \"options\": [1004], \"text\": \"\"}, {\"question\": 107, \"options\": [], \"text\": \"Great coffee\"}]}");

        openTools();
        RecyclerView list = welcome.findViewById(R.id.wel_frag_dashboard_recyclerview);
        // the counts come by their own request, which may land after the list's
        advanceUntil(() -> list.getAdapter().getItemCount() == 100 && list.getChildCount() > 0
                && "105".equals(text(R.id.wel_frag_dashboard_count1)));
        // count3 is the offline-stored count, which is zero after setUp cleared it.
        assertEquals("0", text(R.id.wel_frag_dashboard_count3));
        // Position 0 holds the timestamp-200 feedback, so the list runs newest first.
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        // The row shows Meera, the feedbacker's first name, in this view.
        assertEquals("Meera", ((TextView) newest.findViewById(R.id.item_dashboard_feedback_taker)).getText().toString());
        // "Last feedback": the newest row's time, as the row shows it
        assertEquals(((TextView) newest.findViewById(R.id.item_dashboard_timestamp)).getText().toString(), text(R.id.wel_frag_dashboard_count2));

        // Clicking a row opens that feedback's detail in the overlay.
        newest.performClick();
        View detail = welcome.findViewById(R.id.welcomeOverlayContainer);
        advanceUntil(() -> detail.findViewById(R.id.dialog_detailed_feedback_recyclerview) != null);
        RecyclerView answers = detail.findViewById(R.id.dialog_detailed_feedback_recyclerview);
        // The detail list has two rows, one for each of the feedback's two answers.
        advanceUntil(() -> answers.getAdapter() != null && answers.getChildCount() == 2);
        List<String> shown = texts(detail);
        // The taker's PIN 1234 must appear as the name Asha.
        for (String line : new String[]{"Feedback Taker : Asha", "Type : Dine-in feedback", "Billing Amount : 450", "Comment : Lovely",
                "Question : How was the food?", "Answer : Great coffee"}) {
            assertTrue(line + " in " + shown, shown.contains(line));
        }
        View rating = answers.findViewHolderForAdapterPosition(0).itemView;   // "4" lights four stars
        // The stars are compared by the resource each drawable was created from: star 4 is on and
        // star 5 is off.
        assertEquals(R.drawable.star_on, starOf(rating, R.id.img_4));
        assertEquals(R.drawable.star_off, starOf(rating, R.id.img_5));

        // Reaching the last of the first 100 rows asks for the next page.
        list.smoothScrollToPosition(99);
        advanceUntil(() -> list.getAdapter().getItemCount() >= 105);   // the 5 past the first 100, once
        // Exactly 105 rows means the extra page was added once, not twice.
        assertEquals(105, list.getAdapter().getItemCount());

        // A page asked for at the end as the user opens the settings, then refused, is dropped with the list.
        list.scrollToPosition(104);
        // The test waits until the list is at its bottom, so the next scroll asks for another
        // page.
        advanceUntil(() -> !list.canScrollVertically(1));
        // With this token, that page request is refused.
        FellaApplication.authToken = "expired";
        AtomicBoolean finished = new AtomicBoolean();
        // The flag is set when any request on the queue finishes, so the wait below also covers
        // the refused page.
        FellaApplication.requestQueue.addRequestFinishedListener(request -> finished.set(true));
        welcome.findViewById(R.id.toolsSettingsButton).performClick();
        // This scroll asks for a page after settings has been opened, so the refusal arrives once
        // the list is gone.
        list.smoothScrollBy(0, 100);
        advanceUntil(() -> finished.get() && welcome.findViewById(R.id.settings_view_form_spinner) != null);

        // The detail, still open, comes back with its feedback when the screen is turned.
        controller.recreate();
        View turned = controller.get().findViewById(R.id.welcomeOverlayContainer);
        advanceUntil(() -> texts(turned).contains("Comment : Lovely"));
    }

    @Test
    public void formChosenInSettingsIsTheFormTheQuestionFlowShows() {
        new SettingsBoolPreferences(context).setBillDetails(false);   // the welcome screen leads straight to the questions
        openTools();
        welcome.findViewById(R.id.toolsSettingsButton).performClick();
        advanceUntil(() -> welcome.findViewById(R.id.settings_view_form_spinner) != null);
        Spinner forms = welcome.findViewById(R.id.settings_view_form_spinner);
        // The form spinner's second entry is "Takeaway survey".
        assertEquals("Takeaway survey", forms.getAdapter().getItem(1));
        forms.setSelection(1);
        // Picking it stores the form's pk, 12, and its index, 1.
        advanceUntil(() -> "12".equals(new UserPreferences(context).getSelectedFeedbackFormPk()));
        assertEquals(1, new UserPreferences(context).getSelectedFeedbackForm());

        welcome.onBackPressed();
        advanceUntil(() -> welcome.findViewById(R.id.wel_frag_emp_sel_mode_button) != null);
        welcome.findViewById(R.id.wel_frag_emp_sel_mode_button).performClick();
        // The question flow now shows a question from the chosen form.
        advanceUntil(() -> texts(welcome.getWindow().getDecorView()).contains("How was the packaging?"));
    }

    @Test
    public void syncUploadsTheFeedbackStoredOfflineAndTheStoredCountDropsToZero() {
        String token = FellaApplication.authToken;
        FellaApplication.authToken = "expired";   // the server refuses both, so they are kept offline
        fill(1);
        // The upload is refused, so the first feedback goes into OverallDB.
        welcome.uploadFeedback();
        fill(2);
        WelcomeActivity.isFlash = true;   // as a bill pushed over the socket leaves it
        // A bill's feedback_id rides on the second feedback.
        WelcomeActivity.uploadingFeedback.setFeedback_id("5531");
        welcome.uploadFeedback();
        advanceUntil(() -> OverallDB.getInstance(context).overallDao().getAllItems().size() == 2);
        // The real token is restored so that the dashboard sync is accepted.
        FellaApplication.authToken = token;

        openTools();
        advanceUntil(() -> "2".equals(text(R.id.wel_frag_dashboard_count3)));
        // Clicking the count3 tile uploads every stored feedback and empties the store.
        welcome.findViewById(R.id.wel_frag_dashboard_count3_container).performClick();
        advanceUntil(() -> server.feedbacks().size() == 2 && OverallDB.getInstance(context).overallDao().getAllItems().isEmpty());
        for (JsonObject stored : server.feedbacks()) {   // the bill's feedback keeps its feedback_id
            // Only the feedback from fill(2), with start time 1002, may carry a feedback_id.
            assertEquals(stored.getAsJsonObject("body").get("start_time").getAsInt() == 1002, stored.getAsJsonObject("body").has("feedback_id"));
        }
        // Reopening the dashboard refreshes the stored count, which is now 0.
        welcome.findViewById(R.id.toolsDashboardButton).performClick();
        advanceUntil(() -> "0".equals(text(R.id.wel_frag_dashboard_count3)));
    }

    @Test
    public void csvDownloadWritesTheFileAndNotifiesItsPathOrSaysNothingWasWritten() throws IOException {
        openTools();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With nothing written yet, the export shows a toast and posts no notification.
        welcome.findViewById(R.id.toolsCsvButton).performClick();
        assertEquals("No feedback has been written yet.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        fill(1);
        // Uploading one feedback gives the CSV something to contain.
        welcome.uploadFeedback();
        welcome.findViewById(R.id.toolsCsvButton).performClick();
        File csv = new File(Environment.getExternalStorageDirectory() + "/fellaFeeds/feedback.csv");
        // The first line is the header, beginning with the form and taker columns.
        assertTrue(Files.readAllLines(csv.toPath()).get(0).startsWith("feedback form,feedback taker"));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(FellaApplication.CHANNEL_1_ID, notification.getChannelId());
        // The notification goes on channel 1, and its text is the CSV file's path.
        assertEquals(csv.getPath(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void deviceNameSetInTheDialogIsTheTagTheNextRegistrationSends() {
        openTools();
        welcome.findViewById(R.id.toolsDeviceNameButton).performClick();
        // The dialog is looked up through the helper below until both it and its view exist.
        advanceUntil(() -> dialog() != null && dialog().getView() != null);
        View dialog = dialog().getView();
        ((TextView) dialog.findViewById(R.id.fellaDialogEditText)).setText("Front counter");
        dialog.findViewById(R.id.fellaDialogButton).performClick();
        // Pressing the button closes the dialog.
        advanceUntil(() -> dialog() == null);

        Robolectric.buildActivity(FakeActivity.class).setup();
        // Starting the splash screen sends a new device registration.
        AppTestSupport.startNext(SplashScreen.class);
        // Once the splash screen has started its next activity, the registration has been sent.
        advanceUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("Front counter", server.lastDeviceRegistration().get("tag").getAsString());
    }

    @Test
    public void logOutReturnsToOnboardingWithThePreferencesCleared() {
        openTools();
        welcome.findViewById(R.id.toolsLogoutButton).performClick();
        AppTestSupport.startNext(OnBoardingActivity.class);
        assertFalse(new UserPreferences(context).getIsLogged());
        // After logout the stored token is "NA".
        assertEquals("NA", new UserPreferences(context).getAuthToken());
        assertFalse(new SettingsBoolPreferences(context).isEmployee_selection());
        // The welcome message has been reset, so it no longer contains "Leela".
        assertFalse(new SettingsTextPreferences(context).getWelcomeMessage().contains("Leela"));
    }

    private void openTools() {
        welcome.findViewById(R.id.welcomeFragmentDrawer).performClick();
        // The tools screen must be present before any of its buttons can be clicked.
        advanceUntil(() -> welcome.findViewById(R.id.toolsContainer) != null);
    }

    /** A feedback as the flow leaves it, taken by Asha. */
    private void fill(int n) {
        WelcomeActivity.uploadingFeedback.setFeedback_taker(new FeedbackTaker("1234", "Asha"));
        WelcomeActivity.uploadingFeedback.setFeedback_form(11);
        // The start time, 1000 + n, is what the server later receives as start_time.
        WelcomeActivity.uploadingFeedback.setFeedbackStart(1000 + n);
    }

    private DialogFragment dialog() {
        // The tools screen is the nav host's primary navigation fragment. Its child manager holds
        // the dialog under the tag "deviceName".
        Fragment tools = welcome.getSupportFragmentManager().findFragmentById(R.id.welcomeNavHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return (DialogFragment) tools.getChildFragmentManager().findFragmentByTag("deviceName");
    }

    private void post(String json) throws IOException {
        // Feedback is posted straight to the server's feedback endpoint with the seed user's
        // token, without going through the app.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "feedbacks/api/feedback/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Token " + server.tokenOf(AppTestSupport.SEED_USERNAME));
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any response other than 200 fails the setup of the calling test.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private String text(int id) {
        return ((TextView) welcome.findViewById(id)).getText().toString();
    }

    private static int starOf(View row, int id) {
        // Robolectric's drawable shadow gives the resource id the image was created from.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
