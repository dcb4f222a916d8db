/*
 * Shows a five-star rating question and reports the chosen star as an answer. onViewCreated loads
 * the question's options and wires the skip button. It gives each star a listener that fills the
 * stars up to the tapped one, shows the matching smiley image, and starts a short timer whose
 * finish sends the answer through FeedbackCallbacks. getPosition maps the star number to an option
 * by searching the option titles for its digit. All five listeners share the timer field, so only
 * the latest tap reports.
 */
package leela.feedback.app.welcomeActivityStructure.feedbackStructure;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.Database.FeedbackOptionDB;
import leela.feedback.app.Database.FeedbackQuestionDB;
import leela.feedback.app.R;
import leela.feedback.app.models.FeedbackOptions;
import leela.feedback.app.preferences.FellaDirectoryPaths;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.utils.LocaleHelper;

public class FeedbackRating extends Fragment {
    private int questionPk,currentPosition;
    /**
     * Holds the five stars in order. Index i is star i + 1 and pairs with img[i].
     */
    private LikeButton[] likeButtons;
    private List<FeedbackOptions> optionsList = new ArrayList<>();
    private FellaDirectoryPaths directoryPaths = new FellaDirectoryPaths();
    private FeedbackCallbacks feedbackCallbacks;
    /**
     * The pending report of the last tapped star. A later tap or the end of the view cancels it.
     */
    private CountDownTimer timer;

    public FeedbackRating(){

    }

    public FeedbackRating(FeedbackCallbacks fCallbacks){
        this.feedbackCallbacks = fCallbacks;
    }

    static FeedbackRating newInstance(FeedbackCallbacks callbacks){
        return new FeedbackRating(callbacks);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity() instanceof FeedbackCallbacks){
            feedbackCallbacks=((FeedbackCallbacks) getActivity());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.frag_feedback_rating,container,false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentPosition=getArguments().getInt("currentPosition");
        questionPk = getArguments().getInt("getQuestionPk");
        // Loaded before the listeners are set, because getPosition and the timer's onFinish index
        // into it. It must hold at least one option when a star is tapped.
        optionsList = (FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(questionPk));
        // the code for selecting language
        UserPreferences userPreferences =new UserPreferences(getContext());
        LocaleHelper.setLocale(getContext() , userPreferences.getSelectedLanguage()) ;
        // end of the language selection code

        likeButtons = new LikeButton[]{
                view.findViewById(R.id.feedback_rating_start1),
                view.findViewById(R.id.feedback_rating_start2),
                view.findViewById(R.id.feedback_rating_start3),
                view.findViewById(R.id.feedback_rating_start4),
                view.findViewById(R.id.feedback_rating_start5)

        };
        TextView textView = view.findViewById(R.id.feedback_star_textview);
        textView.setText(FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getQuestionByPk(questionPk).getTitle());

        TextView button = view.findViewById(R.id.feedback_rating_skip_button);

        // A compulsory question hides the skip button, so a star tap is the only way on.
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
                // pk, empty pk and answer text, and flow "N/A".
                feedbackCallbacks.onFeedbackCall(true, false, 0, "", "", "N/A", currentPosition);
            }
        });


        // Smiley images for one to five stars, decoded once per view. A file that cannot be
        // decoded gives a null entry, which leaves the smiley empty.
        final Bitmap[] img = {BitmapFactory.decodeFile(directoryPaths.getRateOnePath()),
                BitmapFactory.decodeFile(directoryPaths.getRateTwoPath()),
                BitmapFactory.decodeFile(directoryPaths.getRateThreePath()),
                BitmapFactory.decodeFile(directoryPaths.getRateFourPath()),
                BitmapFactory.decodeFile(directoryPaths.getRateFivePath())};

        final ImageView ratingSmiley = view.findViewById(R.id.feedback_star_smily);
        for (int i = 0; i < likeButtons.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own star index.
            final int starIndex = i;
            likeButtons[i].setOnLikeListener(new OnLikeListener() {

                @Override
                public void liked(LikeButton likeButton) {
                    ratingSmiley.setVisibility(View.VISIBLE);

                    // All stars are cleared first, then filled up to the tapped one. Tapping the
                    // third star (starIndex 2) fills stars 1 to 3 and shows img[2].
                    for (int j = 0; j < 5; j++) {
                        likeButtons[j].setLiked(false);
                    }
                    for (int j = 0; j < starIndex + 1; j++) {
                        likeButtons[j].setLiked(true);
                    }
                    ratingSmiley.setImageBitmap(img[starIndex]);

                    // The option is chosen at tap time, not when the timer finishes.
                    final int pos = getPosition(String.valueOf(starIndex + 1));

                    // The callback runs once after 300 ms, so the filled stars and smiley stay
                    // visible until then; a tap within that time reports instead of the earlier
                    // one. Tick events are ignored.
                    if (timer != null)
                        timer.cancel();
                    timer = new CountDownTimer(300, 100) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            // The answer text is the star number, for example "3" for the third
                            // star. The option pk, flow and endOfSurvey come from the option whose
                            // title matched.
                            feedbackCallbacks.onFeedbackCall(false, optionsList.get(pos).endOfSurvey,  questionPk,String.valueOf(optionsList.get(pos).getPk()), String.valueOf(starIndex + 1), optionsList.get(pos).getFlow(),currentPosition);
                        }
                    }.start();

                }

                @Override
                public void unLiked(LikeButton likeButton) {

                }
            });

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null)
            timer.cancel();
    }

    /**
     * Returns the index of the last option whose title contains num, or 0 when none does. With
     * titles "1" to "5" in order, num "3" gives 2. A title such as "13" would also match "3", and
     * the later match wins.
     */
    private int getPosition(String num){
        int pos=0;
        for(int i=0;i<optionsList.size();i++){
            if(optionsList.get(i).getTitle().contains(num)){
                pos=i;
            }
        }
        return pos;
    }
}
