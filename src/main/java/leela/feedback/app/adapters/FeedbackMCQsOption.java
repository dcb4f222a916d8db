package leela.feedback.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import leela.feedback.app.R;
import leela.feedback.app.models.FeedbackOptions;

/**
 * One row per answer option of a multiple-choice question: the option's title, with its image
 * above it when the option's image file has been downloaded.
 */
public class FeedbackMCQsOption extends RecyclerView.Adapter<FeedbackMCQsOption.MyViewHolder> {
    private Context context;
    private List<FeedbackOptions> options;

    public FeedbackMCQsOption(Context context, List<FeedbackOptions> options) {
        this.context = context;
        this.options = options;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_feedback_mcqs_option, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        FeedbackOptions option = options.get(position);
        holder.textView.setText(option.getTitle());
        // The image is downloaded to imagePath during sync; until then, or when it can't be
        // decoded, the row shows the title alone.
        Bitmap bitmap = null;
        String path = option.getImagePath();
        if (path != null && new File(path).isFile()) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        holder.imageView.setImageBitmap(bitmap);
        holder.imageView.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    // allows clicks events to be caught
    private ItemClickListener mClickListener;

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent fragment will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        ImageView imageView;

        MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.feedback_mcqs_option_title);
            imageView = itemView.findViewById(R.id.feedback_mcqs_option_image);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
