/*
 * Checks the store-and-forward path for feedback against a throwaway HTTP server on a loopback
 * port. Saving writes a feedback into the upload tables and fires the save callback, and uploading
 * rebuilds each stored feedback into one JSON post. Only a post the server accepts removes its
 * rows. The handler records every body and picks the status from the comment, so each feedback's
 * comment decides success or failure, and the tests read the tables back through their DAOs.
 */
package leela.feedback.app.networkingStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static leela.feedback.app.AppTestSupport.idleUntil;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import leela.feedback.app.Database.UploadingDatabase.AnswersDB;
import leela.feedback.app.Database.UploadingDatabase.EmployeeScoreDB;
import leela.feedback.app.Database.UploadingDatabase.FeedbackTakerDB;
import leela.feedback.app.Database.UploadingDatabase.FeedbackerDB;
import leela.feedback.app.Database.UploadingDatabase.OverallDB;
import leela.feedback.app.Database.UploadingDatabase.ServiceDB;
import leela.feedback.app.models.Uploading.EmployeeScoreData;
import leela.feedback.app.models.Uploading.OverallData;
import leela.feedback.app.models.Uploading.ServiceData;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.pojo.UploadingFeedback.FeedbackTaker;
import leela.feedback.app.pojo.UploadingFeedback.Feedbacker;
import leela.feedback.app.pojo.UploadingFeedback.UploadingFeedback;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDatabaseCallsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The server's handler thread writes this list while the test thread reads it during idling,
     * hence a concurrent list.
     */
    private final List<String> posted = new CopyOnWriteArrayList<>();
    /**
     * Counts calls of the save callback passed to the constructor; each saveToDatabase is expected
     * to add one.
     */
    private int saved;
    private HttpServer server;
    private String url;
    private FeedbackDatabaseCalls calls;

    @Before
    public void setUp() throws Exception {
        // Accepts a posted feedback whose comment is "accepted"; answers 500 to any other.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Context "/" matches every path, so the "/feedback/" suffix of the upload URL reaches
        // this handler too.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            posted.add(body);
            // A plain substring match on the raw body: only a comment of "accepted" gets 200, so
            // "great", "refused" and "later" all get 500.
            boolean accepted = body.contains("\"comment\":\"accepted\"");
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The fixed two-byte "{}" length is sent up front, and the try closes the body stream,
            // which ends the exchange.
            exchange.sendResponseHeaders(accepted ? 200 : 500, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Port 0 at create lets the system pick a free port, which is read back here to build the
        // URL the feedback is saved with.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/feedback/";
        calls = new FeedbackDatabaseCalls(context, () -> saved++);
        // Clears the upload tables first, because the tests assert absolute row counts and
        // distinct mapids that rows from an earlier test would skew.
        calls.deleteAllSavedFeedback();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void savedFeedbackIsRebuiltAndPostedWithItsAnswersInOrder() throws Exception {
        // The second answer's options string "2001,2003" is expected to post as the array
        // [2001,2003], while its text posts exactly as stored, leading comma included.
        calls.saveToDatabase(feedback("great", new Answers(101, "1004", "4"), new Answers(102, "2001,2003", ",2001,2003")), url);
        assertEquals(1, saved);

        calls.startUploadingFeedback();
        // Uploading is asynchronous, so the test idles until the handler has recorded one body.
        idleUntil(() -> posted.size() == 1);

        JSONObject body = new JSONObject(posted.get(0));
        assertEquals(9, body.getInt("nps"));
        assertEquals(1700000095L, body.getLong("timestamp"));
        assertEquals(1700000000L, body.getLong("start_time"));
        assertEquals(11, body.getInt("feedback_form"));
        assertEquals("great", body.getString("comment"));
        assertEquals("INV-42", body.getString("bill"));
        assertEquals("1200", body.getString("amount"));
        assertEquals("T4", body.getString("table"));
        assertEquals("window", body.getString("remarks"));
        assertEquals("+911234567890", body.getString("referto"));
        assertEquals("friend@example.com", body.getString("referto_email"));
        assertTrue(body.getBoolean("otp_sent"));
        assertTrue(body.getBoolean("otp_verified"));
        assertEquals("1234", body.getJSONObject("feedback_taker").getString("pin"));
        JSONObject feedbacker = body.getJSONObject("feedbacker");
        // The six feedbacker fields are joined to check them at once; the dates come back as
        // stored, so nothing reformats or checks them between save and post.
        assertEquals("Ravi Kumar 9876543210 ravi@example.com 07/15/1990 02/31/1000",
                String.join(" ", feedbacker.getString("first_name"), feedbacker.getString("last_name"),
                        feedbacker.getString("mobile"), feedbacker.getString("email"),
                        feedbacker.getString("dob"), feedbacker.getString("anni")));
        JSONArray answers = body.getJSONArray("answers");
        assertEquals(2, answers.length());
        assertEquals("{\"question\":101,\"options\":[1004],\"text\":\"4\"}", answers.get(0).toString());
        assertEquals("{\"question\":102,\"options\":[2001,2003],\"text\":\",2001,2003\"}", answers.get(1).toString());
        // A failed upload keeps the feedback stored.
        assertEquals(1, OverallDB.getInstance(context).overallDao().getAllItems().size());
    }

    @Test
    public void deleteAllSavedFeedbackEmptiesTheSixUploadTables() {
        // The feedback's own service and score lists are empty, so those two tables get rows
        // inserted directly, under mapid 1.
        calls.saveToDatabase(feedback("great", new Answers(101, "1004", "4")), url);
        EmployeeScoreData score = new EmployeeScoreData();
        score.setMapid(1);
        EmployeeScoreDB.getInstance(context).employeeScoreDao().insertEmployeeScore(score);
        ServiceData service = new ServiceData();
        service.setMapid(1);
        ServiceDB.getInstance(context).serviceDao().insertService(service);

        calls.deleteAllSavedFeedback();

        assertEquals(0, OverallDB.getInstance(context).overallDao().getAllItems().size());
        assertEquals(0, AnswersDB.getInstance(context).answersDao().getAllAnswerss().size());
        assertEquals(0, FeedbackTakerDB.getInstance(context).feedbackerTakerDao().getAllFeedbackTakers().size());
        // Feedbacker rows are looked up only under mapid 1, the mapid used for the rows inserted
        // above.
        assertEquals(0, FeedbackerDB.getInstance(context).feedbackerDao().getFeedbackerByMapid(1).size());
        assertEquals(0, EmployeeScoreDB.getInstance(context).employeeScoreDao().getAllEmployeeScores().size());
        assertEquals(0, ServiceDB.getInstance(context).serviceDao().getAllServices().size());
    }

    @Test
    public void feedbackSavedAfterAnUploadGetsAMapidOfItsOwn() throws Exception {
        // The first feedback is accepted and deleted after upload, and the second is refused and
        // kept, which leaves one row.
        calls.saveToDatabase(feedback("accepted", new Answers(101, "1004", "4")), url);
        calls.saveToDatabase(feedback("refused", new Answers(102, "1005", "5")), url);
        calls.startUploadingFeedback();
        // Waits for both posts and for the accepted row's deletion, so the next save sees exactly
        // one surviving row.
        idleUntil(() -> posted.size() == 2 && OverallDB.getInstance(context).overallDao().getAllItems().size() == 1);

        // Saved while one mapid is still taken; if it got that same mapid, one mapid would hold
        // two answer rows, the per-row check would fail and the set would hold one value.
        calls.saveToDatabase(feedback("later", new Answers(103, "1001", "1")), url);

        Set<Integer> mapids = new HashSet<>();
        for (OverallData row : OverallDB.getInstance(context).overallDao().getAllItems()) {
            mapids.add(row.getMapid());
            assertEquals(1, AnswersDB.getInstance(context).answersDao().getAnswerByMapid(row.getMapid()).size());
        }
        assertEquals(2, mapids.size());
    }

    /**
     * Sets every field to fixed values; only the comment, which steers the server's reply, and the
     * answers vary.
     */
    private UploadingFeedback feedback(String comment, Answers... answers) {
        UploadingFeedback feedback = new UploadingFeedback();
        feedback.setNps(9);
        feedback.setTimestamp(1700000095L);
        feedback.setFeedbackStart(1700000000L);
        feedback.setFeedback_form(11);
        feedback.setComment(comment);
        feedback.setBill("INV-42");
        feedback.setAmount("1200");
        feedback.setTable("T4");
        feedback.setRemarks("window");
        feedback.setTag("Dine-in");
        feedback.setReferto("+911234567890");
        feedback.setReferto_email("friend@example.com");
        feedback.setOtpSent(true);
        feedback.setOtpVerified(true);
        feedback.setFeedback_taker(new FeedbackTaker("1234", "Asha"));
        Feedbacker feedbacker = new Feedbacker();
        feedbacker.setFirst_name("Ravi");
        feedbacker.setLast_name("Kumar");
        feedbacker.setMobile("9876543210");
        feedbacker.setEmail("ravi@example.com");
        feedbacker.setDob("07/15/1990");
        feedbacker.setAnni("02/31/1000");
        feedback.setFeedbacker(feedbacker);
        feedback.setAnswers(Arrays.asList(answers));
        feedback.setServices(new ArrayList<>());
        feedback.setEmployee_score(new ArrayList<>());
        return feedback;
    }
}
