/*
 * Sends one feedback through the upload path against the stub server three times. First it is
 * accepted with a valid token. Then it is refused with an unknown token and stored locally.
 * Finally it is resent from storage once the token is valid again. The test checks both the
 * server's stored feedbacks and the local upload tables, so nothing is lost or sent twice.
 */
package leela.feedback.app.networkingStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import leela.feedback.app.AppTestSupport;
import leela.feedback.app.Database.UploadingDatabase.AnswersDB;
import leela.feedback.app.Database.UploadingDatabase.OverallDB;
import leela.feedback.app.FellaApplication;
import leela.feedback.app.models.Uploading.OverallData;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.pojo.UploadingFeedback.FeedbackTaker;
import leela.feedback.app.pojo.UploadingFeedback.Feedbacker;
import leela.feedback.app.pojo.UploadingFeedback.UploadingFeedback;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkingCallsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Clears upload rows left by other tests, since this test counts kept rows and expects an
        // empty answers table at the end.
        new FeedbackDatabaseCalls(context, null).deleteAllSavedFeedback();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackIsUploadedOrKeptUntilTheServerTakesIt() {
        String token = server.tokenOf(AppTestSupport.SEED_USERNAME);
        // Switching this static token is how the test makes the server accept or refuse the
        // upload.
        FellaApplication.authToken = token;
        List<String> results = new ArrayList<>();
        NetworkingCalls calls = new NetworkingCalls(context, new NetworkingInterface() {
            @Override
            public <T> void networkingRequestPerformed(MethodType type, boolean status, T data) {
                results.add(type + " " + status);
            }
        });
        String url = new FellaUrls().getCreateFeedback();

        calls.uploadFeedbackRequest(feedback(1700000100L, "Meera"), url, () -> results.add("saved"));
        AppTestSupport.idleUntil(() -> !results.isEmpty());
        // On acceptance the networking callback reports the request type with true, and the save
        // callback does not run.
        assertEquals("[createFeedback true]", results.toString());
        assertEquals("Feedback saved", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.feedbacks().get(0);
        // The server records the feedback taker's name as employee, first plus last name as
        // customer and the title of form 11 as type.
        assertEquals("Asha Meera Rao Dine-in feedback 4.5", stored.get("employee").getAsString() + " "
                + stored.get("customer").getAsString() + " " + stored.get("type").getAsString() + " " + stored.get("score"));
        // Each options string becomes a numeric array, and an empty string becomes an empty array
        // rather than being dropped.
        assertEquals("[{\"question\":101,\"options\":[1004],\"text\":\"4\"},{\"question\":102,\"options\":[1015],\"text\":\"Excellent\"},"
                + "{\"question\":107,\"options\":[],\"text\":\"More chairs\"}]", stored.getAsJsonObject("body").get("answers").toString());

        // The server refuses (a token it no longer knows): the feedback is kept with its answers.
        results.clear();
        FellaApplication.authToken = "expired";
        calls.uploadFeedbackRequest(feedback(1700000200L, "Ravi"), url, () -> results.add("saved"));
        AppTestSupport.idleUntil(() -> !results.isEmpty());
        // On refusal only the save callback runs; the networking callback adds nothing.
        assertEquals("[saved]", results.toString());
        List<OverallData> kept = OverallDB.getInstance(context).overallDao().getAllItems();
        assertEquals(1, kept.size());
        assertEquals(url, kept.get(0).getUrl());
        // All three answers are kept under the kept row's mapid, and the server still holds only
        // the first feedback.
        assertEquals(3, AnswersDB.getInstance(context).answersDao().getAnswerByMapid(kept.get(0).getMapid()).size());
        assertEquals(1, server.feedbacks().size());

        // Back in service: the kept feedback is sent once and its rows are deleted.
        FellaApplication.authToken = token;
        // A fresh instance uploads from the tables alone, so nothing from the refused call's
        // instance is needed.
        new FeedbackDatabaseCalls(context, null).startUploadingFeedback();
        AppTestSupport.idleUntil(() -> OverallDB.getInstance(context).overallDao().getAllItems().isEmpty());
        assertEquals(2, server.feedbacks().size());
        JsonObject resent = server.feedbacks().get(1);
        assertEquals("Ravi Rao 1700000200", resent.get("customer").getAsString() + " "
                + resent.getAsJsonObject("body").get("timestamp"));
        // The resent body carries the original timestamp and all three answers, rebuilt from the
        // tables.
        assertEquals(3, resent.getAsJsonObject("body").getAsJsonArray("answers").size());
        assertTrue(AnswersDB.getInstance(context).answersDao().getAllAnswerss().isEmpty());
    }

    /**
     * Start time is set 60 before the timestamp, and the third answer has an empty options string.
     */
    private static UploadingFeedback feedback(long timestamp, String firstName) {
        UploadingFeedback feedback = new UploadingFeedback();
        feedback.setFeedback_form(11);
        feedback.setFeedbackStart(timestamp - 60);
        feedback.setTimestamp(timestamp);
        feedback.setNps(9);
        feedback.setComment("Lovely");
        feedback.setFeedback_taker(new FeedbackTaker("1234", "Asha"));
        Feedbacker feedbacker = new Feedbacker();
        feedbacker.setFirst_name(firstName);
        feedbacker.setLast_name("Rao");
        feedbacker.setMobile("9876543210");
        feedback.setFeedbacker(feedbacker);
        feedback.setAnswers(Arrays.asList(new Answers(101, "1004", "4"), new Answers(102, "1015", "Excellent"),
                new Answers(107, "", "More chairs")));
        feedback.setServices(new ArrayList<>());
        feedback.setEmployee_score(new ArrayList<>());
        return feedback;
    }
}
