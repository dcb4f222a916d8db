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

import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.pojo.UploadingFeedback.FeedbackTaker;
import leela.feedback.app.pojo.UploadingFeedback.Feedbacker;
import leela.feedback.app.pojo.UploadingFeedback.UploadingFeedback;

@RunWith(RobolectricTestRunner.class)
public class CSVHelperTest {

    @Test
    public void downloadedCsvHasTheHeaderAndOneLinePerAnswerUnderItsColumns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UploadingFeedback feedback = new UploadingFeedback();
        feedback.setFeedback_form(11);
        feedback.setNps(9);
        feedback.setComment("great");
        feedback.setTimestamp(1700000095L);
        feedback.setTable("T4");
        feedback.setFeedback_taker(new FeedbackTaker("1234", "Asha"));
        Feedbacker feedbacker = new Feedbacker();
        feedbacker.setFirst_name("Ravi");
        feedback.setFeedbacker(feedbacker);
        feedback.setAnswers(Arrays.asList(new Answers(101, "1004", "4"), new Answers(102, "2001", "fine")));

        CSVHelper.createCSV(context, feedback);
        CSVHelper.downloadCSV(context);

        File csv = new File(Environment.getExternalStorageDirectory() + "/fellaFeeds/feedback.csv");
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals(3, lines.size());
        List<String> header = Arrays.asList(lines.get(0).split(",", -1));
        String[] first = lines.get(1).split(",", -1);
        String[] second = lines.get(2).split(",", -1);
        assertEquals(header.size(), first.length);
        assertEquals(header.size(), second.length);
        assertEquals("11", first[header.indexOf("feedback form")]);
        assertEquals("1700000095", first[header.indexOf("timestamp")]);
        assertEquals("Ravi", first[header.indexOf("feedbacker first_name")]);
        assertEquals("T4", first[header.indexOf("table")]);
        assertEquals("101,1004,4", String.join(",", Arrays.copyOfRange(first, header.size() - 3, header.size())));
        assertEquals("102,2001,fine", String.join(",", Arrays.copyOfRange(second, header.size() - 3, header.size())));
    }
}
