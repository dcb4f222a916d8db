/*
 * Shows a question that accepts several options as a two-column checkbox grid and sends all ticked
 * options together when the floating submit button is pressed. onViewCreated reads the question pk
 * and position from the arguments and loads the title and the options. FeedbackMultiChoiceAdapter
 * reports each tick change, which adds or removes the option's pk in pks. The submit button then
 * joins pks into one answer string for onFeedbackCall.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.Database.FeedbackOptionDB;
import leela.feedback.app.Database.FeedbackQuestionDB;
import leela.feedback.app.R;
import leela.feedback.app.models.FeedbackOptions;
import leela.feedback.app.preferences.FellaDirectoryPaths;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.utils.LocaleHelper;

public class FeedbackMultiChoice extends Fragment {
    private List<FeedbackOptions> optionsList = new ArrayList<>();
    private static final String TAG = "FeedbackMultiChoice";
    /**
     * Holds the ticked option pks as strings, in tick order. An untick removes the first equal
     * entry.
     */
    private List<String> pks = new ArrayList<>();
    private int questionPk,currentPosition;
    private FeedbackCallbacks feedbackCallbacks;

    public FeedbackMultiChoice(){

    }

    public FeedbackMultiChoice(FeedbackCallbacks fCallbacks){
        this.feedbackCallbacks=fCallbacks;
    }

    public static FeedbackMultiChoice newInstance(FeedbackCallbacks callbacks){
        return new FeedbackMultiChoice(callbacks);
    }

  @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity replaces any receiver given to the constructor when it implements
        // FeedbackCallbacks.
        if(getActivity() instanceof FeedbackCallbacks){
            feedbackCallbacks=((FeedbackCallbacks) getActivity());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return  inflater.inflate(R.layout.frag_feedback_multichoice,container,false);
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

        final TextView textView = view.findViewById(R.id.feedbackMultiChoiceQuestion);
        ImageView imageView =view.findViewById(R.id.feedbackMultiChoiceLogo);
        FellaDirectoryPaths fellaDirectoryPaths=new FellaDirectoryPaths();
        imageView.setImageBitmap(BitmapFactory.decodeFile(fellaDirectoryPaths.getRateFourPath()));
        RecyclerView recyclerView = view.findViewById(R.id.feedbackMultiChoiceRecyclerView);
        optionsList = (FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(questionPk));

        textView.setText(FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getQuestionByPk(questionPk).getTitle());

        GridLayoutManager lLayout = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        // Uses the same layout rule as the single-choice grid: with an odd count, the last
        // checkbox spans both columns.
        if(optionsList.size()%2!=0) {
            lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == optionsList.size() - 1) {
                        return 2;
                    }
                    return 1;
                }
            });
        }

        recyclerView.setLayoutManager(lLayout);

        FeedbackMultiChoiceAdapter multiChoiceAdapter = new FeedbackMultiChoiceAdapter(getContext(),optionsList);

        multiChoiceAdapter.setClickListener(new FeedbackMultiChoiceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean status) {
                // The adapter calls this only when a position's ticked state really changes, so
                // each pk is added once per tick and removed once per untick.
                int pk = optionsList.get(position).getPk();
                if(status){
                    pks.add(String.valueOf(pk));
                }else if(!status){
                    pks.remove(String.valueOf(pk));
                }
            }
        });
        recyclerView.setAdapter(multiChoiceAdapter);

        FloatingActionButton floatingActionButton = view.findViewById(R.id.feedbackMultiChoiceSubmit);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each pk is preceded by a comma, so ticking 1041 then 1044 gives ",1041,1044",
                // and with nothing ticked the answer is an empty string. The same string goes as
                // both the option pk and the answer text, with end of survey false and flow "N/A".
                StringBuilder ans= new StringBuilder();

                for(int i=0;i<pks.size();i++){
                    ans.append(",");
                    ans.append(pks.get(i));
                }
                feedbackCallbacks.onFeedbackCall(false, false, questionPk, ans.toString(),ans.toString(), "N/A", currentPosition);
            }
        });


    }
}
