/*
 * Shows the signup business categories as icon tiles. Each position draws its label, icon and icon
 * background from three parallel arrays. A tap on a tile goes from its holder to the registered
 * ItemClickListener, which receives the category label.
 */
package leela.feedback.app.onBoarding.signupStructure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import leela.feedback.app.R;

public class SignupBusinessAdapter extends RecyclerView.Adapter<SignupBusinessAdapter.MyViewHolder> {



    /**
     * Order matters: index 8, "Others", is the entry that SignupFragment's grid stretches across
     * both columns.
     */
    private String[] categories = new String[]{
            "Restaurant",
            "Salon",
            "Retail Store",
            "Co-Working Space",
            "Clinic",
            "Education",
            "Hotel",
            "Car Service Center",
            "Others"
    };

    private int[] imagesID = new int[]{
            R.drawable.ic_resturants,
            R.drawable.ic_salon,
            R.drawable.ic_retail,
            R.drawable.ic_co_working,
            R.drawable.ic_clinic,
            R.drawable.ic_education,
            R.drawable.ic_hotel,
            R.drawable.ic_car_service,
            R.drawable.ic_other
    };

    /**
     * One background drawable per category, set behind the icon at the same index.
     */
    private int[] imagesBg = new int[]{
            R.drawable.ic_resturants_b,
            R.drawable.ic_salon_b,
            R.drawable.ic_retail_b,
            R.drawable.ic_co_working_b,
            R.drawable.ic_clinic_b,
            R.drawable.ic_education_b,
            R.drawable.ic_hotel_b,
            R.drawable.ic_car_service_b,
            R.drawable.ic_other_b
    };


    private Context context;
    /**
     * Stays null until setClickListener is called; taps before that are ignored.
     */
    private ItemClickListener mClickListener;

    SignupBusinessAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public SignupBusinessAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_signup_business,parent,false);
        return new SignupBusinessAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SignupBusinessAdapter.MyViewHolder holder, int position) {
        holder.imageView.setImageResource(imagesID[position]);
        holder.textView.setText(categories[position]);
        holder.imageView.setBackgroundResource(imagesBg[position]);
    }

    @Override
    public int getItemCount() {
        // The count comes from categories, so imagesID and imagesBg need at least as many entries.
        return categories.length;
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView imageView;
        private TextView textView;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.itemSignupBusinessImageView);
            textView = itemView.findViewById(R.id.itemSignupBusinessTextView);
            // The whole tile is clickable, not just the icon or the label.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Looks up the category by the holder's adapter position at click time and passes its
            // label, not the index.
            if (mClickListener != null) mClickListener.onItemClick(v,categories[getAdapterPosition()]);
        }
    }

    /**
     * Implemented by the screen that needs the chosen category.
     */
    public interface ItemClickListener {
        void onItemClick(View view, String cat);
    }

    /**
     * Replaces any earlier listener; the adapter holds only one at a time.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
