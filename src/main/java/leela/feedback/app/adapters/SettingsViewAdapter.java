/*
 * Lists settings in a RecyclerView, pairing each title with the boolean at the same index, which
 * is shown as a true or false icon. Row taps are forwarded to an optional ItemClickListener.
 */
package leela.feedback.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import leela.feedback.app.R;

public class SettingsViewAdapter extends RecyclerView.Adapter<SettingsViewAdapter.MyViewHolder> {
    private Context context;
    private String[] title;
    private boolean[] values;

    /**
     * title and values are read by the same position, so values must be at least as long as title,
     * which sets the item count.
     */
    public SettingsViewAdapter(Context context, String[] title, boolean[] values) {
        this.context = context;
        this.title = title;
        this.values = values;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_settings_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.textView.setText(title[position]);
        // Every bind sets the icon, so a recycled row never keeps the icon of its previous
        // position.
        if (values[position]) {
            holder.imageView.setImageResource(R.drawable.ic_true);
        } else if (!values[position]) {
            holder.imageView.setImageResource(R.drawable.ic_false);
        }
    }


    @Override
    public int getItemCount() {
        return title.length;
    }

    // allows clicks events to be caught
    private ItemClickListener mClickListener;

    /**
     * Can be set or replaced at any time; taps made before it is set are ignored.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        ImageView imageView;

        MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.settings_view_text);
            imageView = itemView.findViewById(R.id.settings_view_icon);

            // The holder itself handles taps on the whole row and reports its current adapter
            // position, which can be RecyclerView.NO_POSITION while the row is being removed.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
