/*
 * Shows a free-text question and sends the typed answer through FeedbackCallbacks. onViewCreated
 * reads the question pk and position from the arguments, sets the title, and hides the skip link
 * for compulsory questions. It gives the submit button and the floating button the same send
 * action. The compulsory flag, read once here, also stops either button from sending an empty
 * answer.
 */
package leela.feedback.app.welcomeActivityStructure.feedbackStructure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

import leela.feedback.app.Database.FeedbackQuestionDB;
import leela.feedback.app.R;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.utils.LocaleHelper;

public class FeedbackText extends Fragment {

    private int questionPk,currentPosition;
    private FeedbackCallbacks feedbackCallbacks;

    public FeedbackText(){

    }

    public FeedbackText(FeedbackCallbacks fCallbacks){
        this.feedbackCallbacks=fCallbacks;
    }

    static FeedbackText newInstance(FeedbackCallbacks callbacks){
        return new FeedbackText(callbacks);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity replaces any receiver given to the constructor when it implements
        // FeedbackCallbacks.
        if(getActivity() instanceof FeedbackCallbacks) {
            feedbackCallbacks = ((FeedbackCallbacks) getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_feedback_text,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentPosition=getArguments().getInt("currentPosition");
        questionPk = getArguments().getInt("getQuestionPk");
        // the code for selecting language
        UserPreferences userPreferences=new UserPreferences(getContext());
        LocaleHelper.setLocale(getContext() , userPreferences.getSelectedLanguage()) ;
        // end of the language selection code

        TextView qText = view.findViewById(R.id.feedback_text_textview);
        final EditText edittext = view.findViewById(R.id.feedback_text_answer);
        Button next = view.findViewById(R.id.feedback_text_submit);
        TextView skip = view.findViewById(R.id.feedback_text_skip_button);

        // Read once when the view is created and captured by the skip visibility and both send
        // listeners. A change to the question after this point has no effect on the screen.
        final boolean compulsory = FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getQuestionByPk(questionPk).isCompulsary_question();
        if (compulsory) {
            skip.setVisibility(View.GONE);
        }  else{
            skip.setVisibility(View.VISIBLE);
        }

        //skip button functionality
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skip sends true as the first flag, 0 as the question pk, empty pk and answer
                // text, and flow "N/A", along with this question's position.
                feedbackCallbacks.onFeedbackCall(true, false, 0, "", "", "N/A", currentPosition);
            }
        });





        qText.setText(FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getQuestionByPk(questionPk).getTitle());




        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text answers carry "0" as the option pk. The text is trimmed, so an answer of
                // only spaces is sent as an empty string, and a null text throws
                // NullPointerException. endOfSurvey is false and the flow is "N/A". A compulsory
                // question sends no empty answer.
                if (compulsory && edittext.getText().toString().trim().isEmpty())
                    return;
                feedbackCallbacks.onFeedbackCall(false, false, questionPk, "0", Objects.requireNonNull(edittext.getText()).toString().trim(), "N/A",currentPosition);
            }
        });

        FloatingActionButton floatingActionButton = view.findViewById(R.id.feedbackTextFAB);
        // Does exactly what the submit button does, including the empty-answer check for
        // compulsory questions.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (compulsory && edittext.getText().toString().trim().isEmpty())
                    return;
                feedbackCallbacks.onFeedbackCall(false, false, questionPk, "0", Objects.requireNonNull(edittext.getText()).toString().trim(), "N/A",currentPosition);
            }
        });

    }
}
