/*
 * Shows a list of answered feedback questions in a RecyclerView, one item_dialog_detailed_feedback
 * row per FeedbacksDetailedModel. Each bind chooses between a five-star display for rating
 * questions and a text answer for the rest, and both kinds show the question text.
 */
package leela.feedback.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import leela.feedback.app.R;
import leela.feedback.app.models.FeedbacksDetailedModel;

public class DetailedFeedbackAdapter extends RecyclerView.Adapter<DetailedFeedbackAdapter.MyViewHolder> {
    private Context context;
    private List<FeedbacksDetailedModel> feedbacksDetailedModel;

    public DetailedFeedbackAdapter(Context context, List<FeedbacksDetailedModel> feedbacksDetailedModel) {
        this.context = context;
        this.feedbacksDetailedModel = feedbacksDetailedModel;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_dialog_detailed_feedback, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Both branches set the visibility of the answer text and the star bar explicitly, since a
        // recycled holder may keep the state left by the other question type.
        if (feedbacksDetailedModel.get(position).isRating()) {
            /**
             * This means it is a Rating question.
             */
            holder.questionAnswer.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.VISIBLE);
            // Stars before the rating are lit and the rest are dimmed: a rating of 3 lights images
            // 0 to 2 and dims 3 and 4, a rating of 0 or less leaves all five off, and 5 or more
            // lights all five.
            for (int i = 0; i < holder.imageViews.length; i++) {
                if (i < feedbacksDetailedModel.get(position).getQuestionRating()) {
                    holder.imageViews[i].setImageResource(R.drawable.star_on);
                } else
                    holder.imageViews[i].setImageResource(R.drawable.star_off);
            }
        } else {
            /**
             * This means it is a Text Answer
             */
            holder.questionAnswer.setVisibility(View.VISIBLE);
            holder.ratingBar.setVisibility(View.GONE);
            holder.questionAnswer.setText("Answer : " + feedbacksDetailedModel.get(position).getQustionAnswer());

        }
        holder.question.setText("Question : " + feedbacksDetailedModel.get(position).getQustionQuestion());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor; changes to that list show only
        // after the adapter is notified.
        return feedbacksDetailedModel.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        // For Questions
        private TextView question, questionAnswer;
        // For Rating type Question
        private LinearLayout ratingBar;
        //Image views for Stars
        private ImageView[] imageViews = new ImageView[5];

        MyViewHolder(View itemView) {
            super(itemView);
            //Question and Question Answer -> Visible when question type is not Rating
            question = itemView.findViewById(R.id.item_dialog_detailed_feedback_question);
            questionAnswer = itemView.findViewById(R.id.item_dialog_detailed_feedback_question_answer);
            //Rating -> Visible when question type is rating
            ratingBar = itemView.findViewById(R.id.ratingbar);
            //Stars
            imageViews[0] = itemView.findViewById(R.id.img_1);
            imageViews[1] = itemView.findViewById(R.id.img_2);
            imageViews[2] = itemView.findViewById(R.id.img_3);
            imageViews[3] = itemView.findViewById(R.id.img_4);
            imageViews[4] = itemView.findViewById(R.id.img_5);
        }
    }
}
