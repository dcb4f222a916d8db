/*
 * Shows one yes/no feedback question and reports the answer to a FeedbackCallbacks listener.
 * onViewCreated reads the question's position and key from the arguments, then loads that
 * question's options and title from the local databases. It hides the skip button for compulsory
 * questions and sets up three click handlers. Tapping yes or no hides the other button, swaps the
 * smiley image and finds the matching option by title. That option's key, end-of-survey flag and
 * flow are then passed to the callback.
 */
package leela.feedback.app.welcomeActivityStructure.feedbackStructure;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.Database.FeedbackOptionDB;
import leela.feedback.app.Database.FeedbackQuestionDB;
import leela.feedback.app.R;
import leela.feedback.app.models.FeedbackOptions;
import leela.feedback.app.preferences.FellaDirectoryPaths;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.utils.LocaleHelper;

public class FeedbackYesNo extends Fragment {

    /**
     * Both are set from the arguments in onViewCreated and are sent back in every callback.
     */
    private int currentPosition, questionPk;
    private FeedbackCallbacks feedbackCallbacks;
    /**
     * Filled in onViewCreated from the option table, keyed by questionPk; the answer handlers
     * index into it.
     */
    private List<FeedbackOptions> optionsList = new ArrayList<>();


    private FellaDirectoryPaths directoryPaths = new FellaDirectoryPaths();

    public FeedbackYesNo() {
    }

    public FeedbackYesNo(FeedbackCallbacks onFeedbackCall) {
        this.feedbackCallbacks = onFeedbackCall;
    }

    static FeedbackYesNo newInstance(FeedbackCallbacks feedbackCallbacks) {
        return new FeedbackYesNo(feedbackCallbacks);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after construction, so an activity that implements FeedbackCallbacks replaces
        // any listener passed to the constructor.
        if (getActivity() instanceof FeedbackCallbacks) {
            feedbackCallbacks = (FeedbackCallbacks) getActivity();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_feedback_yes_no, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments is used without a null check, so the fragment must be given a bundle. A
        // missing key reads as 0.
        currentPosition = getArguments().getInt("currentPosition");
        questionPk = getArguments().getInt("getQuestionPk");

        optionsList = FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(questionPk);

        // Applies the user's selected language to this context before the question text is shown.
        LocaleHelper.setLocale(getContext(), new UserPreferences(getContext()).getSelectedLanguage());


        TextView questionView = view.findViewById(R.id.feedback_bool_textview);
        questionView.setText(FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getQuestionByPk(questionPk).getTitle());

        TextView skipButton = view.findViewById(R.id.feedback_bool_skip_button);


        // Compulsory questions can't be skipped, so only optional ones show the skip button.
        if (FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getQuestionByPk(questionPk).isCompulsary_question()) {
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A skip sends no answer: the first flag is true, the question key is 0, the
                // option key and answer are empty, and the flow is "N/A".
                feedbackCallbacks.onFeedbackCall(true, false, 0, "", "", "N/A", currentPosition);
            }
        });

        final ImageView input_yes = view.findViewById(R.id.feedback_bool_input_yes);
        final ImageView input_no = view.findViewById(R.id.feedback_bool_input_no);
        final ImageView imageView = view.findViewById(R.id.feedback_bool_smiley);

        // The rate-three image shows until an answer is chosen. Yes switches it to the rate-five
        // image and no to the rate-one image.
        imageView.setImageBitmap(BitmapFactory.decodeFile(directoryPaths.getRateThreePath()));

        input_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_yes.setImageResource(R.drawable.ic_yes_ac);
                // Hiding the other button leaves only the chosen answer on screen.
                input_no.setVisibility(View.GONE);
                imageView.setImageBitmap(BitmapFactory.decodeFile(directoryPaths.getRateFivePath()));

                // With options titled "Yes" then "No", this returns 0, so the first option's key
                // and flow are reported.
                int pos = getPosition("yes");


                feedbackCallbacks.onFeedbackCall(false, optionsList.get(pos).endOfSurvey, questionPk, String.valueOf(optionsList.get(pos).getPk()), "YES", optionsList.get(pos).getFlow(), currentPosition);

            }
        });

        input_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_no.setImageResource(R.drawable.ic_no_ac);
                input_yes.setVisibility(View.GONE);
                imageView.setImageBitmap(BitmapFactory.decodeFile(directoryPaths.getRateOnePath()));


                int pos = getPosition("no");


                feedbackCallbacks.onFeedbackCall(false, optionsList.get(pos).endOfSurvey, questionPk, String.valueOf(optionsList.get(pos).getPk()), "NO", optionsList.get(pos).getFlow(), currentPosition);

            }
        });

    }

    // Index of the last option whose lower-cased title matches the answer; 0 if none does.
    private int getPosition(String answer) {

        // Only the title is lower-cased, and it must equal the answer exactly. Later matches
        // overwrite earlier ones, so with duplicate titles the last one wins. If nothing matches,
        // the result stays 0.
        int pos = 0;
        for (int i = 0; i < optionsList.size(); i++) {
            if (optionsList.get(i).getTitle().toLowerCase().contentEquals(answer)) {
                pos = i;
            }
        }
        return pos;
    }
}
