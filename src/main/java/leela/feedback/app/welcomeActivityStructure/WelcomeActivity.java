package leela.feedback.app.welcomeActivityStructure;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.R;
import leela.feedback.app.networkingStructure.FeedbackDatabaseCallbacks;
import leela.feedback.app.networkingStructure.FeedbackDatabaseCalls;
import leela.feedback.app.networkingStructure.FellaUrls;
import leela.feedback.app.networkingStructure.NetworkingCalls;
import leela.feedback.app.networkingStructure.NetworkingInterface;
import leela.feedback.app.pojo.EachFeedback;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.pojo.UploadingFeedback.EmployeeScore;
import leela.feedback.app.pojo.UploadingFeedback.FeedbackTaker;
import leela.feedback.app.pojo.UploadingFeedback.Feedbacker;
import leela.feedback.app.pojo.UploadingFeedback.Service;
import leela.feedback.app.pojo.UploadingFeedback.UploadingFeedback;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.utils.CSVHelper;

/**
 * Hosts the feedback flow (the welcome graph). Every screen hands its values over through
 * WelcomeCallbacks; they are collected in uploadingFeedback, which the thank-you screen uploads.
 */
public class WelcomeActivity extends AppCompatActivity implements WelcomeCallbacks, NetworkingInterface, FeedbackDatabaseCallbacks {

    /**
     * Set when a bill is pushed over the socket; the customer form is then skipped and the upload
     * carries the bill's feedback_id.
     */
    public static boolean isFlash;
    public static UploadingFeedback uploadingFeedback = newUploadingFeedback();
    private boolean verifying;

    private static UploadingFeedback newUploadingFeedback() {
        UploadingFeedback feedback = new UploadingFeedback();
        feedback.setFeedbacker(new Feedbacker());
        feedback.setFeedback_taker(new FeedbackTaker());
        feedback.setAnswers(new ArrayList<>());
        feedback.setEmployee_score(new ArrayList<>());
        feedback.setServices(new ArrayList<>());
        return feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Screens shown outside the graph (feedback detail, bill ratings, phone verification) cover
        // the flow while they are on the back stack.
        final View overlay = findViewById(R.id.welcomeOverlayContainer);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                overlay.setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    void showOverFlow(Fragment fragment) {
        // As primary navigation fragment (until popped) it, not the flow under it, is what back and popBackStack() close.
        getSupportFragmentManager().beginTransaction().replace(R.id.welcomeOverlayContainer, fragment).setPrimaryNavigationFragment(fragment).addToBackStack(null).commit();
    }

    @Override
    public void onWelcomeScreen(boolean isFilledForm, FeedbackTaker feedbackTaker) {
        // Each customer starts a new feedback, so nothing of a flow left half-way is carried over;
        // a bill pushed for this customer keeps its values.
        UploadingFeedback pushed = uploadingFeedback;
        uploadingFeedback = newUploadingFeedback();
        if (isFlash) {
            uploadingFeedback.setFeedback_id(pushed.getFeedback_id());
            uploadingFeedback.setAmount(pushed.getAmount());
            uploadingFeedback.setFeedbacker(pushed.getFeedbacker());
            uploadingFeedback.setFeedbackStart(pushed.getFeedbackStart());
        }
        uploadingFeedback.setFeedback_taker(feedbackTaker);
        // A pushed bill has already stamped the start.
        if (uploadingFeedback.getFeedbackStart() == 0) {
            uploadingFeedback.setFeedbackStart(System.currentTimeMillis() / 1000L);
        }
    }

    @Override
    public void onBillDetails(String amount, String invoice, String table, String remarks, List<Answers> queAns) {
        uploadingFeedback.setAmount(amount);
        uploadingFeedback.setBill(invoice);
        uploadingFeedback.setTable(table);
        uploadingFeedback.setRemarks(remarks);
        uploadingFeedback.getAnswers().addAll(queAns);
    }

    @Override
    public void onFeedbackFragments(List<Answers> queAns, int formPk) {
        uploadingFeedback.setFeedback_form(formPk);
        uploadingFeedback.getAnswers().addAll(queAns);
    }

    @Override
    public void onCustomerDetailForm(List<Answers> queAns, Feedbacker feedbacker) {
        uploadingFeedback.setFeedbacker(feedbacker);
        uploadingFeedback.getAnswers().addAll(queAns);
    }

    @Override
    public void onCustomerDetails(String name) {
        uploadingFeedback.getFeedbacker().setFirst_name(name);
    }

    @Override
    public void onNPSfragment(int nps) {
        uploadingFeedback.setNps(nps);
    }

    @Override
    public void onSuggestionFragment(String suggestion) {
        uploadingFeedback.setComment(suggestion);
    }

    @Override
    public void onReferralFragment(String phone, String email) {
        uploadingFeedback.setReferto(phone);
        uploadingFeedback.setReferto_email(email);
    }

    @Override
    public void onPhoneVerification(boolean isSent, boolean isVerified) {
        uploadingFeedback.setOtpSent(isSent);
        uploadingFeedback.setOtpVerified(isVerified);
        getSupportFragmentManager().popBackStack();
        uploadFeedback();
    }

    @Override
    public void onSinglePageFeedback(UploadingFeedback feedback) {
        // The page builds the whole feedback itself; the taker comes from the welcome screen.
        feedback.setFeedback_taker(uploadingFeedback.getFeedback_taker());
        uploadingFeedback = feedback;
    }

    @Override
    public void onSocketCalls(List<Service> services, List<EmployeeScore> employeeScores) {
        uploadingFeedback.setServices(services);
        uploadingFeedback.setEmployee_score(employeeScores);
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCheckoutSettings(int key, String value) {
        UserPreferences userPreferences = new UserPreferences(this);
        userPreferences.setSelectedFeedbackForm(key);
        userPreferences.setSelectedFeedbackFormPk(value);
    }

    /**
     * Stamps and posts the collected feedback (kept offline when the server fails), appends it to
     * the CSV file and starts a new one for the next customer.
     */
    @Override
    public void uploadFeedback() {
        // With the store's OTP feature on, a customer who gave a phone number verifies it first;
        // onPhoneVerification then finishes the feedback.
        String mobile = uploadingFeedback.getFeedbacker().getMobile();
        if (!verifying && new SettingsBoolPreferences(this).getFeedbackVerificationFeature() && mobile != null && !mobile.isEmpty()) {
            verifying = true;
            PhoneVerificationFragment fragment = PhoneVerificationFragment.newInstance();
            Bundle arguments = new Bundle();
            arguments.putString("phone_number", mobile);
            fragment.setArguments(arguments);
            showOverFlow(fragment);
            return;
        }
        verifying = false;
        uploadingFeedback.setTimestamp(System.currentTimeMillis() / 1000L);
        new NetworkingCalls(this, this).uploadFeedbackRequest(uploadingFeedback, new FellaUrls().getCreateFeedback(), this);
        try {
            CSVHelper.createCSV(this, uploadingFeedback);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        uploadingFeedback = newUploadingFeedback();
        isFlash = false;
    }

    @Override
    public void onViewFeedback(EachFeedback eachFeedback) {
        showOverFlow(DetailedFeedbackFragment.newInstance(eachFeedback));
    }

    @Override
    public void startSyncFeedback() {
        new FeedbackDatabaseCalls(this, this).startUploadingFeedback();
    }

    @Override
    public <T> void networkingRequestPerformed(MethodType methodType, boolean response, T object) {
    }

    @Override
    public void onFeedbackSaved() {
    }
}
