/*
 * Shows one dropdown question page. It reads the question pk and its page position from the
 * arguments FeedbackFragment supplies, loads that question's options from the option database, and
 * fills a spinner with their titles. The question's title and compulsory flag come from the
 * question database, and a compulsory question hides the skip button. Skip and submit both report
 * through the FeedbackCallbacks field, which the activity replaces in onActivityCreated when it
 * implements that interface. The arguments must be set before the view is created, since
 * onViewCreated reads them.
 */
package leela.feedback.app.welcomeActivityStructure.feedbackStructure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.Database.FeedbackOptionDB;
import leela.feedback.app.Database.FeedbackQuestionDB;
import leela.feedback.app.R;
import leela.feedback.app.models.FeedbackOptions;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.utils.LocaleHelper;

public class FeedbackDropDown extends Fragment {

    /**
     * Options of this question, in database order; spinner positions index straight into this
     * list.
     */
    private List<FeedbackOptions> optionsList = new ArrayList<>();
    /**
     * Receives each answer or skip, and is set by the one-argument constructor or by the activity.
     */
    private FeedbackCallbacks feedbackCallbacks;
    private int currentPosition;
    private Spinner spinner;
    private int questionPk;

    public FeedbackDropDown() {
        // Required empty public constructor
    }

    public FeedbackDropDown(FeedbackCallbacks feedbackCallbacks) {
        this.feedbackCallbacks = feedbackCallbacks;
    }

    static FeedbackDropDown newInstance(FeedbackCallbacks feedbackCallbacks) {
        return new FeedbackDropDown(feedbackCallbacks);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An activity that implements the interface takes over from the callback given at
        // construction.
        if (getActivity() instanceof FeedbackCallbacks) {
            feedbackCallbacks = (FeedbackCallbacks) getActivity();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_feedback_drop_down, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        currentPosition = getArguments().getInt("currentPosition");
        questionPk = getArguments().getInt("getQuestionPk");

        optionsList = FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(questionPk);

        // Language set here
        LocaleHelper.setLocale(getContext(), new UserPreferences(getContext()).getSelectedLanguage());

        TextView questionView = view.findViewById(R.id.feedbackDropDownQuestion);
        questionView.setText(FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getQuestionByPk(questionPk).getTitle());
        TextView skipButton = view.findViewById(R.id.feedbackDropDownSkipButton);
        if (FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getQuestionByPk(questionPk).isCompulsary_question()) {
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skip sends no question or option and the flow "N/A", so FeedbackFragment
                // records no answer and goes on to the next page in list order, or finishes after
                // the last page.
                feedbackCallbacks.onFeedbackCall(true,
                        false,
                        0,
                        "",
                        "",
                        "N/A",
                        currentPosition);
            }
        });

        // Titles are copied in the same order as optionsList, so spinner item i is option i.
        String[] options = new String[optionsList.size()];

        for (int i = 0; i < optionsList.size(); i++) {
            options[i] = optionsList.get(i).getTitle();
        }

        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, options);

        spinner = view.findViewById(R.id.feedbackDropDownSpinner);
        spinner.setAdapter(adapter);

        Button submitButton = view.findViewById(R.id.feedbackDropDownSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = spinner.getSelectedItemPosition();

                // Reports the chosen option's pk as a string, its title as the answer text, its
                // flow as the next target and its end-of-survey flag, which ends the form when
                // true.
                feedbackCallbacks.onFeedbackCall(false,
                        optionsList.get(position).isEndOfSurvey(),
                        questionPk,
                        String.valueOf(optionsList.get(position).getPk()),
                        optionsList.get(position).getTitle(),
                        optionsList.get(position).getFlow(),
                        currentPosition);
            }
        });
    }
}
