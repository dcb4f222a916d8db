/*
 * Wraps the app's HTTP traffic with the server in Volley requests, stores what comes back in
 * preferences and local tables, and reports each outcome through
 * NetworkingInterface.networkingRequestPerformed with a MethodType, a success flag and the error
 * or exception, if any. loginRequest puts the server key into FellaApplication.authToken, and
 * every other request reads that static field to build its Authorization header, so login has to
 * succeed first. getStoreData then refills the form, question, option, employee and tag tables and
 * saves the store id. syncSettingsImages reads the option rows, registerDeviceJson counts those
 * tables, and registerDevice and getAllowedForms put the store id in their URLs. Feedback uploads
 * are posted as the JSON built by makeJsonObject, and a failed upload is handed to
 * FeedbackDatabaseCalls to be kept on the device.
 */
package leela.feedback.app.networkingStructure;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import leela.feedback.app.Database.EmployeeDataDB;
import leela.feedback.app.Database.EmployeeDataDao;
import leela.feedback.app.Database.FeedbackFormDB;
import leela.feedback.app.Database.FeedbackFormDao;
import leela.feedback.app.Database.FeedbackOptionDB;
import leela.feedback.app.Database.FeedbackOptionDao;
import leela.feedback.app.Database.FeedbackQuestionDB;
import leela.feedback.app.Database.FeedbackQuestionDao;
import leela.feedback.app.Database.TagsDB;
import leela.feedback.app.Database.TagsDao;
import leela.feedback.app.FellaApplication;
import leela.feedback.app.models.EmployeesData;
import leela.feedback.app.models.FeedbackForm;
import leela.feedback.app.models.FeedbackOptions;
import leela.feedback.app.models.FeedbackQuestions;
import leela.feedback.app.models.TagsAvailable;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.pojo.UploadingFeedback.EmployeeScore;
import leela.feedback.app.pojo.UploadingFeedback.Service;
import leela.feedback.app.pojo.UploadingFeedback.UploadingFeedback;
import leela.feedback.app.pojo.feedbackData.AccessStore;
import leela.feedback.app.pojo.feedbackData.Company;
import leela.feedback.app.pojo.feedbackData.FeedbackDatum;
import leela.feedback.app.pojo.feedbackData.FeedbackForm_;
import leela.feedback.app.pojo.feedbackData.FeedbackTakersDatum;
import leela.feedback.app.pojo.feedbackData.Option;
import leela.feedback.app.pojo.feedbackData.Question;
import leela.feedback.app.pojo.sync_settings.SettingsBooleans;
import leela.feedback.app.pojo.sync_settings.SettingsImages;
import leela.feedback.app.pojo.sync_settings.SettingsText;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.SettingsTextPreferences;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.utils.CompleteStatusListner;
import leela.feedback.app.utils.ImageDownload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public request method only queues a request on FellaApplication.requestQueue and returns at
 * once. The result arrives later in the Volley listeners, which pass it on through the
 * NetworkingInterface given to the constructor.
 */
public class NetworkingCalls {

    private static final String TAG = "NetworkingCalls";
    private Context context;
    private NetworkingInterface networkingInterface;
    /**
     * Supplies the endpoint strings. Some methods append path segments to them, so those values
     * are expected to end where a segment can follow.
     */
    private FellaUrls fellaUrls = new FellaUrls();
    private UserPreferences userPreferences;
    private SettingsBoolPreferences boolPreferences;
    /**
     * Built once per instance from the external storage root. getStoreData joins it with an option
     * pk and ".png" to form the local file name stored for each option.
     */
    private String path = Environment.getExternalStorageDirectory() + "/Android/data/com.fellafeeds.app/Files/";

    /**
     * The context is kept for database singletons, system services, preferences and toasts. Both
     * preference helpers are built from it here, before any request can use them.
     */
    public NetworkingCalls(Context context, NetworkingInterface networkingInterface) {
        this.context = context;
        this.networkingInterface = networkingInterface;
        boolPreferences = new SettingsBoolPreferences(context);
        userPreferences = new UserPreferences(context);
    }

    /**
     * Sends username and password as POST form fields. A reply holding "key" counts as a login and
     * saves the token, a reply without it reports failure with a null error, and an unparsable
     * body or a transport error reports failure with the exception.
     */
    public void loginRequest(final String username, final String password) {

        // Written before the request is queued, so the password is stored even when the login then
        // fails. On a parsed reply it is written again together with the user name.
        userPreferences.setPassword(password);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, fellaUrls.getLogin(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            userPreferences.setUserName(username);
                            userPreferences.setPassword(password);
                            // Only the presence of "key" marks success. Any other valid JSON
                            // object, even one with an error message, is reported as a failed
                            // login with no exception attached.
                            if (jsonObject.has("key")) {
                                userPreferences.setAuthToken(jsonObject.optString("key"));
                                // This static copy is what the other requests read in getHeaders.
                                // Until it is set they send "Token " followed by the string null,
                                // because Java string concatenation turns a null reference into
                                // that text.
                                FellaApplication.authToken = jsonObject.optString("key");
                                Log.d("NetworkingCalls", "authToken received");
                                networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.login, true, null);
                            } else {
                                networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.login, false, null);
                            }

                        } catch (Exception e) {
                            networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.login, false, e);
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.login, false, error);
            }
        }) {
            // Volley reads getParams for POST requests and sends the map form-encoded as the body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                return params;
            }
        };

        // No retry policy is set here, so Volley's default timeout and retry count apply to login.
        FellaApplication.requestQueue.add(stringRequest);
    }

    /**
     * Downloads the store setup with the token header and rebuilds the local tables from it. Only
     * the first element of the reply array and the first access store in it are read. The selected
     * form is reset to the first form, the five tables are emptied, and then tags, employees,
     * forms, questions and options are inserted. Success is reported only after every insert; an
     * exception anywhere is reported as a failure carrying that exception.
     */
    public void getStoreData() {
        StringRequest stringRequest = new StringRequest(fellaUrls.getStoreData(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d(TAG, "onResponse: " + response);
                            FeedbackFormDao feedbackFormDao = FeedbackFormDB.getInstance(context).feedbackFormDao();
                            FeedbackQuestionDao feedbackQuestionDao = FeedbackQuestionDB.getInstance(context).feedbackQuestionDao();
                            FeedbackOptionDao feedbackOptionDao = FeedbackOptionDB.getInstance(context).feedbackOptionDao();
                            EmployeeDataDao employeeDataDao = EmployeeDataDB.getInstance(context).employeeDataDao();
                            TagsDao tagsDao = TagsDB.getInstance(context).tagsDao();

                            // The reply is read before the tables are emptied, so a malformed reply or
                            // one with no store or form leaves the stored data as it was.
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            FeedbackDatum[] data = gson.fromJson(response, FeedbackDatum[].class);
                            FeedbackDatum feedback = data[0];

                            List<FeedbackForm_> feedbackForms;
                            // Forms come only from the first access store. Any further stores in
                            // the reply are ignored, both here and for the store name, id and
                            // employees below.
                            feedbackForms = feedback.getAccessStore().get(0).getFeedbackForms();
                            // Each fetch resets the selection to the first form, storing both its
                            // pk and the index 0, so a choice made before the refresh is not kept.
                            userPreferences.setSelectedFeedbackFormPk(feedbackForms.get(0).getPk());
                            userPreferences.setSelectedFeedbackForm(0);

                            // The tables are emptied in this order: employees, forms, questions,
                            // options, tags. If one removal throws, failure is reported with a
                            // null error and the method returns, leaving the tables cleared before
                            // it empty and the later ones untouched.
                            try {
                                employeeDataDao.removeEmployeesData();
                                feedbackFormDao.removeFeedbackForm();
                                feedbackQuestionDao.removeFeedbackQuestions();
                                feedbackOptionDao.removeFeedbackOptions();
                                tagsDao.removeTags();
                            }
                            catch (Exception e){
                                networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.fetchFeedbackData, false, null);
                                e.printStackTrace();
                                return;
                            }

                            // From here on the tables are already empty. An exception such as a
                            // null sector is caught by the outer handler and reported as failure,
                            // with whatever rows were inserted up to that point.
                            Company company = feedback.getCompany();
                            userPreferences.setCompanyName(company.getName());
                            userPreferences.setCompanySector(company.getSector().getName());

                            userPreferences.setStoreName(feedback.getAccessStore().get(0).getName());
                            userPreferences.setStoreId(feedback.getAccessStore().get(0).getId());
                            // These four feature flags are stored straight from the reply, next to
                            // the flags that syncSettingsBooleans writes to the same preferences.
                            boolPreferences.setReferalFeature(feedback.getReferralFeature());
                            boolPreferences.setVisitorFeature(feedback.getVisitorsFeature());
                            boolPreferences.setFeedbackVerificationFeature(feedback.getOptFeature());
                            boolPreferences.setFeedbackFlash(feedback.isFeedback_flash());

                            // Each tag string becomes its own row, in reply order.
                            List<String> tags = feedback.getTagsAvailable();
                            for (int i = 0; i < tags.size(); i++) {
                                TagsAvailable tagsAvailable = new TagsAvailable();
                                tagsAvailable.setTagName(tags.get(i));
                                tagsDao.insertTag(tagsAvailable);
                            }

                            // Each employee row takes its id, name, pin and profile picture URL
                            // from the feedback-taker entries of the first access store.
                            List<FeedbackTakersDatum> feedbackTakersDatumList = feedback.getAccessStore().get(0).getFeedbackTakersData();
                            for (int b = 0; b < feedbackTakersDatumList.size(); b++) {
                                EmployeesData employeesData = new EmployeesData();
                                employeesData.setEmployee_id(feedbackTakersDatumList.get(b).getId());
                                employeesData.setName(feedbackTakersDatumList.get(b).getName());
                                employeesData.setPin(feedbackTakersDatumList.get(b).getPin());
                                employeesData.setProfile_pic(feedbackTakersDatumList.get(b).getProfilePicUrl());
                                employeeDataDao.insertEmployeeData(employeesData);
                            }

                            // Each form is stored with its position in the reply as the first
                            // argument, starting at 0 for the first form. It also gets false in
                            // the fifth argument, while its pk, title, open-feedback flag and
                            // survey flag come from the reply. getAllowedForms later calls
                            // updateFormToAllowed for the pks the server lists.
                            for (int x = 0; x < feedbackForms.size(); x++) {
                                FeedbackForm temp = new FeedbackForm(x, feedbackForms.get(x).getPk(), feedbackForms.get(x).getTitle(), feedbackForms.get(x).isOpen_feedback_mode(),false,feedbackForms.get(x).isSurveyForm());
                                feedbackFormDao.insertFeedbackForm(temp);
                                for (int y = 0; y < feedbackForms.get(x).getQuestions().size(); y++) {
                                    Question question = feedbackForms.get(x).getQuestions().get(y);

                                    // The parent form's pk arrives as a string and is parsed to
                                    // int for the question row. A non-numeric pk throws
                                    // NumberFormatException, which the outer handler reports as
                                    // failure after part of the data has been inserted.
                                    FeedbackQuestions tempQues = new FeedbackQuestions(question.getTitle(), Integer.parseInt(feedbackForms.get(x).getPk()), question.getPk(), question.getType(), question.getDetail(), question.getCompulsary_question(), question.getPre_sales());
                                    feedbackQuestionDao.insertFeedbackQuestion(tempQues);
                                    for (int a = 0; a < question.getOptions().size(); a++) {
                                        Option option = question.getOptions().get(a);

                                        // A missing flow is stored as the text "N/A", so the
                                        // option row never holds a null flow.
                                        String flow;
                                        if (option.getFlow() == null)
                                            flow = "N/A";
                                        else
                                            flow = option.getFlow();

                                        // The local image path is built from the option pk. For
                                        // example, pk 42 gives the base directory followed by
                                        // "42.png". The remote image URL is kept alongside it, and
                                        // syncSettingsImages later downloads each option whose
                                        // stored URL is not "N/A" under the title "42".
                                        FeedbackOptions feedbackOptions = new FeedbackOptions(option.getSs(), path + option.getPk() + ".png", option.getImageUrl(), option.getTitle(), flow, question.getPk(), option.getPk(), option.isEndOfSurvey());
                                        feedbackOptionDao.insertFeedbackOption(feedbackOptions);
                                    }
                                }
                            }

                            // Reached only after every form, question and option has been inserted
                            // without an exception.
                            networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.fetchFeedbackData, true, null);

                        } catch (Exception e) {
                            networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.fetchFeedbackData, false, e);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.fetchFeedbackData, false, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Token " + FellaApplication.authToken);
                return params;

            }
        };

        // 5000 ms timeout and one retry. With a backoff multiplier of 1.0, Volley's
        // DefaultRetryPolicy adds the current timeout times 1.0 to itself, so the second attempt
        // waits 10000 ms, giving two attempts at most.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(5L),
                1,
                1.0f));

        FellaApplication.requestQueue.add(stringRequest);
    }

    /**
     * Fetches the settings object, maps its "boolean" member with Gson onto SettingsBooleans and
     * copies nineteen values into the boolean preferences. A reply without "boolean" throws
     * JSONException and is reported as a failure. If a later setter throws, the values written
     * before it stay stored.
     */
    public void syncSettingsBooleans() {
        StringRequest stringRequest = new StringRequest(fellaUrls.getSyncSettings(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            Gson gson = gsonBuilder.create();
                            JSONObject jsonObject = new JSONObject(response);
                            SettingsBooleans settingsBooleans = gson.fromJson(jsonObject.getJSONObject("boolean").toString(), SettingsBooleans.class);

                            boolPreferences.setDob(settingsBooleans.getDob());
                            boolPreferences.setDoa(settingsBooleans.getDoa());
                            boolPreferences.setBillDetails(settingsBooleans.getBillDetails());
                            boolPreferences.setSkip_nps(settingsBooleans.getSkipNps());
                            boolPreferences.setSinglePageFeedbackMode(settingsBooleans.getSinglePageFeedbackMode());
                            boolPreferences.setContacts_before_feedback(settingsBooleans.getContactsBeforeFeedback());
                            boolPreferences.setNo_emp_mode(settingsBooleans.getNoEmpMode());
                            boolPreferences.setEmp_pin(settingsBooleans.getEmpPin());
                            boolPreferences.setSurvey_mode(settingsBooleans.getSurveyMode());
                            boolPreferences.setSkip_suggestion(settingsBooleans.getSkipSuggestion());
                            boolPreferences.setTable_no(settingsBooleans.getTableNo());
                            boolPreferences.setBill_no(settingsBooleans.getBillNo());
                            boolPreferences.setAmount(settingsBooleans.getAmount());
                            boolPreferences.setEmployee_selection(settingsBooleans.getEmployeeSelection());
                            boolPreferences.setLanguagePref(settingsBooleans.getLanguage());
                            boolPreferences.setOpen_feedback_mode(settingsBooleans.getOpen_feedback_mode());
                            boolPreferences.setSecureSettings(settingsBooleans.isSecureSettings());
                            boolPreferences.setPinActivityStatus(settingsBooleans.isPin_mode());
                            boolPreferences.setLauncherStatus(settingsBooleans.isLauncher_mode());
                            networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.syncSettingsBooleans, true, null);

                        } catch (Exception e) {
                            networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.syncSettingsBooleans, false, e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.syncSettingsBooleans, false, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // Logs each time Volley asks for the headers, which happens on each attempt,
                // including the retry.
                Log.d("mToken", "getHeaders");
                params.put("Authorization", "Token " + FellaApplication.authToken);
                return params;
            }
        };

        // 1000 ms timeout with one retry. The second attempt waits 2000 ms because the 1.0
        // multiplier doubles the timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(1L),
                1,
                1.0f));

        FellaApplication.requestQueue.add(stringRequest);

    }

    /**
     * Fetches the "text" member of the settings reply, maps it onto SettingsText and writes each
     * message into SettingsTextPreferences, then reports success. A missing "text" member or a
     * setter exception is reported as a failure, keeping the texts written before it.
     */
    public void syncSettingsText() {
        StringRequest stringRequest = new StringRequest(fellaUrls.getSyncTexts(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            Gson gson = gsonBuilder.create();
                            JSONObject jsonObject = new JSONObject(response);
                            String json_txt =jsonObject.getJSONObject("text").toString();
                            SettingsText settingsText = gson.fromJson(json_txt, SettingsText.class);

                            // A fresh preferences helper is made per reply from the stored
                            // context; nothing from it is kept in a field.
                            SettingsTextPreferences settingsTextPreferences = new SettingsTextPreferences(context);
                            settingsTextPreferences.setWelcomeMessage(settingsText.getWelcomeMsg());
                            settingsTextPreferences.setThankyouMessage(settingsText.getThankyouMsg());
                            settingsTextPreferences.setCtaMessage(settingsText.getCtaMsg());
                            settingsTextPreferences.setReferralMsg(settingsText.getReferralMsg());
                            settingsTextPreferences.setNpsMsg(settingsText.getNpsMsg());
                            settingsTextPreferences.setSuggestionMsg(settingsText.getSuggestionMsg());
                            settingsTextPreferences.setBillInvoiceMsg(settingsText.getBillInvoice());
                            settingsTextPreferences.setTableRoomMsg(settingsText.getTableRoomMsg());
                            settingsTextPreferences.setAmountMsg(settingsText.getAmountMsg());
                            settingsTextPreferences.setRemarkMsg(settingsText.getRemarkMsg());
                            settingsTextPreferences.setEmployeeStoreMsg(settingsText.getEmployeeStore());
                            settingsTextPreferences.setDisclaimerTextMsg(settingsText.getDisclaimer());
                            settingsTextPreferences.setOpen_feedback_ss1(settingsText.getOpen_feedback_ss1());
                            settingsTextPreferences.setOpen_feedback_ss2(settingsText.getOpen_feedback_ss2());
                            settingsTextPreferences.setOpen_feedback_ss3(settingsText.getOpen_feedback_ss3());
                            settingsTextPreferences.setOpen_feedback_ss4(settingsText.getOpen_feedback_ss4());
                            settingsTextPreferences.setOpen_feedback_ss5(settingsText.getOpen_feedback_ss5());
                            settingsTextPreferences.setOwnerName(settingsText.getOwnerName());
                            settingsTextPreferences.setOwnerDesg(settingsText.getOwnerDesg());
                            // The timeout is guarded on its own, so a failure here is only printed
                            // and the sync still reports success with all other texts stored.
                            try {
                                settingsTextPreferences.setOpenFeedbackModeTimeout(settingsText.getOpenFeedbackModeTimeout());
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }

                            networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.syncSettingsText, true, null);
                        } catch (Exception e) {
                            networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.syncSettingsText, false, e);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.syncSettingsText, false, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Token " + FellaApplication.authToken);
                return params;
            }
        };

        // Same 1000 ms timeout as the boolean sync, with one retry at 2000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(1L),
                1,
                1.0f));

        FellaApplication.requestQueue.add(stringRequest);
    }

    /**
     * Collects the settings image URLs from the reply and the remote image URLs of the stored
     * options, pairs each with a title, and hands both arrays to ImageDownload along with the
     * caller's dialog. Success is reported only from the downloader's listener. A parse failure or
     * a transport error is reported as a failure.
     */
    public void syncSettingsImages(ProgressDialog progressDialog) {
        StringRequest stringRequest = new StringRequest(fellaUrls.getSyncImages(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            Gson gson = gsonBuilder.create();
                            JSONObject jsonObject = new JSONObject(response);
                            String json_img =jsonObject.getJSONObject("images").toString();
                            SettingsImages settingsImages = gson.fromJson(json_img, SettingsImages.class);

                            // The branding image URL is read from the top level of the reply, not
                            // from the "images" object mapped above. If it is missing, getString
                            // throws and the sync fails.
                            String brandingImageUrl = jsonObject.getString("branding_home");
                            // Depends on getStoreData having filled the option table; with no
                            // rows, only the fixed settings images are downloaded.
                            List<FeedbackOptions> optionsList = FeedbackOptionDB.getInstance(context).feedbackOptionDao().getAllOptions();
                            List<FeedbackOptions> toDownloadOptions = new ArrayList<>();
                            for (int i = 0; i < optionsList.size(); i++) {
                                // "N/A" marks an option with no image to fetch. A null stored URL
                                // would make contentEquals throw, and the outer handler reports
                                // that as a failure.
                                if (!optionsList.get(i).getImageURL().contentEquals("N/A"))
                                    toDownloadOptions.add(optionsList.get(i));
                            }

                            // titleList and urls must grow in the same order, because entry i of
                            // the titles names the image at entry i of the URLs. Without url8
                            // there are nine fixed entries, and owner_image at position 8 pairs
                            // with url9. With url8 there are ten, and promotional_image sits
                            // between branding_image and owner_image.
                            List<String> titleList = new ArrayList<>();
                            titleList.add("welcome_img");
                            titleList.add("thankyou_img");
                            titleList.add("rate_one");
                            titleList.add("rate_two");
                            titleList.add("rate_three");
                            titleList.add("rate_four");
                            titleList.add("rate_five");
                            titleList.add("branding_image");
                            // The same null test decides both the promotional title here and the
                            // extra URL below, which keeps the two lists aligned. It also sets the
                            // banner flag that records whether that image exists.
                            if(settingsImages.getUrl8()!=null){
                                titleList.add("promotional_image");
                                boolPreferences.setOpenFeedbackModeBanner(true);
                            }
                            else{
                                boolPreferences.setOpenFeedbackModeBanner(false);
                            }
                            titleList.add("owner_image");
                            List<URL> urls = new ArrayList<>();

                            // stringToURL gives null for a malformed string, so an entry can be
                            // null. It still takes its slot, which keeps the pairing with the
                            // titles intact.
                            urls.add(stringToURL(settingsImages.getUrl1()));
                            urls.add(stringToURL(settingsImages.getUrl2()));
                            urls.add(stringToURL(settingsImages.getUrl3()));
                            urls.add(stringToURL(settingsImages.getUrl4()));
                            urls.add(stringToURL(settingsImages.getUrl5()));
                            urls.add(stringToURL(settingsImages.getUrl6()));
                            urls.add(stringToURL(settingsImages.getUrl7()));
                            urls.add(stringToURL(brandingImageUrl));
                            if(settingsImages.getUrl8()!=null)
                                urls.add(stringToURL(settingsImages.getUrl8()));
                            urls.add(stringToURL(settingsImages.getUrl9()));

                            // Option images are titled with their pk as a string, the same pk
                            // getStoreData used to form the option's local file name.
                            for (int i = 0; i < toDownloadOptions.size(); i++) {
                                titleList.add(String.valueOf(toDownloadOptions.get(i).getPk()));
                                urls.add(stringToURL(toDownloadOptions.get(i).getImageURL()));
                            }

                            // Both lists always have the same length because each title was added
                            // together with one URL, so one loop can fill both arrays.
                            String titles[] = new String[titleList.size()];
                            URL url[] = new URL[urls.size()];

                            for (int i = 0; i < titleList.size(); i++) {
                                titles[i] = titleList.get(i);
                                url[i] = urls.get(i);
                            }

                            // Only a true status is forwarded. A false status produces no callback
                            // at all, so callers waiting for syncSettingsImages receive nothing in
                            // that case.
                            CompleteStatusListner completeStatusListner = new CompleteStatusListner() {
                                @Override
                                public void getStatus(boolean status) {
                                    if (status) {
                                        networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.syncSettingsImages, true, null);
                                    }
                                }
                            };

                            // The dialog is passed through to the downloader as is; this class
                            // neither shows nor dismisses it.
                            ImageDownload imageDownload = new ImageDownload(progressDialog, titles, completeStatusListner);
                            imageDownload.execute(url);

                        } catch (Exception e) {
                            networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.syncSettingsImages, false, e);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.syncSettingsImages, false, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Token " + FellaApplication.authToken);
                return params;
            }
        };

        // 5000 ms timeout and one retry, which waits 10000 ms because of the 1.0 multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(5L),
                1,
                1.0f));


        FellaApplication.requestQueue.add(stringRequest);
    }

    /**
     * Posts the device snapshot from registerDeviceJson to the device-config endpoint for the
     * saved store. The reply's boolean "Status" sets the device-auth preference. A reply without a
     * readable "Status" is reported as a failure with the exception.
     */
    public void registerDevice() {

        // The store id comes from getStoreData, so registering before the store fetch puts
        // whatever default getStoreId returns into the path.
        final String URL = fellaUrls.getDeviceConfigs() + userPreferences.getStoreId() + "/";
        // The body is built once here, before queuing, so the free memory, battery and other
        // values describe the moment of the call, not the moment of sending. Volley's
        // JsonObjectRequest uses POST when it is given a non-null body, and registerDeviceJson
        // never returns null.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(URL, registerDeviceJson(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "onResponse Device Configs.: " + response);
                try {
                    if (response.getBoolean("Status")) {
                        userPreferences.setDeviceAuth(true);
                    } else {
                        userPreferences.setDeviceAuth(false);
                    }
                } catch (Exception e) {
                    networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.registerDevice, false, e);
                    return;
                }

                networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.registerDevice, true, null);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.registerDevice, true, null);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Token " + FellaApplication.authToken);
                return params;
            }
        };
        // 10000 ms timeout and one retry, which waits 20000 ms because of the 1.0 multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        FellaApplication.requestQueue.add(jsonObjectRequest);
    }

    /**
     * Posts one feedback as the JSON from makeJsonObject to the given URL. On a reply, it shows
     * the server's "Status" text as a toast and reports createFeedback success. On a transport
     * error, no NetworkingInterface call is made; the feedback and its URL go to
     * FeedbackDatabaseCalls, which reports through the given database callbacks instead.
     */
    public void uploadFeedbackRequest(final UploadingFeedback uploadingFeedback, final String url, FeedbackDatabaseCallbacks feedbackDatabaseCallbacks) {

        // makeJsonObject runs here, on the calling thread, so an unchecked exception from it is
        // thrown out of uploadFeedbackRequest before anything is queued.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, makeJsonObject(uploadingFeedback), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "onResponse: " + response);
                try {
                    // A reply without a "Status" string only prints the JSONException. The success
                    // report below still happens.
                    Toast.makeText(context, response.getString("Status"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.createFeedback, true, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Keep the feedback locally so it can be uploaded later
                new FeedbackDatabaseCalls(context, feedbackDatabaseCallbacks).saveToDatabase(uploadingFeedback, url);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Token " + FellaApplication.authToken);
                return params;
            }
        };

        // 3000 ms timeout and one retry, which waits 6000 ms because of the 1.0 multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));

        FellaApplication.requestQueue.add(jsonObjectRequest);
    }

    /**
     * Builds the upload body from an UploadingFeedback. is_task and is_task_verified are always
     * false, and the referral appears both as flat fields and as a nested "refer" object. Only
     * JSONException is caught. Unchecked exceptions, such as a null feedback_taker or a
     * non-numeric option id, reach the caller instead.
     */
    JSONObject makeJsonObject(UploadingFeedback uploadingFeedback) {

        JSONObject jsonObj = new JSONObject();
        
        try {

            jsonObj.put("is_task", false);
            jsonObj.put("is_task_verified", false);
            jsonObj.put("otp_sent", uploadingFeedback.isOtpSent());
            jsonObj.put("otp_verified", uploadingFeedback.isOtpVerified());
            jsonObj.put("start_time", uploadingFeedback.getFeedbackStart());
            jsonObj.put("nps", uploadingFeedback.getNps());
            jsonObj.put("referto", uploadingFeedback.getReferto());
            jsonObj.put("referto_email", uploadingFeedback.getReferto_email());

            JSONObject refer = new JSONObject();

            refer.put("mobile",uploadingFeedback.getReferto());
            refer.put("email",uploadingFeedback.getReferto_email());
            // The nested referral carries a single space as its name; no name is taken from the
            // feedback.
            refer.put("name"," ");
            jsonObj.put("refer",refer);

            jsonObj.put("comment", uploadingFeedback.getComment());
            jsonObj.put("timestamp", uploadingFeedback.getTimestamp());

            jsonObj.put("bill", uploadingFeedback.getBill());
            jsonObj.put("amount", uploadingFeedback.getAmount());
            jsonObj.put("table", uploadingFeedback.getTable());
            jsonObj.put("remarks", uploadingFeedback.getRemarks());
            jsonObj.put("feedback_form", uploadingFeedback.getFeedback_form());
            // A pushed bill's feedback_id, also when the feedback was stored offline and is synced later.
            if(uploadingFeedback.getFeedback_id() != null)
                jsonObj.put("feedback_id", uploadingFeedback.getFeedback_id());

            JSONObject jsonFeedbackTaker = new JSONObject();
            jsonFeedbackTaker.put("pin", uploadingFeedback.getFeedback_taker().getPin());
            jsonObj.put("feedback_taker", jsonFeedbackTaker);

            JSONObject jsonFeedbacker = new JSONObject();
            jsonFeedbacker.put("first_name", uploadingFeedback.getFeedbacker().getFirst_name());
            jsonFeedbacker.put("last_name", uploadingFeedback.getFeedbacker().getLast_name());
            jsonFeedbacker.put("mobile", uploadingFeedback.getFeedbacker().getMobile());
            jsonFeedbacker.put("email", uploadingFeedback.getFeedbacker().getEmail());
            jsonFeedbacker.put("dob", uploadingFeedback.getFeedbacker().getDob());
            jsonFeedbacker.put("anni", uploadingFeedback.getFeedbacker().getAnni());

            jsonObj.put("feedbacker", jsonFeedbacker);

            JSONArray jsonAnswersArray = new JSONArray();
            List<Answers> answers = uploadingFeedback.getAnswers();

            for (int j = 0; j < answers.size(); j++) {
                JSONObject answerObj = new JSONObject();
                answerObj.put("question", answers.get(j).getQuestion());

                // The stored option string is a comma-separated list of option pks. For example,
                // "12,,15" splits into "12", "" and "15"; the empty piece is skipped, giving
                // [12,15]. An empty string splits into one empty piece, which gives an empty
                // array. A non-numeric piece throws NumberFormatException.
                List<String> myList = new ArrayList<String>(Arrays.asList(answers.get(j).getOption().split(",")));
                JSONArray ansOptionsArray = new JSONArray();

                for (String a : myList) {
                    if (!a.isEmpty())
                        ansOptionsArray.put(Integer.parseInt(a));
                }

                answerObj.put("options", ansOptionsArray);
                answerObj.put("text", answers.get(j).getText());

                jsonAnswersArray.put(answerObj);
            }

            jsonObj.put("answers", jsonAnswersArray);

            JSONArray jsonServicesArray = new JSONArray();
            for (Service service : uploadingFeedback.getServices()) {
                JSONObject serviceObj = new JSONObject();
                serviceObj.put("service", service.getService());
                serviceObj.put("rating", service.getRating());
                jsonServicesArray.put(serviceObj);
            }
            jsonObj.put("services", jsonServicesArray);

            JSONArray jsonEmployeeScoreArray = new JSONArray();
            for (EmployeeScore employeeScore : uploadingFeedback.getEmployee_score()) {
                JSONObject employeeScoreObj = new JSONObject();
                employeeScoreObj.put("feedback_taker", employeeScore.getFeedback_taker());
                employeeScoreObj.put("rating", employeeScore.getRating());
                jsonEmployeeScoreArray.put(employeeScoreObj);
            }
            jsonObj.put("employee_score", jsonEmployeeScoreArray);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "makeJsonObject: " + jsonObj);


        return jsonObj;
    }

    /**
     * Collects a snapshot of the device, app and local data for registerDevice. Any exception
     * stops the filling and is only printed, so the returned object may be partial, but it is
     * never null.
     */
    private JSONObject registerDeviceJson() {
        JSONObject map = new JSONObject();

        try {

            map.put("device", "Android");
            map.put("brand", Build.MANUFACTURER);
            map.put("model", Build.MODEL);
            // Sends the configuration's layout direction value as a string under the "orientation"
            // key.
            map.put("orientation", String.valueOf(context.getApplicationContext().getResources().getConfiguration().getLayoutDirection()));
            // Both memory values are human-readable strings from Formatter, not raw byte counts.
            map.put("ram_free", freeMemory());
            map.put("disk_free", freeStorage());
            map.put("tag", userPreferences.getDeviceName());
            map.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            map.put("app_version", packageInfo.versionName);
            map.put("unique_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            // Build.SERIAL is read only below Android O (API 26); from O on the field is sent as
            // "N/A".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                map.put("serial_number", Build.SERIAL);
            } else {
                map.put("serial_number", "N/A");
            }

            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String macAddress = wifiInfo.getMacAddress();
            map.put("mac_address", macAddress);

            map.put("unique_telephony_number", "N/A");
            // These counts describe the tables filled by getStoreData, so before the first store
            // fetch they reflect whatever rows the tables hold at that point.
            map.put("forms", FeedbackFormDB.getInstance(context).feedbackFormDao().getFeedbackFormSize());
            map.put("questions", FeedbackQuestionDB.getInstance(context).feedbackQuestionDao().getFeedbackQuestionSize());
            map.put("options", FeedbackOptionDB.getInstance(context).feedbackOptionDao().getFeedbackOptionSize());
            map.put("employees", EmployeeDataDB.getInstance(context).employeeDataDao().getEmployeeSize());
            // Seconds since the epoch, from dividing the millisecond clock by 1000. last_feedback
            // below is filled the same way with the current time.
            map.put("timestamp", System.currentTimeMillis() / 1000L);

            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // The battery level is the capacity property, in percent, sent as a string.
            map.put("battery", String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)));

            map.put("up_time", "");
            map.put("screen_up_time", "");
            // Calls isRooted, which tries to start a su process during the build.
            map.put("rooted", isRooted());
            map.put("last_feedback", System.currentTimeMillis() / 1000L);
            map.put("wifi_status", true);
            map.put("form_id", userPreferences.getSelectedFeedbackFormPk());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Asks the server which forms this device may use, addressing it by ANDROID_ID and the saved
     * store id, for example the allowed-forms endpoint followed by the id, a slash, the store id
     * and a trailing slash. Each entry of "feedback_forms" is turned into a string, such as 17
     * becoming "17", and passed to updateFormToAllowed. Forms not listed are not changed here.
     */
    public void getAllowedForms() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, fellaUrls.getAllowedForms() + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "/" + new UserPreferences(context).getStoreId() + "/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "onResponse: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            FeedbackFormDao feedbackFormDao = FeedbackFormDB.getInstance(context).feedbackFormDao();
                            // A reply without "feedback_forms" throws JSONException and is
                            // reported as a failure. If one update throws, the updates before it
                            // remain applied.
                            JSONArray array = object.getJSONArray("feedback_forms");
                            for (int i = 0; i < array.length(); i++) {
                                feedbackFormDao.updateFormToAllowed(array.get(i).toString());
                            }

                            networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.allowedForms, true, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.allowedForms, false, e);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: " + error);
                networkingInterface.networkingRequestPerformed(NetworkingInterface.MethodType.allowedForms, false, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Token " + FellaApplication.authToken);
                return params;
            }
        };

        // No retry policy is set, so Volley's default applies.
        FellaApplication.requestQueue.add(stringRequest);
    }

    // The device counts as rooted when the "su" binary can be started
    private boolean isRooted() {
        // su becomes true only if exec returned, so the finally block destroys a process only when
        // one was started, and a failed start leaves process null and untouched.
        boolean su = false;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            su = true;
        } catch (Exception e) {

        } finally {
            if (su) {
                try {
                    // The started shell is ended at once; only the fact that it could start
                    // matters.
                    process.destroy();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return su;
    }

    /**
     * Reads the system's available memory from ActivityManager and formats the byte count with
     * Formatter.formatFileSize, so the unit and decimals depend on the platform formatter.
     */
    private String freeMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return Formatter.formatFileSize(context.getApplicationContext(), mi.availMem);
    }

    /**
     * Free space on the data partition is the available block count times the block size. Both are
     * read into long before multiplying, so, for example, 1,000,000 blocks of 4096 bytes give
     * 4,096,000,000 bytes without int overflow.
     */
    private String freeStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return Formatter.formatFileSize(context.getApplicationContext(), availableBlocks * blockSize);
    }

    /**
     * Returns null instead of throwing for a malformed string. syncSettingsImages relies on this
     * to keep one entry per title.
     */
    private URL stringToURL(String urlString) {
        try {
            URL url = new URL(urlString);
            return url;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only when an active network exists and reports itself connected. It says nothing about
     * whether the server can be reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
