package leela.feedback.app.welcomeActivityStructure.feedbackStructure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import leela.feedback.app.R;
import leela.feedback.app.models.FeedbackOptions;

/**
 * Shows each option as a checkbox labelled with its title. Every check change is reported with the
 * item's position.
 */
public class FeedbackMultiChoiceAdapter extends RecyclerView.Adapter<FeedbackMultiChoiceAdapter.MyViewHolder> {
    private Context context;
    private ItemClickListener mClickListener;
    private List<FeedbackOptions> option;
    /**
     * Positions whose boxes are ticked. A recycled row takes its box state from here.
     */
    private final Set<Integer> checked = new HashSet<>();

    public FeedbackMultiChoiceAdapter(Context context, List<FeedbackOptions> list){
        this.context=context;
        this.option=list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_feedback_multi_choice, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A row may have shown another position before, so its box is set to this position's
        // state; that sets no tick and reports nothing.
        holder.checkBox.setText(option.get(position).getTitle());
        holder.checkBox.setChecked(checked.contains(position));
    }

    @Override
    public int getItemCount() {
        return option.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private CheckBox checkBox;
        MyViewHolder(View itemView){
            super(itemView);
            checkBox=itemView.findViewById(R.id.feedbackMultiCHoiceItemCheckbox);
            // This fires both for user taps and for setChecked calls; only a change of the
            // position's state is reported. setClickListener must be called before any box can
            // change.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked ? checked.add(getAdapterPosition()) : checked.remove(getAdapterPosition()))
                        mClickListener.onItemClick(buttonView,getAdapterPosition(),isChecked);
                }
            });
        }
        @Override
        public void onClick(View v) {
            // Flips the checkbox, which in turn fires the checked-change listener above. It does
            // nothing until a listener is set.
            if(mClickListener!=null) {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);

                }
            }
        }
    }

    public void setClickListener(ItemClickListener itemClickListener){
        this.mClickListener=itemClickListener;
    }

    public interface ItemClickListener{
        void onItemClick(View view, int position,boolean b);
    }

    /**
     * Adds the option's pk to the ticked ones, or removes it, and returns them in tick order, each
     * preceded by a comma (",1041,1044"), as the question screen sends them.
     */
    public static String tick(List<String> ticked, FeedbackOptions option, boolean selection) {
        if (selection)
            ticked.add(String.valueOf(option.getPk()));
        else
            ticked.remove(String.valueOf(option.getPk()));
        StringBuilder ans = new StringBuilder();
        for (String pk : ticked)
            ans.append(",").append(pk);
        return ans.toString();
    }
}
