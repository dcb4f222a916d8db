/*
 * Saves each feedback into six tables and later rebuilds and uploads it. saveToDatabase splits one
 * UploadingFeedback into an overall row and child rows that share a new mapid.
 * startUploadingFeedback walks every overall row, gathers the child rows with the same mapid into
 * a fresh UploadingFeedback, and posts it with Volley to the URL stored with that row. A
 * successful response deletes that mapid from all six tables, and a failure leaves the rows for
 * the next run. The context and callbacks come from the constructor; the request queue and auth
 * token are read from FellaApplication.
 */
package leela.feedback.app.networkingStructure;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import leela.feedback.app.Database.UploadingDatabase.AnswersDB;
import leela.feedback.app.Database.UploadingDatabase.AnswersDao;
import leela.feedback.app.Database.UploadingDatabase.EmployeeScoreDB;
import leela.feedback.app.Database.UploadingDatabase.EmployeeScoreDao;
import leela.feedback.app.Database.UploadingDatabase.FeedbackTakerDB;
import leela.feedback.app.Database.UploadingDatabase.FeedbackTakerDao;
import leela.feedback.app.Database.UploadingDatabase.FeedbackerDB;
import leela.feedback.app.Database.UploadingDatabase.FeedbackerDao;
import leela.feedback.app.Database.UploadingDatabase.OverallDB;
import leela.feedback.app.Database.UploadingDatabase.OverallDao;
import leela.feedback.app.Database.UploadingDatabase.ServiceDB;
import leela.feedback.app.Database.UploadingDatabase.ServiceDao;
import leela.feedback.app.FellaApplication;
import leela.feedback.app.models.Uploading.AnswersData;
import leela.feedback.app.models.Uploading.EmployeeScoreData;
import leela.feedback.app.models.Uploading.FeedbackTakerData;
import leela.feedback.app.models.Uploading.FeedbackerData;
import leela.feedback.app.models.Uploading.OverallData;
import leela.feedback.app.models.Uploading.ServiceData;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.pojo.UploadingFeedback.EmployeeScore;
import leela.feedback.app.pojo.UploadingFeedback.FeedbackTaker;
import leela.feedback.app.pojo.UploadingFeedback.Feedbacker;
import leela.feedback.app.pojo.UploadingFeedback.Service;
import leela.feedback.app.pojo.UploadingFeedback.UploadingFeedback;

import org.json.JSONObject;

/**
 * Stores feedback offline across six tables linked by mapid, and later uploads it. Each row is
 * deleted only after the server accepts it.
 */
public class FeedbackDatabaseCalls {

    private Context context;
    /**
     * Only saveToDatabase uses this, so it must be non-null before that method is called.
     */
    private FeedbackDatabaseCallbacks callbacks;

    public FeedbackDatabaseCalls(Context context, FeedbackDatabaseCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }


    /**
     * Sends one request per overall row without waiting for replies. Because rows are deleted only
     * when a reply succeeds, a second call made before replies arrive sends the same feedback
     * again.
     */
    public void startUploadingFeedback() {

        List<OverallData> overallData = OverallDB.getInstance(context).overallDao().getAllItems();

        // With an empty overall table nothing is sent and no callback runs.
        if (overallData.size() != 0) {

            for (int i = 0; i < overallData.size(); i++) {


                UploadingFeedback uploadingFeedback = new UploadingFeedback();
                uploadingFeedback.setNps(overallData.get(i).getNps());
                uploadingFeedback.setRemarks(overallData.get(i).getRemarks());
                uploadingFeedback.setReferto(overallData.get(i).getReferto());
                uploadingFeedback.setReferto_email(overallData.get(i).getReferto_email());
                uploadingFeedback.setAmount(overallData.get(i).getAmount());
                uploadingFeedback.setTable(overallData.get(i).getTable());
                uploadingFeedback.setBill(overallData.get(i).getBill());
                uploadingFeedback.setTimestamp(overallData.get(i).getTimestamp());
                uploadingFeedback.setComment(overallData.get(i).getComment());
                uploadingFeedback.setFeedback_id(overallData.get(i).getFeedback_id());
                uploadingFeedback.setTag(overallData.get(i).getTag());
                uploadingFeedback.setFeedback_form(overallData.get(i).getFeedback_form());
                uploadingFeedback.setFeedbackStart(overallData.get(i).getFeedbackStart());
                uploadingFeedback.setOtpSent(overallData.get(i).isOtpSent());
                uploadingFeedback.setOtpVerified(overallData.get(i).isOptVerified());
                // Both flags are always sent as false, whatever task value saveToDatabase stored
                // for the row.
                uploadingFeedback.setTask(false);
                uploadingFeedback.setTaskVerified(false);

                List<FeedbackerData> feedbackerData = FeedbackerDB.getInstance(context).feedbackerDao().getFeedbackerByMapid(overallData.get(i).getMapid());
                Feedbacker feedbacker = new Feedbacker();
                // Each pass overwrites the same Feedbacker, so if two rows share the mapid the
                // second row's values are sent. With no rows, the Feedbacker keeps its default
                // field values.
                for (int j = 0; j < feedbackerData.size(); j++) {

                    feedbacker.setEmail(feedbackerData.get(j).getEmail());
                    feedbacker.setFirst_name(feedbackerData.get(j).getFirst_name());
                    feedbacker.setLast_name(feedbackerData.get(j).getLast_name());
                    feedbacker.setMobile(feedbackerData.get(j).getMobile());
                    feedbacker.setDob(feedbackerData.get(j).getDob());
                    feedbacker.setAnni(feedbackerData.get(j).getAnni());

                }

                uploadingFeedback.setFeedbacker(feedbacker);

                List<FeedbackTakerData> feedbackTakerData = FeedbackTakerDB.getInstance(context).feedbackerTakerDao().getFeedbackTakerByMapid(overallData.get(i).getMapid());
                FeedbackTaker feedbackTaker = new FeedbackTaker();
                // The same last-row-wins rule applies to the feedback taker.
                for (int k = 0; k < feedbackTakerData.size(); k++) {

                    feedbackTaker.setEmployeeName(feedbackTakerData.get(k).getEmployeeName());
                    feedbackTaker.setPin(feedbackTakerData.get(k).getPin());

                }
                uploadingFeedback.setFeedback_taker(feedbackTaker);

                // Answers, services and employee scores become one list item per row, in the order
                // the DAO returns them.
                List<AnswersData> answersData = AnswersDB.getInstance(context).answersDao().getAnswerByMapid(overallData.get(i).getMapid());
                List<Answers> answers = new ArrayList<>();
                for (int l = 0; l < answersData.size(); l++) {
                    Answers answer = new Answers(answersData.get(l).getQuestion(), answersData.get(l).getOption(), answersData.get(l).getText());
                    answers.add(answer);
                }
                uploadingFeedback.setAnswers(answers);

                List<ServiceData> serviceData = ServiceDB.getInstance(context).serviceDao().getServiceByMapid(overallData.get(i).getMapid());
                List<Service> services = new ArrayList<>();
                for (int m = 0; m < serviceData.size(); m++) {
                    services.add(new Service(serviceData.get(m).getService(), serviceData.get(m).getRating()));
                }
                uploadingFeedback.setServices(services);

                List<EmployeeScoreData> employeeScoreData = EmployeeScoreDB.getInstance(context).employeeScoreDao().getEmployeeScoreByMapid(overallData.get(i).getMapid());
                List<EmployeeScore> employeeScores = new ArrayList<>();
                for (int n = 0; n < employeeScoreData.size(); n++) {
                    employeeScores.add(new EmployeeScore(employeeScoreData.get(n).getFeedback_taker(), employeeScoreData.get(n).getRating()));
                }
                uploadingFeedback.setEmployee_score(employeeScores);

                // Each feedback goes to the URL saved with it, not to a URL fixed in this class.
                uploadSavedFeedback(uploadingFeedback, overallData.get(i).getMapid(), overallData.get(i).getUrl());
            }

        }
    }

    /**
     * Writes the overall row first, because the taker, feedbacker, answer, service and employee
     * score rows copy its mapid.
     * onFeedbackSaved fires only after every insert.
     */
    void saveToDatabase(UploadingFeedback uploadingFeedback, String url) {


        OverallDao overallDao = OverallDB.getInstance(context).overallDao();
        AnswersDao answersDao = AnswersDB.getInstance(context).answersDao();
        FeedbackerDao feedbackerDao = FeedbackerDB.getInstance(context).feedbackerDao();
        FeedbackTakerDao feedbackTakerDao = FeedbackTakerDB.getInstance(context).feedbackerTakerDao();
        ServiceDao serviceDao = ServiceDB.getInstance(context).serviceDao();
        EmployeeScoreDao employeeScoreDao = EmployeeScoreDB.getInstance(context).employeeScoreDao();

        OverallData overallData = new OverallData();
        overallData.setTask(uploadingFeedback.isTask());
        overallData.setTaskVerified(false);
        // The next mapid is one past the highest stored one, so it never joins a stored feedback.
        int lastMapid = 0;
        for (OverallData stored : overallDao.getAllItems())
            lastMapid = Math.max(lastMapid, stored.getMapid());
        // With stored mapids 3 and 7 the new feedback gets 8, and an empty table gives 1. Once an
        // upload deletes the highest mapid, that value can be handed out again.
        overallData.setMapid(lastMapid + 1);
        overallData.setUrl(url);
        overallData.setAmount(uploadingFeedback.getAmount());
        overallData.setBill(uploadingFeedback.getBill());
        overallData.setComment(uploadingFeedback.getComment());
        overallData.setFeedback_form(uploadingFeedback.getFeedback_form());
        overallData.setFeedback_id(uploadingFeedback.getFeedback_id());
        overallData.setNps(uploadingFeedback.getNps());
        overallData.setReferto(uploadingFeedback.getReferto());
        overallData.setReferto_email(uploadingFeedback.getReferto_email());
        overallData.setTable(uploadingFeedback.getTable());
        overallData.setRemarks(uploadingFeedback.getRemarks());
        overallData.setTimestamp(uploadingFeedback.getTimestamp());
        overallData.setTag(uploadingFeedback.getTag());
        overallData.setOtpSent(uploadingFeedback.isOtpSent());
        overallData.setOptVerified(uploadingFeedback.isOtpVerified());
        overallData.setFeedbackStart(uploadingFeedback.getFeedbackStart());
        overallDao.insertItems(overallData);


        // getFeedback_taker() and getFeedbacker() are dereferenced without a check, so both must
        // be non-null.
        FeedbackTakerData feedbackTakerData = new FeedbackTakerData();
        feedbackTakerData.setMapid(overallData.getMapid());
        feedbackTakerData.setEmployeeName(uploadingFeedback.getFeedback_taker().getEmployeeName());
        feedbackTakerData.setPin(uploadingFeedback.getFeedback_taker().getPin());
        feedbackTakerDao.insertFeedbackTaker(feedbackTakerData);

        FeedbackerData feedbackerData = new FeedbackerData();
        feedbackerData.setMapid(overallData.getMapid());
        feedbackerData.setAnni(uploadingFeedback.getFeedbacker().getAnni());
        feedbackerData.setDob(uploadingFeedback.getFeedbacker().getDob());
        feedbackerData.setEmail(uploadingFeedback.getFeedbacker().getEmail());
        feedbackerData.setFirst_name(uploadingFeedback.getFeedbacker().getFirst_name());
        feedbackerData.setLast_name(uploadingFeedback.getFeedbacker().getLast_name());
        feedbackerData.setMobile(uploadingFeedback.getFeedbacker().getMobile());
        feedbackerDao.insertFeedbacker(feedbackerData);

        // Each answer becomes its own row under the same mapid. An empty answer list stores only
        // the overall, taker, feedbacker, service and employee score rows.
        List<Answers> answers = new ArrayList<>(uploadingFeedback.getAnswers());
        for (int i = 0; i < answers.size(); i++) {
            AnswersData answersData = new AnswersData();
            answersData.setMapid(overallData.getMapid());
            answersData.setOption(answers.get(i).getOption());
            answersData.setQuestion(answers.get(i).getQuestion());
            answersData.setText(answers.get(i).getText());
            answersDao.insertAnswer(answersData);
        }

        // Copying into a new ArrayList throws if getServices() or getEmployee_score() returns
        // null, so both lists must exist, though they may be empty.
        List<Service> services = new ArrayList<>(uploadingFeedback.getServices());
        for (int i = 0; i < services.size(); i++) {
            ServiceData serviceData = new ServiceData();
            serviceData.setMapid(overallData.getMapid());
            serviceData.setService(services.get(i).getService());
            serviceData.setRating(services.get(i).getRating());
            serviceDao.insertService(serviceData);
        }

        List<EmployeeScore> employeeScores = new ArrayList<>(uploadingFeedback.getEmployee_score());
        for (int i = 0; i < employeeScores.size(); i++) {
            EmployeeScoreData employeeScoreData = new EmployeeScoreData();
            employeeScoreData.setMapid(overallData.getMapid());
            employeeScoreData.setFeedback_taker(employeeScores.get(i).getFeedback_taker());
            employeeScoreData.setRating(employeeScores.get(i).getRating());
            employeeScoreDao.insertEmployeeScore(employeeScoreData);
        }

        // The callback runs on the calling thread, right after the last insert returns.
        callbacks.onFeedbackSaved();
    }

    /**
     * Clears every table keyed by mapid.
     */
    private void deleteSavedFeedback(int mapId) {

        // Upload finds work only through overall rows, so child rows whose overall row is already
        // gone are not sent again.
        OverallDB.getInstance(context).overallDao().remove(mapId);
        AnswersDB.getInstance(context).answersDao().remove(mapId);
        EmployeeScoreDB.getInstance(context).employeeScoreDao().remove(mapId);
        ServiceDB.getInstance(context).serviceDao().remove(mapId);
        FeedbackerDB.getInstance(context).feedbackerDao().remove(mapId);
        FeedbackTakerDB.getInstance(context).feedbackerTakerDao().remove(mapId);

    }

    private void uploadSavedFeedback(UploadingFeedback uploadingFeedback, final int mapId, String url) {

        // The body comes from NetworkingCalls.makeJsonObject. Volley's JsonObjectRequest sends a
        // POST when it is given a non-null body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, new NetworkingCalls(context, null).makeJsonObject(uploadingFeedback), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // This is the only path that deletes saved feedback, and it runs only on a
                // successful response.
                deleteSavedFeedback(mapId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getHeaders when it builds the request, so the token used is
                // whatever authToken holds at send time, sent as "Token <value>".
                params.put("Authorization", "Token " + FellaApplication.authToken);
                return params;
            }
        };
        // Each attempt times out after 3000 ms, and Volley's default retry count and backoff
        // multiplier apply.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        FellaApplication.requestQueue.add(jsonObjectRequest);
    }

    /**
     * Empties all six tables for every mapid, including feedback not yet uploaded, and fires no
     * callback.
     */
    public void deleteAllSavedFeedback() {

        OverallDB.getInstance(context).overallDao().removeItem();
        AnswersDB.getInstance(context).answersDao().removeAnswers();
        ServiceDB.getInstance(context).serviceDao().removeService();
        EmployeeScoreDB.getInstance(context).employeeScoreDao().removeEmployeeScore();
        FeedbackerDB.getInstance(context).feedbackerDao().removeFeedbacker();
        FeedbackTakerDB.getInstance(context).feedbackerTakerDao().removeFeedbackTaker();

    }
}
