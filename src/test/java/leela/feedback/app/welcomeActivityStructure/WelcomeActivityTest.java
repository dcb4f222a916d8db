/*
 * Drives WelcomeActivity end to end under Robolectric. Each test starts a StubServer, logs in and
 * sets SettingsBoolPreferences flags before open() builds the activity. It then taps, types and
 * moves bars through the screens, checking the navigation destination after each step. Results are
 * read three ways: from the static WelcomeActivity.uploadingFeedback, from the last JSON body the
 * server received via uploaded(), and from rows in OverallDB and AnswersDB via stored(). Because
 * uploadingFeedback is static and outlives each activity, both setUp and tearDown replace it with
 * an empty one.
 */
package leela.feedback.app.welcomeActivityStructure;

import static leela.feedback.app.AppTestSupport.all;
import static leela.feedback.app.AppTestSupport.destination;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.willy.ratingbar.RotationRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import leela.feedback.app.AppTestSupport;
import leela.feedback.app.Database.EmployeeDataDB;
import leela.feedback.app.Database.UploadingDatabase.AnswersDB;
import leela.feedback.app.Database.UploadingDatabase.OverallDB;
import leela.feedback.app.R;
import leela.feedback.app.models.Uploading.OverallData;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.pojo.UploadingFeedback.FeedbackTaker;
import leela.feedback.app.pojo.UploadingFeedback.Feedbacker;
import leela.feedback.app.pojo.UploadingFeedback.UploadingFeedback;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import stubserver.StubServer;

/**
 * The feedback flow hosted by WelcomeActivity, driven through its own screens against the
 * stand-in server, with settings and forms synced by logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Set to null by a test that stops the server itself, which tells tearDown to clear the URL
     * property instead of stopping it again.
     */
    private StubServer server;
    /**
     * Built on the application context, so flags can be written before any activity exists.
     */
    private SettingsBoolPreferences settings;
    /**
     * Replaced by each call to open(); every helper reads the most recent activity.
     */
    private WelcomeActivity activity;
    /**
     * Decor view of the current activity, so lookups also reach views inside the fragments it
     * hosts.
     */
    private View root;

    @Before
    public void setUp() {
        server = StubServer.start();
        AppTestSupport.logIn();
        settings = new SettingsBoolPreferences(RuntimeEnvironment.getApplication());
        // Reset here as well as in tearDown, so a test starts with empty lists even if another
        // test class left the static feedback filled.
        WelcomeActivity.uploadingFeedback = emptyFeedback();
    }

    @After
    public void tearDown() {
        // The collected feedback is static: leave no half-made one to the next test.
        WelcomeActivity.uploadingFeedback = emptyFeedback();
        // A test that stopped the server pointed fella.server.url at the closed address; clearing
        // the property keeps later tests from inheriting it.
        if (server != null) {
            server.stop();
        } else {
            System.clearProperty("fella.server.url");
        }
    }

    /**
     * Every nested object and list is set, so getAnswers() and the other getters return empty
     * collections rather than null.
     */
    private static UploadingFeedback emptyFeedback() {
        UploadingFeedback fresh = new UploadingFeedback();
        fresh.setFeedbacker(new Feedbacker());
        fresh.setFeedback_taker(new FeedbackTaker());
        fresh.setAnswers(new ArrayList<>());
        fresh.setEmployee_score(new ArrayList<>());
        fresh.setServices(new ArrayList<>());
        return fresh;
    }

    /**
     * Walks employee selection, bill, questions, NPS, suggestion, customer details and referral.
     * It then checks the thank-you screen, the uploaded JSON, the CSV file, the emptied static
     * answers, and the return to welcome.
     */
    @Test
    public void wholeFlowUploadsEveryScreensValuesThenThanksAndReturns() throws Exception {
        open();
        ((Spinner) root.findViewById(R.id.wel_frag_emp_sel_mode_spinner)).setSelection(1);
        // Each screen's button tapped twice before the next screen shows moves the flow on once.
        root.findViewById(R.id.wel_frag_emp_sel_mode_button).performClick();
        // Only the second tap goes through click(), which idles the looper; the first performClick
        // runs without idling, so both taps land on the same screen.
        click(R.id.wel_frag_emp_sel_mode_button);
        assertEquals(R.id.fragmentBillTableScreen, destination(activity));
        fillBill();
        root.findViewById(R.id.bill_details_next).performClick();
        click(R.id.bill_details_fab);
        // Stops once the destination leaves feedbackFragment, which here is on the NPS screen.
        answerQuestions();
        ((SeekBar) root.findViewById(R.id.nps_input)).setProgress(9);
        // The progress of 9 set just above is what appears as nps in the upload.
        click(R.id.nps_button);
        AppTestSupport.type(root, R.id.suggestion_input, "More chairs");
        click(R.id.suggestion_button);
        assertEquals(R.id.fragmentCustomerDetailsForm, destination(activity));
        fillCustomer("9876543210", "meena@example.com");
        click(R.id.customerDetailsFormSubmit);
        AppTestSupport.type(root, R.id.referral_input, "9123456780");
        AppTestSupport.type(root, R.id.referral_input_email, "friend@example.com");
        root.findViewById(R.id.referral_submit).performClick();
        click(R.id.referralFAB);

        assertEquals(R.id.fragmentThankYou, destination(activity));
        assertEquals("Thank you for your feedback", ((TextView) root.findViewById(R.id.thankYouMessage)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) root.findViewById(R.id.thankYouImage)).getDrawable()).getBitmap());
        // Each call to uploaded() waits for at least one feedback and re-reads the latest one, so
        // the repeated calls below all see the same upload.
        JsonObject body = uploaded().getAsJsonObject("body");
        // employee sits at the top level, beside body; Ravi is the employee chosen at spinner
        // position 1.
        assertEquals("Ravi", uploaded().get("employee").getAsString());
        // Joining the four bill fields with spaces checks them in one assertion, against the
        // INV-9, T3, 450 and window that fillBill typed.
        assertEquals("INV-9 T3 450 window", body.get("bill").getAsString() + " " + body.get("table").getAsString()
                + " " + body.get("amount").getAsString() + " " + body.get("remarks").getAsString());
        assertEquals(9, body.get("nps").getAsInt());
        assertEquals("More chairs", body.get("comment").getAsString());
        JsonObject customer = body.getAsJsonObject("feedbacker");
        assertEquals("Meena 9876543210 meena@example.com", customer.get("first_name").getAsString() + " "
                + customer.get("mobile").getAsString() + " " + customer.get("email").getAsString());
        assertEquals("9123456780 friend@example.com", body.get("referto").getAsString() + " " + body.get("referto_email").getAsString());
        assertEquals(4, body.getAsJsonArray("answers").size());
        // The flow also writes feedback.csv in the app's files directory; the file's contents
        // become the failure message if the name is missing.
        String csv = new String(Files.readAllBytes(new File(activity.getFilesDir(), "feedback.csv").toPath()));
        assertTrue(csv, csv.contains("Meena,"));
        // After the upload the static answers are emptied, ready for the next customer.
        assertTrue(WelcomeActivity.uploadingFeedback.getAnswers().isEmpty());

        // Advancing the looper by exactly RETURN_DELAY_MS lets the delayed return to the welcome
        // screen run.
        ShadowLooper.idleMainLooper(ThankYouFragment.RETURN_DELAY_MS, TimeUnit.MILLISECONDS);
        assertEquals(R.id.welcomeFragment, destination(activity));
    }

    /**
     * Correct PINs pick their employee, and a wrong PIN shows a toast and stays on welcome. Guest
     * mode takes the employee with PIN 1234 while one exists, and no taker PIN once the employee
     * table is empty.
     */
    @Test
    public void pinPadAndGuestModeStartTheFlowWithTheirEmployee() {
        // With employee selection off and PIN on, the welcome screen shows the PIN pad.
        settings.setEmployee_selection(false);
        settings.setEmp_pin(true);
        open();
        // Four digit clicks are enough for the flow to move on, with no confirm button.
        pin("0420");
        assertEquals(R.id.fragmentBillTableScreen, destination(activity));
        assertEquals("Ravi", WelcomeActivity.uploadingFeedback.getFeedback_taker().getEmployeeName());
        // Back on the same welcome screen, a wrong PIN is still refused and cleared.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        pin("1111");
        assertEquals("Could't find employee!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.welcomeFragment, destination(activity));
        pin("1234");
        assertEquals(R.id.fragmentBillTableScreen, destination(activity));
        assertEquals("Asha", WelcomeActivity.uploadingFeedback.getFeedback_taker().getEmployeeName());

        settings.setEmp_pin(false);
        settings.setNo_emp_mode(true);
        // Clearing the taker first makes the next assertion prove that guest mode set it, rather
        // than the earlier PIN entry.
        WelcomeActivity.uploadingFeedback.setFeedback_taker(new FeedbackTaker());
        // A new activity is built so it reads the changed settings.
        open();
        click(R.id.frag_wel_no_emp_button);
        assertEquals(R.id.fragmentBillTableScreen, destination(activity));
        // Guest mode took Asha, the employee whose PIN was 1234 above.
        assertEquals("1234 Asha", WelcomeActivity.uploadingFeedback.getFeedback_taker().getPin() + " "
                + WelcomeActivity.uploadingFeedback.getFeedback_taker().getEmployeeName());
        // A store without employees starts with no feedback taker.
        EmployeeDataDB.getInstance(activity).employeeDataDao().removeEmployeesData();
        // Rebuilt after the table is emptied, so the welcome screen reads no employees.
        open();
        click(R.id.frag_wel_no_emp_button);
        assertEquals(R.id.fragmentBillTableScreen, destination(activity));
        // A null PIN shows the guest start no longer carries Asha's PIN from before.
        assertNull(WelcomeActivity.uploadingFeedback.getFeedback_taker().getPin());
    }

    /**
     * With contacts_before_feedback on, the customer form comes between the bill and the
     * questions. Both forms' validation toasts are checked, along with the answers their own
     * questions add.
     */
    @Test
    public void billAndCustomerFormsCheckTheirFieldsAndPassTheirAnswers() {
        settings.setContacts_before_feedback(true);
        open();
        click(R.id.wel_frag_emp_sel_mode_button);
        // Next with nothing filled must be refused with the invoice toast.
        click(R.id.bill_details_next);
        assertEquals("Invoice Number can't be empty!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.fragmentBillTableScreen, destination(activity));
        fillBill();
        // In bill_details_container, child 1 is a question row whose child 1 is its yes button;
        // this shows up as 111:1071:YES.
        ViewGroup billQuestions = root.findViewById(R.id.bill_details_container);
        ((ViewGroup) billQuestions.getChildAt(1)).getChildAt(1).performClick();   // 111: yes
        all(billQuestions, TextInputEditText.class).get(0).setText("4");           // 112
        click(R.id.bill_details_next);
        assertEquals(R.id.fragmentCustomerDetailsForm, destination(activity));

        root.findViewById(R.id.customer_info_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months in updateDate count from 0, so month 2 is March and the stored dob reads
        // 03/05/2001.
        picker.updateDate(2001, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup detailQuestions = root.findViewById(R.id.customerFormContainer);
        all(detailQuestions, RecyclerView.class).get(0).getChildAt(0).performClick();   // 110: Nuts
        // Both the phone and the email are wrong, but only the phone toast shows, so the phone is
        // checked first; the email toast comes once the phone is fixed.
        fillCustomer("98765", "meena@example");
        click(R.id.customerDetailsFormSubmit);
        assertEquals("Must be 10 digits", ShadowToast.getTextOfLatestToast());
        AppTestSupport.type(root, R.id.customer_info_phone, "9876543210");
        click(R.id.customerDetailsFormSubmit);
        assertEquals("Invalid email!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.fragmentCustomerDetailsForm, destination(activity));
        AppTestSupport.type(root, R.id.customer_info_email, "meena@example.com");
        click(R.id.customerDetailsFormSubmit);

        // Valid contacts go on to the questions, since the customer form came first.
        assertEquals(R.id.feedbackFragment, destination(activity));
        Feedbacker customer = WelcomeActivity.uploadingFeedback.getFeedbacker();
        assertEquals("Meena 9876543210 meena@example.com 03/05/2001", customer.getFirst_name() + " "
                + customer.getMobile() + " " + customer.getEmail() + " " + customer.getDob());
        assertEquals("INV-9 T3 450 window", WelcomeActivity.uploadingFeedback.getBill() + " " + WelcomeActivity.uploadingFeedback.getTable()
                + " " + WelcomeActivity.uploadingFeedback.getAmount() + " " + WelcomeActivity.uploadingFeedback.getRemarks());
        // Answers are flattened to question:option:text so that containsAll can match them in any
        // order.
        List<String> answers = new ArrayList<>();
        for (Answers answer : WelcomeActivity.uploadingFeedback.getAnswers()) {
            answers.add(answer.getQuestion() + ":" + answer.getOption() + ":" + answer.getText());
        }
        assertTrue(answers.toString(), answers.containsAll(List.of("111:1071:YES", "112:0:4", "110:,1061:,1061")));
    }

    /**
     * Switching the bill's form spinner swaps in the Takeaway survey's questions and changes the
     * uploaded type. That survey goes from NPS straight to thank-you, and an NPS with no input is
     * refused.
     */
    @Test
    public void billFormSwitchShowsThatFormsQuestionsAndASurveyGoesFromNpsStraightToThankYou() {
        open();
        click(R.id.wel_frag_emp_sel_mode_button);
        ViewGroup billQuestions = root.findViewById(R.id.bill_details_container);
        ((ViewGroup) billQuestions.getChildAt(1)).getChildAt(1).performClick();   // Dine-in's 111: yes
        ((Spinner) root.findViewById(R.id.bill_details_form_spinner)).setSelection(1);   // Takeaway survey
        // Idling lets the container rebuild for the new form before its texts are read.
        ShadowLooper.idleMainLooper();
        // Only the new form's question and options remain, and the earlier yes on 111 does not
        // reach the upload.
        assertEquals("[What was in the order?, Food, Drinks, Desserts]", AppTestSupport.texts(billQuestions).toString());
        RecyclerView ticks = all(billQuestions, RecyclerView.class).get(0);
        // Ticking rows 0 and 2 gives question 203 the options [2011,2013] in the upload.
        ticks.getChildAt(0).performClick();
        ticks.getChildAt(2).performClick();
        fillBill();
        click(R.id.bill_details_next);
        answerQuestions();
        assertEquals(R.id.npsFragment, destination(activity));
        click(R.id.nps_button);
        assertEquals("Please provide input!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.npsFragment, destination(activity));
        ((SeekBar) root.findViewById(R.id.nps_input)).setProgress(3);
        click(R.id.nps_button);

        assertEquals(R.id.fragmentThankYou, destination(activity));
        assertEquals("Takeaway survey", uploaded().get("type").getAsString());
        assertEquals(3, uploaded().getAsJsonObject("body").get("nps").getAsInt());
        List<String> answers = new ArrayList<>();
        for (JsonElement answer : uploaded().getAsJsonObject("body").getAsJsonArray("answers")) {
            answers.add(answer.getAsJsonObject().get("question") + " " + answer.getAsJsonObject().get("options"));
        }
        // The order is checked too: the bill question 203 comes before 201.
        assertEquals("[203 [2011,2013], 201 [2005]]", answers.toString());
    }

    /**
     * In single-page mode one filled page goes straight to thank-you. With the server stopped, the
     * same page is kept in OverallDB with its answers instead.
     */
    @Test
    public void singlePageIsUploadedAndKeptOfflineWhenTheServerIsDown() {
        settings.setSinglePageFeedbackMode(true);
        open();
        fillSinglePage("Asha");
        assertEquals(R.id.fragmentThankYou, destination(activity));
        JsonObject body = uploaded().getAsJsonObject("body");
        // The NPS bar shows 8 until moved, and 8 is what is sent.
        assertEquals(8, body.get("nps").getAsInt());
        // customer holds the name field, which fillSinglePage types as the name plus " quick".
        assertEquals("Asha quick", uploaded().get("customer").getAsString());
        assertEquals("Asha", uploaded().get("employee").getAsString());
        assertEquals("Too slow 9123456780", body.get("comment").getAsString() + " " + body.get("referto").getAsString());
        assertEquals(3, body.getAsJsonArray("answers").size());

        ShadowLooper.idleMainLooper(ThankYouFragment.RETURN_DELAY_MS, TimeUnit.MILLISECONDS);
        // The URL is kept before stopping so the app keeps calling the now-closed address. Nulling
        // server makes tearDown clear the property.
        String url = server.baseUrl();
        server.stop();
        server = null;
        System.setProperty("fella.server.url", url);   // the server's own address, now closed
        fillSinglePage("Offline");
        // The offline row may be written after the page is sent, so the test waits until stored
        // finds the comment.
        AppTestSupport.idleUntil(() -> stored("Too slow") != null);
        OverallData row = stored("Too slow");
        assertEquals(8, row.getNps());
        // The row's mapid links it to its AnswersDB rows: three, the same as in the upload.
        assertEquals(3, AnswersDB.getInstance(activity).answersDao().getAnswerByMapid(row.getMapid()).size());
    }

    /**
     * With secure settings on, the drawer button opens a password dialog. Typing and idling is
     * enough: a wrong password leaves the welcome screen, and the seed password opens the tools
     * screen.
     */
    @Test
    public void drawerOpensToolsOnlyAfterTheRightPassword() {
        settings.setSecureSettings(true);
        open();
        click(R.id.welcomeFragmentDrawer);
        // The dialog's field uses the singlePageFeedbackTextInput id.
        TextView password = ShadowDialog.getLatestDialog().findViewById(R.id.singlePageFeedbackTextInput);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        password.setText("demo");
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.welcomeFragment, destination(activity));
        password.setText(AppTestSupport.SEED_PASSWORD);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.toolsFragment, destination(activity));
    }

    /**
     * Each call builds and fully sets up a new activity, which reads the settings as they are at
     * that moment.
     */
    private void open() {
        activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
    }

    /**
     * Idling after the click lets posted work and navigation finish before the next assertion.
     */
    private void click(int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each character picks its button by subtracting '0', so '4' gives pin_mode_btn4; a non-digit
     * would index outside the array.
     */
    private void pin(String digits) {
        int[] buttons = {R.id.pin_mode_btn0, R.id.pin_mode_btn1, R.id.pin_mode_btn2, R.id.pin_mode_btn3, R.id.pin_mode_btn4,
                R.id.pin_mode_btn5, R.id.pin_mode_btn6, R.id.pin_mode_btn7, R.id.pin_mode_btn8, R.id.pin_mode_btn9};
        for (char digit : digits.toCharArray()) {
            click(buttons[digit - '0']);
        }
    }

    private void fillBill() {
        AppTestSupport.type(root, R.id.bill_details_invoice_text, "INV-9");
        AppTestSupport.type(root, R.id.bill_details_table_text, "T3");
        AppTestSupport.type(root, R.id.bill_details_amount_text, "450");
        AppTestSupport.type(root, R.id.bill_details_remarks_text, "window");
    }

    /**
     * The name is always Meena; phone and email vary so tests can try invalid ones.
     */
    private void fillCustomer(String phone, String email) {
        AppTestSupport.type(root, R.id.customer_info_name, "Meena");
        AppTestSupport.type(root, R.id.customer_info_phone, phone);
        AppTestSupport.type(root, R.id.customer_info_email, email);
    }

    /** Answers each question page (top star, yes, last option; skips text) until the form ends. */
    private void answerQuestions() {
        // Capped at ten pages, so a screen that never leaves feedbackFragment cannot loop forever.
        for (int i = 0; i < 10 && destination(activity) == R.id.feedbackFragment; i++) {
            ViewPager pager = root.findViewById(R.id.feedback_frag_container);
            // The visible page is taken from the adapter at the pager's current position.
            View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            View star = page.findViewById(R.id.feedback_rating_start5), yes = page.findViewById(R.id.feedback_bool_input_yes);
            RecyclerView options = page.findViewById(R.id.feedback_mcq_options);
            View answer = star != null ? star : yes != null ? yes : options != null
                    ? options.getChildAt(options.getChildCount() - 1) : page.findViewById(R.id.feedback_text_skip_button);
            answer.performClick();
            // 400 ms of idling covers delayed page changes before the destination is checked
            // again.
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts from the welcome screen and sends one filled single page. */
    private void fillSinglePage(String name) {
        // The employee selection button opens the single page.
        click(R.id.wel_frag_emp_sel_mode_button);
        ViewGroup page = root.findViewById(R.id.single_feedback_container);
        all(page, RotationRatingBar.class).get(0).getChildAt(3).performClick();        // 101: 4 stars
        all(page, RecyclerView.class).get(0).getChildAt(4).performClick();             // 102: Excellent
        List<TextInputEditText> fields = all(page, TextInputEditText.class);
        // Six values fill the page's first six text fields in order; the empty string leaves the
        // email blank.
        String[] values = {"Cold soup", "Too slow", "9123456780", "9876543210", name + " quick", ""};
        for (int i = 0; i < values.length; i++) {   // 107, suggestion, referral, mobile, name, email
            fields.get(i).setText(values[i]);
        }
        root.findViewById(R.id.fab).performClick();   // tapped twice
        click(R.id.fab);
    }

    private JsonObject uploaded() {
        // Waits for at least one upload, then takes the last, so a later upload in the same test
        // wins.
        AppTestSupport.idleUntil(() -> !server.feedbacks().isEmpty());
        List<JsonObject> feedbacks = server.feedbacks();
        return feedbacks.get(feedbacks.size() - 1);
    }

    /**
     * Scans every stored row and returns the first whose comment matches, or null, which idleUntil
     * takes as a reason to keep waiting.
     */
    private OverallData stored(String comment) {
        for (OverallData row : OverallDB.getInstance(activity).overallDao().getAllItems()) {
            if (comment.equals(row.getComment())) {
                return row;
            }
        }
        return null;
    }
}
