/*
 * Fills the welcome dashboard list with one card per EachFeedback, showing who gave it, when, and
 * its score. The item at position 0 is styled as the most recent entry, with a primary background,
 * white text and the employee line shown. Every other item gets a white background and black text.
 * Whatever the position, the score card is colored by score, and taps on any row go to an optional
 * ItemClickListener.
 */
package leela.feedback.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.List;

import leela.feedback.app.R;
import leela.feedback.app.pojo.EachFeedback;
import leela.feedback.app.utils.TimeUtils;

public class WelcomeDashboardAdapter extends RecyclerView.Adapter<WelcomeDashboardAdapter.MyViewHolder> {
    private List<EachFeedback> list;
    private Context context;


    public WelcomeDashboardAdapter(Context context ,List<EachFeedback> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_frag_welcome_dashboard, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final EachFeedback feedback = list.get(position);

        // Each branch resets background, visibility and text colors, because a recycled holder
        // that last showed position 0 would otherwise keep the highlighted look.
        if (position == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            /*
             * visible these views only if this list item is the first (most recent) one.
             */
            holder.recent_tag.setVisibility(View.VISIBLE);
            holder.feed_emp.setVisibility(View.VISIBLE);

            holder.feed_taker.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.feed_time.setTextColor(context.getResources().getColor(android.R.color.white));

            holder.feed_taker.setText(feedback.getFeddbackerName());
            // The employee name is filled only for the first item; other items hide this view
            // instead.
            holder.feed_emp.setText("Employee : " + feedback.getFeedback_taker());
            holder.feed_time.setText(convertDate(feedback.getTimestamp()));
            holder.final_score.setText(String.valueOf(feedback.getScore()));

        } else {

            /*
             * Data setup for cases , this item is not most recent data.
             */

            holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            holder.recent_tag.setVisibility(View.GONE);
            holder.feed_emp.setVisibility(View.GONE);

            holder.feed_taker.setTextColor(context.getResources().getColor(android.R.color.black));
            holder.feed_time.setTextColor(context.getResources().getColor(android.R.color.black));
            holder.final_score.setText(String.valueOf(feedback.getScore()));
            holder.feed_time.setText(convertDate(feedback.getTimestamp()));
            holder.feed_taker.setText(feedback.getFeddbackerName());

        }

        /*
         * score setup
         * for score less than 3 ,the score is shown on a red background.
         * else the score will shown in yellow background
         */
        if (feedback.getScore() < 3.0) {
            // A score of 2.9 takes this branch and shows white text on red; exactly 3.0 falls to
            // the yellow branch with black text.
            holder.final_score.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.score_card.setCardBackgroundColor(context.getResources().getColor(android.R.color.holo_red_light));
        } else {
            holder.final_score.setTextColor(context.getResources().getColor(android.R.color.black));
            holder.score_card.setCardBackgroundColor(context.getResources().getColor(R.color.yellowColor));
        }
    }

    /**
     * Formats the stored timestamp through TimeUtils.getReadableDate; on a ParseException it
     * prints the stack trace and returns null, which is then passed to setText.
     */
    private String convertDate(String date) {
        String dateToShow = null;
        try {
            dateToShow = TimeUtils.getReadableDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateToShow;
    }


    @Override
    public int getItemCount() {
        // The count follows the list handed to the constructor, whose first element gets the
        // recent styling.
        return list.size();
    }

    // allows clicks events to be caught
    private ItemClickListener mClickListener;

    /**
     * Optional; while it is unset, onClick does nothing.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView container;
        TextView recent_tag, feed_taker, feed_time, feed_emp, final_score;
        CardView score_card;

        MyViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.card_container);
            recent_tag = itemView.findViewById(R.id.item_dashboard_recent_tag);
            feed_taker = itemView.findViewById(R.id.item_dashboard_feedback_taker);
            feed_time = itemView.findViewById(R.id.item_dashboard_timestamp);
            feed_emp = itemView.findViewById(R.id.item_dashboard_employee);
            score_card = itemView.findViewById(R.id.item_dashboard_score_card);
            final_score = itemView.findViewById(R.id.item_dashboard_score);
            // Taps anywhere on the row are reported with the holder's current adapter position, so
            // position 0 in the callback is the highlighted recent entry.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

}
