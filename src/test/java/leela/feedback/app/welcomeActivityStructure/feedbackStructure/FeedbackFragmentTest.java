/*
 * Tests the question pager of the seed form. start() builds WelcomeActivity and taps employee
 * selection to reach the first question. Helpers click stars, option rows, checkboxes and buttons
 * on whichever page the ViewPager shows, then settle() idles the looper. Answers are read back
 * from the static WelcomeActivity.uploadingFeedback or from the JSON the server receives. setUp
 * turns off the settings that would put other screens first, and clears the static answers because
 * they outlive each activity.
 */
package leela.feedback.app.welcomeActivityStructure.feedbackStructure;

import static leela.feedback.app.AppTestSupport.destination;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.AppTestSupport;
import leela.feedback.app.Database.FeedbackOptionDB;
import leela.feedback.app.Database.FeedbackQuestionDB;
import leela.feedback.app.Database.FeedbackQuestionDao;
import leela.feedback.app.R;
import leela.feedback.app.adapters.ViewPagerAdapter;
import leela.feedback.app.models.FeedbackOptions;
import leela.feedback.app.models.FeedbackQuestions;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.welcomeActivityStructure.WelcomeActivity;
import stubserver.StubServer;

/**
 * The question flow of the seed forms, started from the welcome screen's employee selection (as the
 * seed's settings have it); the flow's static feedback is cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    private StubServer server;
    private WelcomeActivity activity;

    @Before
    public void setUp() {
        server = StubServer.start();
        AppTestSupport.logIn();
        SettingsBoolPreferences prefs = new SettingsBoolPreferences(RuntimeEnvironment.getApplication());
        // Flash, bill details, single-page mode and contacts-before are all off, so the employee
        // tap leads straight to question 101.
        prefs.setFeedbackFlash(false);
        prefs.setBillDetails(false);
        prefs.setSinglePageFeedbackMode(false);
        prefs.setContacts_before_feedback(false);
        // Only the answers are cleared; other static fields, such as the form number, keep what
        // the last test set.
        WelcomeActivity.uploadingFeedback.getAnswers().clear();
        // isFlash is static too, and is reset for the same reason.
        WelcomeActivity.isFlash = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Answering each of the seven questions once leaves seven answers in order and opens NPS; the
     * text answer is stored trimmed.
     */
    @Test
    public void answeringEveryQuestionRecordsOneAnswerEachAndOpensNps() {
        start();
        answerEveryQuestion(4);

        assertEquals(R.id.npsFragment, destination(activity));
        // The seed flow records form number 11.
        assertEquals(11, WelcomeActivity.uploadingFeedback.getFeedback_form());
        assertEquals("[101 1004 4, 102 1012 Bad, 103 1021 YES, 104 1031 Friends, 105 ,1041,1044 ,1041,1044,"
                + " 106 1053 Dinner, 107 0 More salt]", answers().toString());
    }

    /**
     * Back from NPS returns to the first question, 1/7. Answering again with 2 stars replaces
     * answers rather than adding them, so the upload still has seven, with 101's text now 2.
     */
    @Test
    public void backFromNpsShowsEachQuestionOnceAndTheUploadHasTheLatestAnswers() {
        start();
        answerEveryQuestion(4);
        activity.onBackPressed();
        settle();
        assertEquals("1/7", ((TextView) activity.findViewById(R.id.feedbackActivityProgress)).getText().toString());
        answerEveryQuestion(2);
        // With the suggestion skipped, contacts already shown and no referral, the NPS button
        // leads to the upload directly.
        SettingsBoolPreferences prefs = new SettingsBoolPreferences(activity);
        prefs.setSkip_suggestion(true);
        prefs.setContacts_before_feedback(true);
        prefs.setReferalFeature(false);
        ((SeekBar) activity.findViewById(R.id.nps_input)).setProgress(9);
        activity.findViewById(R.id.nps_button).performClick();
        // Waits until the server has received the upload.
        AppTestSupport.advanceUntil(() -> !server.feedbacks().isEmpty());
        List<String> sent = new ArrayList<>();
        for (JsonElement answer : server.feedbacks().get(0).getAsJsonObject("body").getAsJsonArray("answers")) {
            sent.add(answer.getAsJsonObject().get("question") + " " + answer.getAsJsonObject().get("text").getAsString());
        }
        assertEquals("[101 2, 102 Bad, 103 YES, 104 Friends, 105 ,1041,1044, 106 Dinner, 107 More salt]", sent.toString());
    }

    /**
     * A full drag across the pager after answering 101 leaves page 102 in place, and answering
     * still moves on to 103.
     */
    @Test
    public void aSwipeDoesNotMoveThePages() {
        start();
        rate(4);
        ViewPager pager = activity.findViewById(R.id.feedback_frag_container);
        float y = pager.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down near the left edge, a move every 20 px to the right, and an up near the right
        // edge make one wide drag.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 30; x < pager.getWidth(); x += 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, pager.getWidth() - 10, y, 0));
        settle();
        assertEquals(102, pagePk());
        option(1);
        assertEquals(103, pagePk());
    }

    /**
     * NO on 103 jumps past 104 to 106 straight to 107, the progress reads 7/7, and skipping 107
     * adds no answer.
     */
    @Test
    public void flowJumpsToItsQuestionAndSkipRecordsNothing() {
        start();
        rate(5);
        option(3);
        // The bool question shows no skip button.
        assertEquals(View.GONE, page().findViewById(R.id.feedback_bool_skip_button).getVisibility());
        click(R.id.feedback_bool_input_no);         // 103 "No", flow [107]
        assertEquals(107, pagePk());
        assertEquals("7/7", ((TextView) activity.findViewById(R.id.feedbackActivityProgress)).getText().toString());
        click(R.id.feedback_text_skip_button);
        assertEquals(R.id.npsFragment, destination(activity));
        assertEquals("[101 1005 5, 102 1014 Good, 103 1022 NO]", answers().toString());
    }

    /**
     * Question 107 is replaced by a text question whose flags hide its skip button; whitespace is
     * then refused by both the submit button and the FAB.
     */
    @Test
    public void aCompulsoryTextQuestionTakesNoBlankAnswer() {
        FeedbackQuestionDao dao = FeedbackQuestionDB.getInstance(RuntimeEnvironment.getApplication()).feedbackQuestionDao();
        FeedbackQuestions text = new FeedbackQuestions("What should we improve?", 11, 107, "TEXT", false, true, false);
        text.id = dao.getQuestionByPk(107).id;
        dao.insertFeedbackQuestion(text);
        start();
        rate(5);
        option(3);
        click(R.id.feedback_bool_input_no);         // flow [107]
        assertEquals(View.GONE, page().findViewById(R.id.feedback_text_skip_button).getVisibility());
        // Three spaces count as blank, so the page stays.
        AppTestSupport.type(page(), R.id.feedback_text_answer, "   ");
        click(R.id.feedback_text_submit);
        assertEquals(R.id.feedbackFragment, destination(activity));
        click(R.id.feedbackTextFAB);
        assertEquals(R.id.feedbackFragment, destination(activity));
        AppTestSupport.type(page(), R.id.feedback_text_answer, "More salt");
        click(R.id.feedbackTextFAB);
        assertEquals("[101 1005 5, 102 1014 Good, 103 1022 NO, 107 0 More salt]", answers().toString());
    }

    /** Question 105 with 20 more options than the screen holds: scrolled rows show only their own ticks. */
    @Test
    public void scrolledCheckboxesShowOnlyTheTickedOptions() {
        // The end is exclusive, so pks 1045 to 1064 are added, twenty rows.
        for (int pk = 1045; pk < 1065; pk++) {
            FeedbackOptionDB.getInstance(RuntimeEnvironment.getApplication()).feedbackOptionDao()
                    .insertFeedbackOption(new FeedbackOptions(3, "", null, "Dish " + pk, "N/A", 105, pk, false));
        }
        start();
        rate(4);
        option(1);
        click(R.id.feedback_bool_input_yes);
        option(0);
        // Only row 0 is ticked.
        check(0);
        RecyclerView list = page().findViewById(R.id.feedbackMultiChoiceRecyclerView);
        // Thirty steps down by 40 px and thirty back up recycle rows both ways. After each step a
        // visible checkbox must be ticked only if its row is adapter position 0.
        for (int step = 0; step < 60; step++) {
            list.scrollBy(0, step < 30 ? 40 : -40);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                assertEquals(list.getChildAdapterPosition(row) == 0,
                        ((CheckBox) row.findViewById(R.id.feedbackMultiCHoiceItemCheckbox)).isChecked());
            }
        }
    }

    /**
     * With skip_nps on, choosing 104's end-of-survey option goes straight to the suggestion
     * screen, and only four answers are kept.
     */
    @Test
    public void endOfSurveyOptionEndsTheFormAtOnce() {
        start();
        // Set after start() and still obeyed, so it is read when the questions end.
        new SettingsBoolPreferences(activity).setSkip_nps(true);
        rate(3);
        option(2);
        click(R.id.feedback_bool_input_yes);
        option(3);                                  // 104 "Rather not say", end of survey
        assertEquals(R.id.suggestionFragment, destination(activity));
        assertEquals("[101 1003 3, 102 1013 Okay, 103 1021 YES, 104 1034 Rather not say]", answers().toString());
    }

    /**
     * Form 13 is chosen by its pk, given as text. With NPS and the suggestion skipped, the screen
     * after its question depends on contacts-before and the referral flag: customer form,
     * referral, or thank-you.
     */
    @Test
    public void settingsPickTheScreenAfterTheQuestions() {
        new UserPreferences(RuntimeEnvironment.getApplication()).setSelectedFeedbackFormPk("13");
        SettingsBoolPreferences prefs = new SettingsBoolPreferences(RuntimeEnvironment.getApplication());
        prefs.setSkip_nps(true);
        prefs.setSkip_suggestion(true);
        prefs.setReferalFeature(true);
        assertEquals(R.id.fragmentCustomerDetailsForm, answerQuickForm(prefs, false));
        assertEquals(13, WelcomeActivity.uploadingFeedback.getFeedback_form());
        assertEquals(R.id.fragmentReferral, answerQuickForm(prefs, true));
        prefs.setReferalFeature(false);
        assertEquals(R.id.fragmentThankYou, answerQuickForm(prefs, true));
    }

    /**
     * Form 13 has one rating question. With contactsBefore the customer form counts as already shown
     * (it came before the questions), so it is left out after them.
     */
    private int answerQuickForm(SettingsBoolPreferences prefs, boolean contactsBefore) {
        // Kept off while starting so the welcome tap goes to the questions, not the customer form;
        // the wanted value is set only after that.
        prefs.setContacts_before_feedback(false);
        start();
        prefs.setContacts_before_feedback(contactsBefore);
        // 301 is form 13's only question.
        assertEquals(301, pagePk());
        rate(2);
        // One rating ends the form, so this is the screen the settings picked.
        return destination(activity);
    }

    /** Rates the first question with the given stars and gives the same answers to the rest. */
    private void answerEveryQuestion(int stars) {
        rate(stars);                                // 101
        option(1);                                  // 102 "Bad"
        click(R.id.feedback_bool_input_yes);        // 103
        option(0);                                  // 104 "Friends"
        check(0);                                   // 105 "Starters"
        check(2);                                   // "Desserts"
        check(3);                                   // "Drinks"
        check(2);                                   // "Desserts" unchecked
        click(R.id.feedbackMultiChoiceSubmit);
        ((Spinner) page().findViewById(R.id.feedbackDropDownSpinner)).setSelection(2);
        click(R.id.feedbackDropDownSubmit);         // 106 "Dinner"
        AppTestSupport.type(page(), R.id.feedback_text_answer, "  More salt ");
        click(R.id.feedback_text_submit);           // 107
    }

    /**
     * Builds a new activity and taps employee selection; settle lets the navigation and the first
     * page appear.
     */
    private void start() {
        activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        activity.findViewById(R.id.wel_frag_emp_sel_mode_button).performClick();
        settle();
    }

    /**
     * Four rounds of 400 ms, 1.6 s in all, so delayed posts chained one after another can run.
     */
    private void settle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    private Fragment pageFragment() {
        ViewPager pager = activity.findViewById(R.id.feedback_frag_container);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private View page() {
        return pageFragment().getView();
    }

    /**
     * The question pk comes from the page fragment's getQuestionPk argument.
     */
    private int pagePk() {
        return pageFragment().getArguments().getInt("getQuestionPk");
    }

    /**
     * Looks the id up only in the current page, so an id shared by several pages hits the visible
     * one.
     */
    private void click(int id) {
        page().findViewById(id).performClick();
        settle();
    }

    /**
     * stars runs from 1 to 5 and picks its button at index stars-1; 0 or 6 would fail.
     */
    private void rate(int stars) {
        int[] ids = {R.id.feedback_rating_start1, R.id.feedback_rating_start2, R.id.feedback_rating_start3,
                R.id.feedback_rating_start4, R.id.feedback_rating_start5};
        click(ids[stars - 1]);
    }

    /**
     * Uses the view holder at the adapter position, which is only there if that row is laid out.
     */
    private void option(int position) {
        RecyclerView options = page().findViewById(R.id.feedback_mcq_options);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /**
     * Clicks the checkbox, not the row, and does not settle, so several ticks can be made before
     * submitting.
     */
    private void check(int position) {
        RecyclerView options = page().findViewById(R.id.feedbackMultiChoiceRecyclerView);
        options.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.feedbackMultiCHoiceItemCheckbox).performClick();
    }

    /**
     * Each answer becomes "question option text"; the expected lists in the assertions depend on
     * this format.
     */
    private List<String> answers() {
        List<String> list = new ArrayList<>();
        for (Answers answer : WelcomeActivity.uploadingFeedback.getAnswers()) {
            list.add(answer.getQuestion() + " " + answer.getOption() + " " + answer.getText());
        }
        return list;
    }
}
