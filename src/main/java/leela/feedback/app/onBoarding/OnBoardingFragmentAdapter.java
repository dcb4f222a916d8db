/*
 * Supplies the pages of the onboarding carousel. Each adapter position picks one entry from three
 * parallel arrays: a title, a subtitle and a drawable. The RecyclerView inflates one item layout
 * per page and fills it from those arrays.
 */
package leela.feedback.app.onBoarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import leela.feedback.app.R;

public class OnBoardingFragmentAdapter extends RecyclerView.Adapter<OnBoardingFragmentAdapter.MyViewHolder>{

    /**
     * Titles are indexed by page position. Entry i belongs with subTitleText[i] and imgid[i], so
     * the three arrays must keep the same order.
     */
    private String[] titleText = new String[]{
      "Gather Feedback","Design Form","Sales Automation","Make Feedback process Fun","Loyalty & Referral Program"
    };

    private String[] subTitleText = new String[]{
            "Collect Customer Data and perform Action",
            "Feedback and Survey Form, Create or Choose from Templates",
            "Automate SMS, Email and Social Marketing campaigns",
            "Interactive Feedback forms with smileys and stars fully customisable",
            "Retain customers with Loyalty Program and Referral Program for new customer"
    };

    private Integer[] imgid = new Integer[]{
            R.drawable.on_board_01,
            R.drawable.on_board_02,
            R.drawable.on_board_03,
            R.drawable.on_board_04,
            R.drawable.on_board_05
    };

    private Context context;

    /**
     * The context is used only to get a LayoutInflater for the item views.
     */
    OnBoardingFragmentAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. Parent still
        // supplies the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_fragment_on_boarding,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.title.setText(titleText[position]);
        holder.subtitle.setText(subTitleText[position]);
        holder.imageView.setImageResource(imgid[position]);

    }

    @Override
    public int getItemCount() {
        // The count comes from imgid. If titleText or subTitleText were shorter, binding the later
        // positions would throw ArrayIndexOutOfBoundsException.
        return imgid.length;
    }


    /**
     * Looks up the three views once per inflated item, so rebinding on scroll only sets text and
     * images.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView title, subtitle;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.itemOnBoardingFragmentImage);
            title = itemView.findViewById(R.id.itemOnBoardingFragmentTitle);
            subtitle = itemView.findViewById(R.id.itemOnBoardingFragmentSubTitle);
        }
    }


}
