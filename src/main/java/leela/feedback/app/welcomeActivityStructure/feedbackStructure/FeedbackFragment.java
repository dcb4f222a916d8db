package leela.feedback.app.welcomeActivityStructure.feedbackStructure;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import leela.feedback.app.Database.FeedbackFormDB;
import leela.feedback.app.Database.FeedbackQuestionDB;
import leela.feedback.app.R;
import leela.feedback.app.adapters.ViewPagerAdapter;
import leela.feedback.app.models.FeedbackForm;
import leela.feedback.app.models.FeedbackQuestions;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.welcomeActivityStructure.WelcomeActivity;
import leela.feedback.app.welcomeActivityStructure.WelcomeCallbacks;

/**
 * Feedback fragment holds just the progress bar and a viewpager which acts as a container
 */

public class FeedbackFragment extends Fragment implements FeedbackCallbacks {

    /**
     * Log tag used when tracing jumps between questions.
     */
    private static final String TAG = "questionSequence";
    private ViewPager viewPager;
    private UserPreferences userPreferences;
    private ViewPagerAdapter viewPagerAdapter;
    private ProgressBar progressBar;
    private TextView progressView;
    private SettingsBoolPreferences boolPreferences;
    private WelcomeCallbacks welcomeCallbacks;
    private int feedbackFormPK;

    private List<Answers> answersList;
    /**
     * fragmentList and feedbackFlow are filled together, so index i in both refers to the same
     * question.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private boolean fromWelcome;

    /**
     * Holds question pks as strings in form order. indexOf turns a flow target pk into a position
     * in fragmentList.
     */
    private ArrayList<String> feedbackFlow = new ArrayList<>();

    public FeedbackFragment() {

    }

    public FeedbackFragment(boolean fromWelcome) {
        this.fromWelcome = fromWelcome;
    }

    public static FeedbackFragment newInstance(boolean fromWelcome) {
        FeedbackFragment fragment = new FeedbackFragment(fromWelcome);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must implement WelcomeCallbacks, otherwise this cast throws
        // ClassCastException.
        welcomeCallbacks = (WelcomeCallbacks) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Answers are reset each time the view is created, so every pass through the form starts
        // empty. After Back from the next screen, the new pass's answers replace those the
        // earlier pass handed over.
        if (answersList != null)
            WelcomeActivity.uploadingFeedback.getAnswers().removeAll(answersList);
        answersList = new ArrayList<>();

        progressBar = view.findViewById(R.id.feedback_progressBar);
        progressView = view.findViewById(R.id.feedbackActivityProgress);
        boolPreferences = new SettingsBoolPreferences(getContext());

        userPreferences = new UserPreferences(getContext());

        viewPager = view.findViewById(R.id.feedback_frag_container);
        try {
            String selectedFeedbackFormPk = new UserPreferences(getContext()).getSelectedFeedbackFormPk();
            // "aa" marks that no form has been chosen yet. The first form is saved so later runs
            // skip this branch.
            if (selectedFeedbackFormPk.equals("aa")) {
                // default selected: use the first feedback form in the database
                List<FeedbackForm> form = FeedbackFormDB.getInstance(getContext()).feedbackFormDao().getAllFeedbackForm();
                FeedbackForm feedbackForm = form.get(0);
                userPreferences.setSelectedFeedbackFormPk(feedbackForm.getPk());
                selectedFeedbackFormPk = feedbackForm.getPk();
            }

            // The stored pk must parse as an integer. A NumberFormatException lands in the catch
            // below.
            feedbackFormPK = Integer.parseInt(selectedFeedbackFormPk); // FeedbackFormPK set here
            FeedbackForm feedbackForm = FeedbackFormDB.getInstance(getContext()).feedbackFormDao().getFeedbackFormByPk(selectedFeedbackFormPk);
            // The survey flag is written on every entry, so it always follows the form currently
            // selected.
            if (feedbackForm.isSurveyForm()) {
                userPreferences.setSurveyForm(true);
            } else {
                userPreferences.setSurveyForm(false);
            }


            // Must run after feedbackFormPK is assigned, because the question query filters on it.
            fetchData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter starts empty and receives fragments one at a time as the user advances. It
        // only ever holds the questions that were shown.
        viewPagerAdapter = new ViewPagerAdapter(getFragmentManager());
        // The pager must not restore an earlier view's pages into this new adapter.
        viewPager.setSaveEnabled(false);
        viewPager.setAdapter(viewPagerAdapter);
        // With no form stored, or a failed load, there is no page to show.
        if (!fragmentList.isEmpty())
            viewPagerAdapter.addFragment(fragmentList.get(0)); // append the first fragment
        viewPagerAdapter.notifyDataSetChanged();
        // Progress starts at 1 because the first question is already on screen.
        progressBar.setProgress(1);
    }

    /**
     * Builds one fragment per question in the order the DAO returns them. Question types not
     * listed here get no fragment and no feedbackFlow entry.
     */
    private void fetchData() {
        // The view is made again after Back from the next screen; the questions are listed once.
        fragmentList.clear();
        feedbackFlow.clear();
        List<FeedbackQuestions> allQuestions = FeedbackQuestionDB.getInstance(getContext())
                .feedbackQuestionDao().getAllFeedbackQuestions(feedbackFormPK);

        for (int i = 0; i < allQuestions.size(); i++) {

            FeedbackQuestions questions = allQuestions.get(i);

            String questionType = questions.getType();

            // Type names are matched exactly and are case-sensitive.
            if (questionType.contentEquals("MCQ_NON_RATING")) {

                Fragment fragment = FeedbackMCQnonRating.newInstance(this);
                feedbackFlow.add(String.valueOf(questions.getPk()));
                Bundle extras = new Bundle();
                extras.putInt("getQuestionPk", questions.getPk());
                extras.putInt("currentPosition", fragmentList.size());
                fragment.setArguments(extras);

                fragmentList.add(fragment);

            } else if (questionType.contentEquals("MCQ")) {

                // Details set here
                Fragment fragment = FeedbackMCQ.newInstance(this);
                feedbackFlow.add(String.valueOf(questions.getPk()));

                Bundle extras = new Bundle();
                extras.putInt("currentPosition", fragmentList.size());
                extras.putInt("getQuestionPk", questions.getPk());
                fragment.setArguments(extras);

                fragmentList.add(fragment);

            } else if (questionType.contentEquals("RATING")) {

                // Details set here
                Fragment fragment = FeedbackRating.newInstance(this);
                feedbackFlow.add(String.valueOf(questions.getPk()));

                Bundle extras = new Bundle();
                extras.putInt("currentPosition", fragmentList.size());
                extras.putInt("getQuestionPk", questions.getPk());
                fragment.setArguments(extras);

                fragmentList.add(fragment);

            } else if (questionType.contentEquals("YES/NO")) {

                // Details set here
                Fragment fragment = FeedbackYesNo.newInstance(this);
                feedbackFlow.add(String.valueOf(questions.getPk()));

                Bundle extras = new Bundle();
                extras.putInt("currentPosition", fragmentList.size());
                extras.putInt("getQuestionPk", questions.getPk());
                fragment.setArguments(extras);

                fragmentList.add(fragment);

            } else if (questionType.contentEquals("DROPDOWN")) {

                // Details set here
                Fragment fragment = FeedbackDropDown.newInstance(this);
                feedbackFlow.add(String.valueOf(questions.getPk()));

                Bundle extras = new Bundle();
                extras.putInt("currentPosition", fragmentList.size());
                extras.putInt("getQuestionPk", questions.getPk());
                fragment.setArguments(extras);

                fragmentList.add(fragment);

            } else if (questionType.contentEquals("CHECKBOXES")) {

                // Details set here
                Fragment fragment = FeedbackMultiChoice.newInstance(this);
                feedbackFlow.add(String.valueOf(questions.getPk()));

                Bundle extras = new Bundle();
                extras.putInt("currentPosition", fragmentList.size());
                extras.putInt("getQuestionPk", questions.getPk());
                fragment.setArguments(extras);

                fragmentList.add(fragment);

            } else if (questionType.contentEquals("TEXT")) {

                // Details set here
                Fragment fragment = FeedbackText.newInstance(this);
                feedbackFlow.add(String.valueOf(questions.getPk()));

                Bundle extras = new Bundle();
                extras.putInt("currentPosition", fragmentList.size());
                extras.putInt("getQuestionPk", questions.getPk());
                fragment.setArguments(extras);

                fragmentList.add(fragment);

            }
        }
        // The bar's maximum is the number of fragments built. With 5 questions the label starts at
        // "1/5".
        progressBar.setMax(fragmentList.size());
        progressView.setText("1/" + fragmentList.size());
    }

    /**
     * Callback function invoked when user presses submit or skip
     *
     * @param skip            true if the skip button is pressed
     * @param isEndGame       true if option is set as end game
     * @param question        gives away the question pk that has been answered
     * @param option          gives away the pk of the current option selected
     * @param text            gives away the current selected answer
     * @param next            flow of the option: "N/A" or the pk of the next question in square brackets
     * @param currentPosition used to determine the current position in the adapter
     */
    @Override
    public void onFeedbackCall(boolean skip, boolean isEndGame, int question, String option,
                               String text, String next, int currentPosition) {

        // Hides the keyboard, for example after a TEXT answer. Failures are only printed, so
        // advancing still goes ahead.
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().
                            getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // if skip button is not pressed, this entity is added to answers list
        if (!skip) {
            // Skipped questions add nothing, so answersList holds only the questions that were
            // answered.
            Answers answerSelected = new Answers();
            answerSelected.setQuestion(question);
            answerSelected.setOption(option);
            answerSelected.setText(text);

            answersList.add(answerSelected);
        }

        // Advancing waits 300 ms. onTick is empty, so only onFinish does anything.
        new CountDownTimer(300, 200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Once the form's view is gone (the user left it), nothing moves on.
                if (getView() == null)
                    return;
                // An end-of-survey option finishes the form whatever its flow says.
                if (!isEndGame) {
                    if (next.contentEquals("N/A")) {
                        // "N/A" means continue in list order. Answering the last position finishes
                        // the form.
                        if (currentPosition < fragmentList.size() - 1) {
                            if (currentPosition == 0 && fragmentList.size() == 1)
                                provideCallbacks();
                            else
                                setQuestion(currentPosition + 1);
                        } else {
                            provideCallbacks();
                        }
                    } else {
                        // Flow holds the target pk in square brackets. If there are several
                        // bracketed groups, the last one wins.
                        Pattern pattern = Pattern.compile("\\[(.*?)\\]");
                        Matcher matcher = pattern.matcher(next);

                        String nextQuestionPk = "";

                        while (matcher.find()) {
                            String group = matcher.group();
                            // Runs of non-digits become spaces and are trimmed below, so "[12]"
                            // gives "12".
                            nextQuestionPk = group.replaceAll("[^0-9]+", " ");
                        }

                        // Converts the target question pk into its index in fragmentList.
                        int nextPosition = feedbackFlow.indexOf(nextQuestionPk.trim());

                        // A target with no page (a type that gets none) goes on in list order.
                        if (nextPosition >= 0)
                            setQuestion(nextPosition);
                        else if (currentPosition < fragmentList.size() - 1)
                            setQuestion(currentPosition + 1);
                        else
                            provideCallbacks();
                    }
                } else {
                    provideCallbacks();
                }
            }
        }.start();
    }

    /**
     * Appends the target fragment after the pages already visited and updates the progress.
     * Position 2 of 5 shows "3/5".
     */
    private void setQuestion(int currentPosition) {
        Log.d(TAG, "setQuestion: " + currentPosition);
        progressBar.setProgress(currentPosition + 1);
        progressView.setText((currentPosition + 1) + "/" + fragmentList.size());
        viewPagerAdapter.addFragment(fragmentList.get(currentPosition));
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition + 1, true);
    }

    /**
     * Hands the collected answers and the form pk to the activity before navigating. Only the
     * first screen whose setting allows it is opened, in this order: NPS, suggestion, customer
     * details, referral, thank you.
     */
    private void provideCallbacks() {
        welcomeCallbacks.onFeedbackFragments(answersList,
                feedbackFormPK);

        // if skip NPS is active, this if else will be skipped
        if (!boolPreferences.isSkipNps()) {
            Navigation.findNavController(getView())
                    .navigate(FeedbackFragmentDirections.actionFeedbackFragmentToNpsFragment());

        }
        // if suggestion is set to skip, then these if else if will be skipped
        else if (!boolPreferences.isSkip_suggestion()) {
            Navigation.findNavController(getView())
                    .navigate(FeedbackFragmentDirections.actionFeedbackFragmentToSuggestionFragment());
        }
        // if there is no customer details form, then these if else if will be skipped
        else if (!boolPreferences.isContacts_before_feedback() && !WelcomeActivity.isFlash) {
            Navigation.findNavController(getView())
                    .navigate(FeedbackFragmentDirections.actionFeedbackFragmentToFragmentCustomerDetailsForm());
        }
        // if referral is deactivated, then these if else if can be skipped
        else if (boolPreferences.getReferalFeature()) {
            Navigation.findNavController(getView())
                    .navigate(FeedbackFragmentDirections.actionFeedbackFragmentToFragmentReferral());

        }
        // if all of these are skipped, the app directly heads to thank you
        else {
            Navigation.findNavController(getView())
                    .navigate(FeedbackFragmentDirections.actionFeedbackFragmentToFragmentThankYou());

        }
    }
}
