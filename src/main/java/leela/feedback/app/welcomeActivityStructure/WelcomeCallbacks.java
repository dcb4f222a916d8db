/*
 * Declares the calls that screens of the welcome flow make on the hosting activity to hand back
 * what they collected. WelcomeFragment binds to it only when its activity implements it, and calls
 * onWelcomeScreen each time a feedback taker is chosen.
 */
package leela.feedback.app.welcomeActivityStructure;

import java.util.List;

import leela.feedback.app.pojo.EachFeedback;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.pojo.UploadingFeedback.EmployeeScore;
import leela.feedback.app.pojo.UploadingFeedback.FeedbackTaker;
import leela.feedback.app.pojo.UploadingFeedback.Feedbacker;
import leela.feedback.app.pojo.UploadingFeedback.Service;
import leela.feedback.app.pojo.UploadingFeedback.UploadingFeedback;

public interface WelcomeCallbacks {

    void onNPSfragment(int nps);

    void onCheckoutSettings(int key, String value);

    void onReferralFragment(String phone, String email);

    void onSuggestionFragment(String suggestion);

    void onFeedbackFragments(List<Answers> queAns, int formPk);

    void onCustomerDetails(String name);

    void onBillDetails(String amount, String invoice, String table, String remarks, List<Answers> queAns);

    void onCustomerDetailForm(List<Answers> queAns, Feedbacker feedbacker);

    void onPhoneVerification(boolean isSent, boolean isVerified);

    void onSinglePageFeedback(UploadingFeedback uploadingFeedback);

    void onSocketCalls(List<Service> services, List<EmployeeScore> employeeScores);

    void uploadFeedback();

    void onViewFeedback(EachFeedback eachFeedback);

    void startSyncFeedback();

    /**
     * WelcomeFragment always passes true here, and the FeedbackTaker carries no pin or name when
     * no employee matched or the store has none.
     */
    void onWelcomeScreen(boolean isFilledForm, FeedbackTaker feedbackTaker);
}
