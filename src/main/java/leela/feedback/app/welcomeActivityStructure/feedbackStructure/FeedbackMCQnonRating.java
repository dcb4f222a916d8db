/*
 * Shows one single-choice question as a two-column grid of options and reports the tapped option
 * to a FeedbackCallbacks receiver. onViewCreated reads the question pk and position from the
 * fragment arguments, which must hold "currentPosition" and "getQuestionPk". It then loads the
 * question and its options from the two databases, and wires the skip button and the option taps
 * to onFeedbackCall. After a tap, the grid is replaced by a one-row list that holds only the
 * chosen option.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.Database.FeedbackOptionDB;
import leela.feedback.app.Database.FeedbackQuestionDB;
import leela.feedback.app.R;
import leela.feedback.app.adapters.FeedbackMCQsOption;
import leela.feedback.app.models.FeedbackOptions;
import leela.feedback.app.preferences.FellaDirectoryPaths;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.utils.LocaleHelper;

public class FeedbackMCQnonRating extends Fragment {
    private FeedbackCallbacks feedbackCallbacks;
    /**
     * Replaced in onViewCreated by the options mapped to questionPk. The tap listener and the span
     * lookup both index into it, so its order must match the order the adapter shows.
     */
    private List<FeedbackOptions> optionsList = new ArrayList<>();
    private int questionPk,currentPosition;

    public FeedbackMCQnonRating(){

    }

    public FeedbackMCQnonRating(FeedbackCallbacks fCallbacks){
        this.feedbackCallbacks=fCallbacks;
    }

    static FeedbackMCQnonRating newInstance(FeedbackCallbacks callbacks){
        return new FeedbackMCQnonRating(callbacks);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity replaces any receiver given to the constructor. With the no-argument
        // constructor and a host that does not implement FeedbackCallbacks, the receiver stays
        // null.
        if(getActivity() instanceof FeedbackCallbacks){
            feedbackCallbacks=((FeedbackCallbacks) getActivity());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.frag_feedback_mcq,container,false);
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

        final TextView textView = view.findViewById(R.id.feedback_mcq_question);
        ImageView imageView = view.findViewById(R.id.feedback_mcq_img);
        FellaDirectoryPaths fellaDirectoryPaths = new FellaDirectoryPaths();
        // Uses the fourth rating image path, the same picture FeedbackRating shows for four stars.
        imageView.setImageBitmap(BitmapFactory.decodeFile(fellaDirectoryPaths.getRateFourPath()));

        final RecyclerView recyclerView = view.findViewById(R.id.feedback_mcq_options);
        TextView button = view.findViewById(R.id.feedback_mcq_skip_button);

        // A compulsory question hides the skip button, so an option tap is the only way on.
        if (FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getQuestionByPk(questionPk).isCompulsary_question()) {
            button.setVisibility(View.GONE);
        }else{
            button.setVisibility(View.VISIBLE);
        }

        //skip button functionality
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skip sends true as the first flag, false for end of survey, 0 as the question
                // pk, empty pk and answer text, and flow "N/A", along with this question's
                // position.
                feedbackCallbacks.onFeedbackCall(true, false, 0, "", "", "N/A", currentPosition);
            }
        });
        optionsList = (FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(questionPk));

        final FeedbackMCQsOption optionsAdapter = new FeedbackMCQsOption(getContext(),optionsList);
        textView.setText(FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getQuestionByPk(questionPk).getTitle());

        optionsAdapter.setClickListener(new FeedbackMCQsOption.ItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {

                // The answer carries the option's pk, title, flow and endOfSurvey flag. The grid
                // is then swapped for a one-item vertical list, so the screen keeps showing only
                // what was picked.
                List<FeedbackOptions> singleOption = new ArrayList<>();
                singleOption.add(optionsList.get(position));
                FeedbackMCQsOption selectedOptionAdapter = new FeedbackMCQsOption(getContext(),singleOption);

                feedbackCallbacks.onFeedbackCall(false, optionsList.get(position).endOfSurvey, questionPk, String.valueOf(optionsList.get(position).getPk()), optionsList.get(position).getTitle(), optionsList.get(position).getFlow(), currentPosition);


                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(selectedOptionAdapter);
            }
        });


        GridLayoutManager lLayout = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);

        // With an odd number of options, the last one spans both columns. For 5 options, positions
        // 0 to 3 fill two rows of two and position 4 takes a full row. With an even count, every
        // option takes one column.
        if(optionsList.size()%2!=0) {
            lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == optionsList.size()-1) {
                        return 2;
                    }
                    return 1;
                }
            });
        }
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setAdapter(optionsAdapter);
    }


}
