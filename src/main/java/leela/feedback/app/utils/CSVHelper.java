package leela.feedback.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.Database.EmployeeDataDB;
import leela.feedback.app.models.EmployeesData;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.pojo.UploadingFeedback.UploadingFeedback;

public class CSVHelper {

    /**
     * Appends one feedback to feedback.csv in app-private storage. The header line is written
     * only when the file is new, at its top.
     */
    public static void createCSV(Context context, UploadingFeedback uploadingFeedback) throws ParseException {
        String filename = "feedback.csv";
        String sd = Environment.getExternalStorageDirectory().toString();

        File dir = new File(sd + "/fellaFeeds");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        List<String> stringsCSV = new ArrayList<>();
        if (!context.getFileStreamPath(filename).exists())
            stringsCSV.add("feedback form,feedback taker,nps,referto,comment,timestamp,feedbacker first_name,feedbacker last_name,feedbacker mobile,feedbacker email,table,amount,bill,remarks,answers question,answers option,answers text\n");

        StringBuilder sb = new StringBuilder();

        sb.append(uploadingFeedback.getFeedback_form()+",");

        sb.append(field(getFeedbackTakerName(context,uploadingFeedback.getFeedback_taker().getPin()))+",");
        sb.append(uploadingFeedback.getNps()+",");
        sb.append(field(uploadingFeedback.getReferto())+",");
        sb.append(field(uploadingFeedback.getComment())+",");
        sb.append(uploadingFeedback.getTimestamp()+",");
        sb.append(field(uploadingFeedback.getFeedbacker().getFirst_name())+",");
        sb.append(field(uploadingFeedback.getFeedbacker().getLast_name())+",");
        sb.append(field(uploadingFeedback.getFeedbacker().getMobile())+",");
        sb.append(field(uploadingFeedback.getFeedbacker().getEmail())+",");
        sb.append(field(uploadingFeedback.getTable())+",");
        sb.append(field(uploadingFeedback.getAmount())+",");
        sb.append(field(uploadingFeedback.getBill())+",");
        sb.append(field(uploadingFeedback.getRemarks())+",");

        List<Answers> answersList = uploadingFeedback.getAnswers();
        // If there are no answers, the feedback fields get a row of their own with empty answer
        // columns. Only the first answer row carries them; later rows get empty leading fields
        // before question, option and text.
        if (answersList.isEmpty())
            stringsCSV.add(sb.toString() + ",,\n");
        for (int i = 0; i < answersList.size(); i++) {

            if (i==0){
                stringsCSV.add(sb.toString() + answersList.get(i).getQuestion() + ","
                        + field(answersList.get(i).getOption()) + ","
                        + field(answersList.get(i).getText()) + "\n");
            }else{
                stringsCSV.add(",,,,,,,,,,,,,,"
                        + answersList.get(i).getQuestion() + ","
                        + field(answersList.get(i).getOption()) + ","
                        + field(answersList.get(i).getText()) + "\n");
            }

        }
        // The file is reopened in append mode for each line. A failed write is only logged, and
        // the remaining lines are still attempted.
        for (int i = 0; i < stringsCSV.size(); i++) {
            try (FileOutputStream out =
                        context.openFileOutput(filename, Context.MODE_APPEND)) {
                out.write(stringsCSV.get(i).getBytes());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the app-private feedback.csv to a folder on external storage, overwriting any earlier
     * copy, and returns the copy's path. Throws if createCSV has not yet created the source file.
     */
    public static String downloadCSV(Context context) throws IOException {

        String sdPath = Environment.getExternalStorageDirectory().toString();
        String csvpath = context.getFilesDir().toString();


        File folder = new File(sdPath + "/fellaFeeds/");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File sourceLocation = new File(csvpath + "/" + "feedback.csv");
        File targetLocation = new File(folder + "/" + "feedback.csv");

        try (FileInputStream in = new FileInputStream(sourceLocation);
             FileOutputStream out = new FileOutputStream(targetLocation)) {
            // Copy the bits from instream to outstream
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        return targetLocation.getPath();
    }

    /**
     * The value as one CSV field (RFC 4180): quoted, with its quotes doubled, when it holds a
     * comma, quote or line break.
     */
    private static String field(String value) {
        return value != null && value.matches("(?s).*[,\"\r\n].*") ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
    }

    /**
     * The name of the store's employee that holds the pin. Returns "nil" when none does.
     */
    private static String getFeedbackTakerName(Context context, String pin) {

        EmployeesData employee = EmployeeDataDB.getInstance(context).employeeDataDao().getEmployeeByPin(pin);

        return employee != null ? employee.getName() : "nil";
    }
}
