/*
 * Builds a rating screen at run time from a list of services and a list of employees. Each entry
 * gets a bold title and a row with a rating image and a five-star bar, and each non-empty list
 * gets a header icon above its entries. When the floating button is tapped, the fragment reads
 * every bar, turns the ratings into upload objects and hands both lists to the host activity
 * through onSocketCalls. The lists arrive as fields from newInstance and are also stored as JSON
 * in the arguments, so a system-recreated instance can rebuild them in onViewCreated. Bars are
 * collected in the same order as the lists, and the button handler relies on that index match.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.animation.LayoutTransition;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.willy.ratingbar.RotationRatingBar;

import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.R;
import leela.feedback.app.pojo.UploadingFeedback.EmployeeScore;
import leela.feedback.app.pojo.socketAPI.FeedbackTaker;
import leela.feedback.app.pojo.socketAPI.Service;
import leela.feedback.app.preferences.FellaDirectoryPaths;

public class SocketFragment extends Fragment {
    private WelcomeCallbacks welcomeCallbacks;
    private LinearLayout container;
    /**
     * Gives the file paths of the five rating images decoded for each row.
     */
    private FellaDirectoryPaths directoryPaths = new FellaDirectoryPaths();
    /**
     * When true the stars are drawn at 40 instead of 60.
     */
    private boolean tab = false;
    private List<Service> serviceList;
    private List<FeedbackTaker> employeesList;
    /**
     * One bar per list entry, appended in list order, so bar i belongs to entry i of serviceList
     * or employeesList; the button handler reads them by that index.
     */
    private List<RotationRatingBar> serviceBars = new ArrayList<>(), employeeBars = new ArrayList<>();



    /**
     * Private constructor, so instances come from newInstance with both lists set (and kept, as
     * JSON, in the arguments). Both must be non-null because onViewCreated calls size() on them.
     */
    private SocketFragment(List<Service> serviceList, List<FeedbackTaker> employeesList){
        this.serviceList = serviceList;
        this.employeesList = employeesList;
    }
    /** For the system, which recreates the fragment (rotation, restore); the lists come from the arguments. */
    public SocketFragment(){
    }
    /**
     * Sets the fields directly, so the first view skips parsing, and also stores both lists as
     * Gson JSON under "services" and "employees" for recreation.
     */
    public static SocketFragment newInstance(List<Service> serviceList, List<FeedbackTaker> employeesList) {
        SocketFragment fragment = new SocketFragment(serviceList, employeesList);
        Bundle arguments = new Bundle();
        arguments.putString("services", new Gson().toJson(serviceList));
        arguments.putString("employees", new Gson().toJson(employeesList));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stays null if the host does not implement WelcomeCallbacks; the button handler calls
        // through it.
        if (getActivity() instanceof WelcomeCallbacks) welcomeCallbacks = (WelcomeCallbacks) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_socket, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null list means the system built this instance with the empty constructor; both lists
        // are read back from the arguments, with TypeToken supplying the element type Gson cannot
        // get from List alone.
        if (serviceList == null) {
            serviceList = new Gson().fromJson(getArguments().getString("services"), new TypeToken<List<Service>>(){}.getType());
            employeesList = new Gson().fromJson(getArguments().getString("employees"), new TypeToken<List<FeedbackTaker>>(){}.getType());
        }
        container = view.findViewById(R.id.socketFragmentContentContainer);
        // An empty list adds no header and no rows, and later yields an empty upload list.
        if (serviceList.size() > 0){
            ImageView serviceImage = new ImageView(getContext());
            // Layout sizes here are in pixels: a 120 by 120 header icon.
            serviceImage.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
            serviceImage.setImageResource(R.drawable.ic_rate_service);
            container.addView(serviceImage);
            for (Service service : serviceList)
            createServiceRatingView(service);
        }
        if (employeesList.size() > 0){
            ImageView employeesImage = new ImageView(getContext());
            employeesImage.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
            employeesImage.setImageResource(R.drawable.ic_employee_rate);
            container.addView(employeesImage);
            for ( FeedbackTaker feedbackTaker : employeesList)
            createEmployeeRatingView(feedbackTaker);
        }
        FloatingActionButton fab = view.findViewById(R.id.fragmentSocketFAB);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fully qualified because the upload Service shares its simple name with the
                // socketAPI Service imported above.
                List<leela.feedback.app.pojo.UploadingFeedback.Service> services = new ArrayList<>();
                for (int i = 0; i < serviceList.size(); i++)
                    services.add(new leela.feedback.app.pojo.UploadingFeedback.Service(serviceList.get(i).getName(), String.valueOf(serviceBars.get(i).getRating())));
                List<EmployeeScore> employeeScores = new ArrayList<>();
                for (int i = 0; i < employeesList.size(); i++)
                    employeeScores.add(new EmployeeScore(employeesList.get(i).getId(), (int) employeeBars.get(i).getRating()));
                // Called on each tap, so repeated taps report again with the current ratings.
                welcomeCallbacks.onSocketCalls(services, employeeScores);
            }
        });
    }

    /**
     * Adds the title first, then the row, so each title sits above its bar in the vertical
     * container.
     */
    private void createServiceRatingView(Service service){
        createQuestionView(service.getName());
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutTransition transition = new LayoutTransition();
        linearLayout.setLayoutTransition(transition);
        // LayoutTransition leaves CHANGING off by default, so it is switched on to animate layout
        // changes among the row's children.
        linearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        Bitmap[] img = {BitmapFactory.decodeFile(directoryPaths.getRateOnePath()),
                BitmapFactory.decodeFile(directoryPaths.getRateTwoPath()), BitmapFactory.decodeFile(directoryPaths.getRateThreePath()),
                BitmapFactory.decodeFile(directoryPaths.getRateFourPath()), BitmapFactory.decodeFile(directoryPaths.getRateFivePath())};
        ImageView imageView = new ImageView(getContext());
        // From API 22 the image takes width 0 with weight 1, filling the space the bar leaves, at
        // 150 px high; earlier versions get a fixed 120 by 120.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(0, 150, 1));
        }
        else imageView.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
        // The row shows the bitmap from getRateThreePath; decodeFile gives null for a missing or
        // unreadable file, which leaves the image empty.
        imageView.setImageBitmap(img[2]);
        linearLayout.addView(imageView);
        RotationRatingBar ratingBar = new RotationRatingBar(getContext());
        // Tapping the selected star again can clear the rating back to zero.
        ratingBar.setClearRatingEnabled(true);
        ratingBar.setClickable(true);
        ratingBar.setEmptyDrawable(getActivity().getDrawable(R.drawable.ic_empty_star));
        ratingBar.setFilledDrawable(getActivity().getDrawable(R.drawable.ic_filled_star));
        ratingBar.setNumStars(5);
        int starSize = 60;
        if(tab) starSize = 40;
        ratingBar.setStarHeight(starSize);
        ratingBar.setStarWidth(starSize);
        // Whole-star steps, so the button handler reads only whole values.
        ratingBar.setStepSize(1);
        ratingBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ratingBar.setGravity(Gravity.CENTER);
        linearLayout.addView(ratingBar);
        // Stored at the index matching this service's place in serviceList.
        serviceBars.add(ratingBar);
        container.addView(linearLayout);
    }

    /**
     * Same row layout as createServiceRatingView, titled with the employee's first name, with the
     * bar added to employeeBars instead.
     */
    private void createEmployeeRatingView(FeedbackTaker employee){
        createQuestionView(employee.getFirstName());
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutTransition transition = new LayoutTransition();
        linearLayout.setLayoutTransition(transition);
        linearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        Bitmap[] img = {BitmapFactory.decodeFile(directoryPaths.getRateOnePath()),
                BitmapFactory.decodeFile(directoryPaths.getRateTwoPath()), BitmapFactory.decodeFile(directoryPaths.getRateThreePath()),
                BitmapFactory.decodeFile(directoryPaths.getRateFourPath()), BitmapFactory.decodeFile(directoryPaths.getRateFivePath())};
        ImageView imageView = new ImageView(getContext());
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(0, 150, 1));
        }
        else imageView.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
        imageView.setImageBitmap(img[2]);
        linearLayout.addView(imageView);
        RotationRatingBar ratingBar = new RotationRatingBar(getContext());
        ratingBar.setClearRatingEnabled(true);
        ratingBar.setClickable(true);
        ratingBar.setEmptyDrawable(getActivity().getDrawable(R.drawable.ic_empty_star));
        ratingBar.setFilledDrawable(getActivity().getDrawable(R.drawable.ic_filled_star));
        ratingBar.setNumStars(5);
        int starSize = 60;
        if(tab) starSize = 40;
        ratingBar.setStarHeight(starSize);
        ratingBar.setStarWidth(starSize);
        ratingBar.setStepSize(1);
        ratingBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ratingBar.setGravity(Gravity.CENTER);
        linearLayout.addView(ratingBar);
        // Index matches this employee's place in employeesList, which the button handler uses to
        // pair the rating with getId().
        employeeBars.add(ratingBar);
        container.addView(linearLayout);
    }

    /**
     * Appends a centred, bold, black title (20 sp text, 32 px side margins) to the container;
     * callers add it just before the row it labels.
     */
    private void createQuestionView(String title){
        TextView textview = new TextView(getContext());
        textview.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.setMargins(32, 8, 32, 8);
        textview.setLayoutParams(p);
        textview.setPadding(8, 4, 8, 4);
        textview.setTextColor(getResources().getColor(android.R.color.black));
        textview.setTextSize(20);
        textview.setTypeface(null, Typeface.BOLD);
        textview.setText(title);
        container.addView(textview);
    }
}
