/*
 * Shows the dashboard of recent feedback: counts at the top and a list that grows by offset as the
 * user scrolls to its end. onViewCreated reads how many locally stored feedback wait to sync. When
 * the network is up, it shows a blocking dialog and sends two authorized GETs, one for today's
 * count and one for the first offset of feedback. Each feedback response is appended to
 * eachFeedbacks, the list shared with the adapter, and the loading flag stops scrolling from
 * sending a page request while one is out. Tapping a row or the sync counter hands control to the
 * WelcomeCallbacks activity, and every request carries the fragment as tag so onDestroyView can
 * cancel it.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import leela.feedback.app.Database.UploadingDatabase.OverallDB;
import leela.feedback.app.FellaApplication;
import leela.feedback.app.R;
import leela.feedback.app.adapters.WelcomeDashboardAdapter;
import leela.feedback.app.customUI.RollingLayoutManager;
import leela.feedback.app.networkingStructure.FellaUrls;
import leela.feedback.app.networkingStructure.NetworkingCalls;
import leela.feedback.app.pojo.AllCounts;
import leela.feedback.app.pojo.EachFeedback;
import leela.feedback.app.utils.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackListFragment extends Fragment implements WelcomeDashboardAdapter.ItemClickListener {

    private RecyclerView recyclerView;
    private List<EachFeedback> eachFeedbacks;
    private WelcomeDashboardAdapter adapter;
    private ProgressDialog progressDialog;
    private WelcomeCallbacks welcomeCallbacks;
    private TextView feedbackToday;
    private TextView feedbackToSync;
    private TextView lastFeedback;
    private TextView internetAlert;
    /**
     * Text of the sync counter, kept so that getAllCounts can set the label again after its
     * response.
     */
    private String feedbackToSyncCount;
    /**
     * Offset sent as the "page" query value. It starts at 0 and grows by 100 each time the bottom
     * is reached, so requests go out for 0, 100, 200 and so on.
     */
    private int page = 0;
    /**
     * True while a feedback request is on its way, so the scroll states of one gesture ask for the
     * next offset once.
     */
    private boolean loading = false;
    private boolean isNetworkAvailable = false;
    public static EachFeedback feedback;

    static FeedbackListFragment newInstance(){
        return new FeedbackListFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity() instanceof WelcomeCallbacks){
            welcomeCallbacks = (WelcomeCallbacks) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_all_feedbacks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Copies every row the local upload database returns and keeps only their count as text,
        // for example "3" when three feedback are waiting.
        feedbackToSyncCount = new ArrayList<>(OverallDB.getInstance(getContext()).overallDao().getAllItems()).size()+"";

        eachFeedbacks = new ArrayList<>();
        // Checked once here; each later page checks the network again before its request.
        isNetworkAvailable = new NetworkingCalls(getContext(),null).isNetworkAvailable();

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("Loading Data");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Not cancelable, so the dialog stays until the feedback request answers or fails, or the
        // view is destroyed; the counts request never dismisses it.
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        recyclerView = view.findViewById(R.id.wel_frag_dashboard_recyclerview);
        internetAlert = view.findViewById(R.id.frag_welcome_dashboard_internet_alert);
        feedbackToday = view.findViewById(R.id.wel_frag_dashboard_count1);
        lastFeedback = view.findViewById(R.id.wel_frag_dashboard_count2);
        feedbackToSync = view.findViewById(R.id.wel_frag_dashboard_count3);
        feedbackToSync.setText(feedbackToSyncCount);

        RelativeLayout relativeLayout = view.findViewById(R.id.wel_frag_dashboard_count3_container);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click assumes the hosting activity implements WelcomeCallbacks, since
                // onActivityCreated sets the field only in that case.
                welcomeCallbacks.startSyncFeedback();
            }
        });

        // Without a network no request is sent and the alert takes the list's place; the adapter
        // below is attached either way.
        if(isNetworkAvailable){
            internetAlert.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            progressDialog.show();
            getAllCounts();
            getAllFeedbacks(page);
        }
        else{
            internetAlert.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Internet Connection not available",Toast.LENGTH_SHORT).show();
        }

        // The adapter holds the same eachFeedbacks list that the responses append to, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new WelcomeDashboardAdapter(getContext(), eachFeedbacks);
        adapter.setClickListener(this);
        recyclerView.setLayoutManager(new RollingLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false once the list cannot move further down, which
                // also holds when its rows do not fill the screen.
                if(!loading && !recyclerView.canScrollVertically(1)){
                    page = page+100;
                    if(new NetworkingCalls(getContext(),null).isNetworkAvailable()){
                        getAllFeedbacks(page);
                    }
                }
            }
        });
    }

    /**
     * Gson maps the stats body onto AllCounts, and only today's feedback count is shown from it;
     * the sync label is set again from the count read in onViewCreated. Its error listener only
     * shows a toast and leaves the dialog to the feedback request.
     */
    private void getAllCounts(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                new FellaUrls().getBasicStats(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                AllCounts allCounts = gson.fromJson(response, AllCounts.class);
                feedbackToday.setText(String.valueOf(allCounts.getFeedbackCountToday()));
                feedbackToSync.setText(feedbackToSyncCount);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(),"Something went wrong, please try again later!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders(){
                Map<String, String> params = new HashMap<>();
                params.put("Authorization","Token "+FellaApplication.authToken);
                return params;
            }
        };

        stringRequest.setTag(this);
        FellaApplication.requestQueue.add(stringRequest);
    }

    /**
     * Sets loading before the request goes out. Both listeners and onDestroyView clear it, so a
     * new page can be asked for only after the previous answer, failure or cancellation.
     */
    private void getAllFeedbacks(final int offset){
        loading = true;
        // A GET sends no params, so the offset goes in the query string.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                new FellaUrls().getViewFeedback() + "?page=" + offset, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("feedbacks");
                    for(int x=0;x<jsonArray.length();x++){
                        EachFeedback eachFeedback = new EachFeedback();
                        // Every key read here must be present with a fitting type, or a
                        // JSONException ends the loop; entries appended before that point stay in
                        // eachFeedbacks. nps arrives as an int and is kept as text.
                        JSONObject object = (JSONObject) jsonArray.get(x);
                        eachFeedback.setTimestamp(object.getString("timestamp"));
                        eachFeedback.setFeedback_taker(object.getString("feedback_taker"));
                        eachFeedback.setScore(object.getDouble("score"));
                        eachFeedback.setId(object.getInt("id"));
                        eachFeedback.setAmount(object.getString("amount"));
                        eachFeedback.setType(object.getString("type"));
                        eachFeedback.setNps(String.valueOf(object.getInt("nps")));
                        eachFeedback.setComment(object.getString("comment"));
                        JSONObject feddbacker = object.getJSONObject("feddbacker");
                        eachFeedback.setFeddbackerName(feddbacker.getString("name"));
                        eachFeedbacks.add(eachFeedback);
                    }
                    // The list comes newest first: its first row is the last feedback.
                    if (!eachFeedbacks.isEmpty())
                        lastFeedback.setText(TimeUtils.getReadableDate(eachFeedbacks.get(0).getTimestamp()));
                    adapter.notifyDataSetChanged();
                }
                catch (JSONException | ParseException e){
                    // A ParseException can come only from TimeUtils.getReadableDate on the first
                    // row's timestamp. In both cases the toast is shown and the flag and dialog
                    // are reset below.
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
                // Cleared after success and after a parse failure alike, so one bad page does not
                // block further scrolling.
                loading = false;
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders(){
                Map<String, String> params = new HashMap<>();
                params.put("Authorization","Token "+FellaApplication.authToken);
                return params;
            }
            // offset is the one captured when this request was built.
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> params = new HashMap<>();
                params.put("page",String.valueOf(offset));
                return params;
            }
        };

        // Each try waits up to 5 seconds (5000 ms); the retry count and backoff multiplier stay at
        // Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(5), DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag(this);
        FellaApplication.requestQueue.add(stringRequest);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers that come after the screen is left are dropped, and with them the dismissal of
        // the dialog and the end of the loading mark; a new view asks again.
        FellaApplication.requestQueue.cancelAll(this);
        loading = false;
        progressDialog.dismiss();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes eachFeedbacks, the list the adapter shows, so the tapped row's feedback
        // goes to the activity's onViewFeedback.
        welcomeCallbacks.onViewFeedback(eachFeedbacks.get(position));
    }
}
