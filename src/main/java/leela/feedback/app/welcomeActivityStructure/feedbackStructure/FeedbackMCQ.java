/*
 * Shows one multiple-choice question page as a two-column grid of options with a picture above it.
 * The question pk and page position come from the arguments FeedbackFragment supplies, and the
 * title, compulsory flag and options are read from the question and option databases. Tapping an
 * option swaps the picture for the one matching its satisfaction score and reports the answer
 * through the FeedbackCallbacks field. It then replaces the grid with a one-item list that holds
 * just that option. Skip reports an empty answer with the flow "N/A".
 */
package leela.feedback.app.welcomeActivityStructure.feedbackStructure;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FeedbackMCQ extends Fragment {

    /**
     * Options in database order; grid positions and the span lookup both index into this list.
     */
    private List<FeedbackOptions> optionsList = new ArrayList<>();
    private FellaDirectoryPaths directoryPaths = new FellaDirectoryPaths();
    /**
     * Set by the one-argument constructor, and replaced in onActivityCreated by an activity that
     * implements the interface.
     */
    private FeedbackCallbacks feedbackCallbacks;
    private int currentPosition;
    private int questionPk;

    public FeedbackMCQ() {
    }

    public FeedbackMCQ(FeedbackCallbacks feedbackCallbacks) {
        this.feedbackCallbacks = feedbackCallbacks;
    }

    static FeedbackMCQ newInstance(FeedbackCallbacks feedbackCallbacks) {
        return new FeedbackMCQ(feedbackCallbacks);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() instanceof FeedbackCallbacks) {
            feedbackCallbacks = (FeedbackCallbacks) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_feedback_mcq, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        currentPosition = getArguments().getInt("currentPosition");
        questionPk = getArguments().getInt("getQuestionPk");

        // Language set here
        LocaleHelper.setLocale(getContext(), new UserPreferences(getContext()).getSelectedLanguage());

        TextView questionView = view.findViewById(R.id.feedback_mcq_question);
        final ImageView imageView = view.findViewById(R.id.feedback_mcq_img);
        // The picture starts as the fourth image until an option is tapped.
        imageView.setImageBitmap(BitmapFactory.decodeFile(directoryPaths.getRateFourPath()));

        final RecyclerView recyclerView = view.findViewById(R.id.feedback_mcq_options);

        TextView skipButton = view.findViewById(R.id.feedback_mcq_skip_button);
        // Compulsory questions hide skip, so the page can only be left by tapping an option.
        if (FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getQuestionByPk(questionPk).isCompulsary_question()) {
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Question 0, an empty option and text, and the flow "N/A" make FeedbackFragment
                // store no answer and move to the next page in list order.
                feedbackCallbacks.onFeedbackCall(true,
                        false,
                        0,
                        "",
                        "",
                        "N/A",
                        currentPosition);
            }
        });

        optionsList = FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(questionPk);

        // The five pictures are decoded once and indexed by satisfaction score minus one.
        final Bitmap[] img = new Bitmap[]{
                BitmapFactory.decodeFile(directoryPaths.getRateOnePath()),
                BitmapFactory.decodeFile(directoryPaths.getRateTwoPath()),
                BitmapFactory.decodeFile(directoryPaths.getRateThreePath()),
                BitmapFactory.decodeFile(directoryPaths.getRateFourPath()),
                BitmapFactory.decodeFile(directoryPaths.getRateFivePath())};

        final FeedbackMCQsOption adapter = new FeedbackMCQsOption(getContext(), optionsList);

        questionView.setText(FeedbackQuestionDB.getInstance(getContext())
                .feedbackQuestionDao().getQuestionByPk(questionPk).getTitle());
        adapter.setClickListener(new FeedbackMCQsOption.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                int satisfactionScore = optionsList.get(position).getSatisfaction_score();

                // Scores must run from 1 to 5: a score of 3 picks img[2], the third picture.
                imageView.setImageBitmap(img[satisfactionScore - 1]);

                // show only the selected option from now on
                List<FeedbackOptions> options = new ArrayList<>();
                options.add(optionsList.get(position));

                FeedbackMCQsOption selectedOptionAdapter = new FeedbackMCQsOption(getContext(), options);

                // The option's pk goes as a string, its title as the text and its flow as the next
                // target, and its end-of-survey flag decides whether the form ends here.
                feedbackCallbacks.onFeedbackCall(false,
                        optionsList.get(position).isEndOfSurvey(),
                        questionPk,
                        String.valueOf(optionsList.get(position).getPk()),
                        optionsList.get(position).getTitle(),
                        optionsList.get(position).getFlow(),
                        currentPosition);

                // FeedbackFragment waits 300 ms before paging, so the grid gives way to this
                // one-item list while the chosen answer is shown.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(selectedOptionAdapter);
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        // With an odd count the last option spans both columns: five options lay out as rows of 2,
        // 2 and 1, with the last one full width.
        if (optionsList.size() % 2 != 0) {
            // the last option takes the whole row when the count is odd
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == optionsList.size() - 1) {
                        return 2;
                    }
                    return 1;
                }
            });
        }

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}
