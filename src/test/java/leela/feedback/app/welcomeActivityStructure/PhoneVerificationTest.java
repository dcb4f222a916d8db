/*
 * Checks the OTP path of the thank-you screen with the verification feature on and feedback flash
 * off. A feedback with a phone number waits for a code before it uploads, and the upload records
 * whether a code was sent and whether it was verified. finish fills the static
 * WelcomeActivity.uploadingFeedback and navigates to the thank-you screen, codeEntry waits until
 * the overlay says a code was sent to PHONE, and upload reads the body of the i-th feedback the
 * StubServer received. PhoneAuthProvider.getLastSentCode supplies the code to type.
 */
package leela.feedback.app.welcomeActivityStructure;

import static leela.feedback.app.AppTestSupport.texts;
import static leela.feedback.app.AppTestSupport.advanceUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import leela.feedback.app.AppTestSupport;
import leela.feedback.app.R;
import leela.feedback.app.pojo.UploadingFeedback.FeedbackTaker;
import leela.feedback.app.pojo.UploadingFeedback.Feedbacker;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import stubserver.StubServer;

/** With the store's OTP feature on, the customer's phone is verified before the feedback uploads. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationTest {

    private static final String PHONE = "+919876543210";
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private WelcomeActivity welcome;

    @Before
    public void setUp() {
        server = StubServer.start();
        AppTestSupport.logIn();
        SettingsBoolPreferences settings = new SettingsBoolPreferences(context);
        settings.setFeedbackVerificationFeature(true);
        settings.setFeedbackFlash(false);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sentCodeVerifiesThePhoneAWrongOneDoesNotAndNoPhoneUploadsAtOnce() {
        finish(1, null);   // no phone: nothing to verify
        advanceUntil(() -> server.feedbacks().size() == 1);
        // Without a phone number the feedback uploads straight away, with otp_sent false.
        assertFalse(upload(0).get("otp_sent").getAsBoolean());

        finish(2, PHONE);
        View overlay = welcome.findViewById(R.id.welcomeOverlayContainer);
        while (overlay.findViewById(R.id.txt_pin_entry) == null) shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(overlay.findViewById(R.id.txt_pin_entry).isEnabled());   // shut until the code is sent
        TextView pin = codeEntry();
        assertTrue(pin.isEnabled());
        // Typing the right code is enough to trigger the upload; there is no button to press.
        pin.setText(PhoneAuthProvider.getLastSentCode());
        advanceUntil(() -> server.feedbacks().size() == 2);
        assertTrue(upload(1).get("otp_sent").getAsBoolean());
        assertTrue(upload(1).get("otp_verified").getAsBoolean());
        assertEquals(PHONE, upload(1).getAsJsonObject("feedbacker").get("mobile").getAsString());
        // Once the code is verified, the overlay is hidden again.
        assertEquals(View.GONE, welcome.findViewById(R.id.welcomeOverlayContainer).getVisibility());

        finish(3, PHONE);
        String code = PhoneAuthProvider.getLastSentCode();
        // The first digit is swapped between 9 and 0, so the entry always differs from the sent
        // code; for example 123456 becomes 923456.
        codeEntry().setText((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        advanceUntil(() -> server.feedbacks().size() == 3);
        assertTrue(upload(2).get("otp_sent").getAsBoolean());
        // A wrong code still lets the feedback upload, but marked as not verified.
        assertFalse(upload(2).get("otp_verified").getAsBoolean());

        finish(4, "98765432109876543210");   // no code can be sent to it
        advanceUntil(() -> server.feedbacks().size() == 4);
        assertFalse(upload(3).get("otp_sent").getAsBoolean());
        // Here the upload goes ahead without waiting for any code entry.
        assertFalse(upload(3).get("otp_verified").getAsBoolean());
    }

    @Test
    public void aFlowLeftHalfWayAndBackOnTheCodeScreenLeaveNothingToTheNextCustomer() {
        // The first customer fills the bill screen, then goes back to the welcome screen.
        welcome.findViewById(R.id.wel_frag_emp_sel_mode_button).performClick();
        // The start button leads to the bill screen first, because bill details are on in this
        // setup.
        advanceUntil(() -> welcome.findViewById(R.id.bill_details_next) != null);
        AppTestSupport.type(welcome.getWindow().getDecorView(), R.id.bill_details_invoice_text, "INV-1");
        AppTestSupport.type(welcome.getWindow().getDecorView(), R.id.bill_details_table_text, "T1");
        AppTestSupport.type(welcome.getWindow().getDecorView(), R.id.bill_details_amount_text, "90");
        ViewGroup billQuestions = welcome.findViewById(R.id.bill_details_container);
        ((ViewGroup) billQuestions.getChildAt(1)).getChildAt(1).performClick();   // 111: yes
        welcome.findViewById(R.id.bill_details_next).performClick();
        advanceUntil(() -> AppTestSupport.destination(welcome) == R.id.feedbackFragment);
        // Two Backs lead from the feedback screen, past the bill screen, to the welcome screen.
        welcome.onBackPressed();
        welcome.onBackPressed();
        advanceUntil(() -> AppTestSupport.destination(welcome) == R.id.welcomeFragment);

        // The next customer gives a phone number, then leaves the code screen with Back.
        welcome.findViewById(R.id.wel_frag_emp_sel_mode_button).performClick();
        // The second customer's fields are set on the same static uploadingFeedback that the first
        // customer left half filled.
        finish(1, PHONE);
        codeEntry();
        // Back on the code screen uploads the feedback unverified instead of waiting for a code.
        welcome.onBackPressed();
        advanceUntil(() -> server.feedbacks().size() == 1);
        assertTrue(upload(0).get("otp_sent").getAsBoolean());
        assertFalse(upload(0).get("otp_verified").getAsBoolean());
        // No bill and no answers carry over, so leaving the flow half way cleared the first
        // customer's data.
        assertFalse(upload(0).has("bill"));
        assertEquals(0, upload(0).getAsJsonArray("answers").size());

        // The one after is asked for the code again.
        finish(2, PHONE);
        // The next customer needs a fresh code, so the previous customer's unverified state was
        // not kept.
        codeEntry().setText(PhoneAuthProvider.getLastSentCode());
        advanceUntil(() -> server.feedbacks().size() == 2);
        assertTrue(upload(1).get("otp_verified").getAsBoolean());
    }

    /** A feedback taken by Asha reaches the thank-you screen, which uploads it. */
    private void finish(int n, String phone) {
        Feedbacker customer = new Feedbacker();
        customer.setMobile(phone);
        WelcomeActivity.uploadingFeedback.setFeedbacker(customer);
        WelcomeActivity.uploadingFeedback.setFeedback_taker(new FeedbackTaker("1234", "Asha"));
        WelcomeActivity.uploadingFeedback.setFeedback_form(11);
        // Each call gets its own start time, 1000 + n.
        WelcomeActivity.uploadingFeedback.setFeedbackStart(1000 + n);
        // Navigating straight to the thank-you screen starts the upload (and the OTP step) without
        // the question screens.
        Navigation.findNavController(welcome, R.id.welcomeNavHost).navigate(R.id.fragmentThankYou);
    }

    /** The code entry, once the code has been sent. */
    private TextView codeEntry() {
        View overlay = welcome.findViewById(R.id.welcomeOverlayContainer);
        // The code-sent message is the sign that the code has gone out and the field accepts
        // input.
        advanceUntil(() -> texts(overlay).contains("Enter the code that was sent to " + PHONE));
        return overlay.findViewById(R.id.txt_pin_entry);
    }

    private JsonObject upload(int i) {
        return server.feedbacks().get(i).getAsJsonObject("body");
    }
}
