/*
 * Checks that two feedbacks written with CSVHelper.createCSV and exported with downloadCSV end up
 * as one CSV file in external storage. The file must have a single header row, one data row per
 * answer, and one row for a feedback with no answers. The test logs in against a StubServer first,
 * so that a feedback taker given only a PIN still gets a name. It then splits the file with
 * quote-aware regexes and looks up each field by its header column.
 */
package leela.feedback.app.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import leela.feedback.app.AppTestSupport;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.pojo.UploadingFeedback.FeedbackTaker;
import leela.feedback.app.pojo.UploadingFeedback.Feedbacker;
import leela.feedback.app.pojo.UploadingFeedback.UploadingFeedback;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CSVHelperTest {

    @Test
    public void downloadedCsvHasTheHeaderOnceAndOneLinePerAnswerOrFeedbackUnderItsColumns() throws Exception {
        StubServer server = StubServer.start();
        AppTestSupport.logIn();   // syncs the store's employees: Asha holds 1234, Ravi 0420
        // The server can stop here, because the rest of the test needs only what the login already
        // synced.
        server.stop();
        Context context = RuntimeEnvironment.getApplication();
        UploadingFeedback feedback = new UploadingFeedback();
        feedback.setFeedback_form(11);
        feedback.setNps(9);
        // The comma and the quotes make the expected cell at the comment check a quoted field with
        // each quote doubled: "great, ""fast""".
        feedback.setComment("great, \"fast\"");
        feedback.setTimestamp(1700000095L);
        feedback.setTable("T4");
        feedback.setFeedback_taker(new FeedbackTaker("1234", "Asha"));
        Feedbacker feedbacker = new Feedbacker();
        feedbacker.setFirst_name("Ravi");
        feedback.setFeedbacker(feedbacker);
        // Two answers give two data rows. The second answer's text holds a line break, which must
        // stay inside a quoted field.
        feedback.setAnswers(Arrays.asList(new Answers(101, "1004", "4"), new Answers(102, "2001", "fine\nthanks")));

        CSVHelper.createCSV(context, feedback);
        UploadingFeedback unanswered = new UploadingFeedback();
        unanswered.setFeedback_form(12);
        unanswered.setFeedback_taker(new FeedbackTaker("0420", null));
        unanswered.setFeedbacker(new Feedbacker());
        // An empty answer list still gives one row, with its three answer columns left empty.
        unanswered.setAnswers(Arrays.asList());
        CSVHelper.createCSV(context, unanswered);
        CSVHelper.downloadCSV(context);

        File csv = new File(Environment.getExternalStorageDirectory() + "/fellaFeeds/feedback.csv");
        // A comma, quote or line break stays inside its quoted field (RFC 4180).
        String outside = "(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", cell = "," + outside;
        // The lookahead splits only at a newline followed by an even number of quotes up to the
        // end of the file. That is a newline outside any quoted field, so the break inside
        // "fine\nthanks" is kept.
        List<String> lines = Arrays.asList(new String(Files.readAllBytes(csv.toPath())).split("\n" + outside));
        // Four lines: the header, two rows for the first feedback's answers, and one row for the
        // unanswered feedback.
        assertEquals(4, lines.size());
        // A limit of -1 keeps trailing empty cells, so the unanswered row's empty answer columns
        // still count toward its length.
        List<String> header = Arrays.asList(lines.get(0).split(cell, -1));
        String[] first = lines.get(1).split(cell, -1);
        String[] second = lines.get(2).split(cell, -1);
        String[] third = lines.get(3).split(cell, -1);   // the feedback without answers
        // Every row must have exactly as many cells as the header, whether or not it has answers.
        assertEquals(header.size(), first.length);
        assertEquals(header.size(), second.length);
        assertEquals(header.size(), third.length);
        assertEquals("11", first[header.indexOf("feedback form")]);
        assertEquals("Asha", first[header.indexOf("feedback taker")]);
        assertEquals("\"great, \"\"fast\"\"\"", first[header.indexOf("comment")]);
        assertEquals("1700000095", first[header.indexOf("timestamp")]);
        assertEquals("Ravi", first[header.indexOf("feedbacker first_name")]);
        assertEquals("T4", first[header.indexOf("table")]);
        // The last three columns hold each answer's question, option and text; here they are 101,
        // 1004 and 4.
        assertEquals("101,1004,4", String.join(",", Arrays.copyOfRange(first, header.size() - 3, header.size())));
        assertEquals("102,2001,\"fine\nthanks\"", String.join(",", Arrays.copyOfRange(second, header.size() - 3, header.size())));
        // The taker was built with PIN 0420 and a null name, so the name Ravi must come from the
        // employees synced at login.
        assertEquals("12,Ravi", third[header.indexOf("feedback form")] + "," + third[header.indexOf("feedback taker")]);
        assertEquals(",,", String.join(",", Arrays.copyOfRange(third, header.size() - 3, header.size())));
    }
}
