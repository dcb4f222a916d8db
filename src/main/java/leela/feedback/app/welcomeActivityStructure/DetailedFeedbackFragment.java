/*
 * Shows one feedback in detail. newInstance stores the feedback in a field and, serialized by
 * Gson, in the fragment arguments. onViewCreated fills five labels from it, then asks the server
 * for that feedback's questions. getFeedbackData sends an authorized GET tagged with the fragment,
 * turns the "questions" array into models and hands them to showData, which binds them to the
 * RecyclerView through a new adapter. onDestroyView cancels the pending request by that same tag,
 * so a late answer never reaches a view that is gone.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import leela.feedback.app.FellaApplication;
import leela.feedback.app.R;
import leela.feedback.app.adapters.DetailedFeedbackAdapter;
import leela.feedback.app.models.FeedbacksDetailedModel;
import leela.feedback.app.networkingStructure.FellaUrls;
import leela.feedback.app.pojo.EachFeedback;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailedFeedbackFragment extends Fragment {

    private EachFeedback feedback;
    private WelcomeCallbacks welcomeCallbacks;
    private DetailedFeedbackAdapter adapter;
    private List<FeedbacksDetailedModel> feedbacksDetailedModels;
    private RecyclerView recyclerView;

    /**
     * The feedback is held in this field and, as JSON, in the arguments; newInstance is the entry
     * point for creating the fragment.
     */
    private DetailedFeedbackFragment(EachFeedback feedback){
        this.feedback = feedback;
    }

    /** For the system, which recreates the fragment (rotation, restore); the feedback comes from the arguments. */
    public DetailedFeedbackFragment(){
    }

    /**
     * The arguments copy is what survives recreation: the feedback is kept as JSON under the key
     * "feedback", while the field is lost when the system rebuilds the fragment through the public
     * constructor.
     */
    static DetailedFeedbackFragment newInstance(EachFeedback feedback){
        DetailedFeedbackFragment fragment = new DetailedFeedbackFragment(feedback);
        Bundle arguments = new Bundle();
        arguments.putString("feedback", new Gson().toJson(feedback));
        fragment.setArguments(arguments);
        return fragment;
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
        return inflater.inflate(R.layout.fragment_detailed_feedback, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the arguments set by newInstance, because a fragment built any other way has
        // no arguments to read here.
        if (feedback == null) feedback = new Gson().fromJson(getArguments().getString("feedback"), EachFeedback.class);

        TextView employee = view.findViewById(R.id.item_dialog_detailed_feedback_employee);
        String temp = "Feedback Taker : "+feedback.getFeedback_taker();
        employee.setText(temp);

        TextView ss = view.findViewById(R.id.item_dialog_detailed_feedback_ss);
        temp = "Satisfaction Score : "+ feedback.getScore();
        ss.setText(temp);

        TextView type = view.findViewById(R.id.item_dialog_detailed_feedback_type);
        temp = "Type : "+feedback.getType();
        type.setText(temp);

        TextView bill = view.findViewById(R.id.item_dialog_detailed_feedback_amount);
        temp = "Billing Amount : "+feedback.getAmount();
        bill.setText(temp);

        TextView comment = view.findViewById(R.id.item_dialog_detailed_feedback_comment);
        temp = "Comment : "+feedback.getComment();
        comment.setText(temp);

        recyclerView = view.findViewById(R.id.dialog_detailed_feedback_recyclerview);

        // The list is made fresh for each view, so a recreated view does not keep rows from an
        // earlier load.
        feedbacksDetailedModels = new ArrayList<>();

        getFeedbackData(feedback.getId());

    }

    /**
     * The URL is the detailed-feedback base plus the id and a slash, so id 42 asks for base +
     * "42/". The Authorization header carries "Token " followed by FellaApplication.authToken.
     */
    private void getFeedbackData(int id){
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                new FellaUrls().getDetailedFeedback()+id+"/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray mainArray = jsonObject.getJSONArray("questions");
                    for(int i=0;i<mainArray.length();i++){
                        FeedbacksDetailedModel model = new FeedbacksDetailedModel();
                        JSONObject object = mainArray.getJSONObject(i);
                        model.setQustionType(object.getString("type"));
                        model.setQustionQuestion(object.getString("question"));
                        // Only the exact, case-sensitive type "RATING" counts as a rating; every
                        // other type keeps the answer text as it is.
                        if(!object.getString("type").contentEquals("RATING")){
                            model.setRating(false);
                            model.setQustionAnswer(object.getString("answer"));
                        }
                        else{
                            model.setRating(true);
                            // Each run of digits in the answer is parsed in turn and the last one
                            // is kept, so "3 stars" gives 3. An answer with no digits never calls
                            // setQuestionRating.
                            Matcher num = Pattern
                                    .compile("\\d+")
                                    .matcher(object.getString("answer"));
                            while (num.find()) {
                                model.setQuestionRating(Integer.parseInt(num.group()));
                            }
                        }
                        feedbacksDetailedModels.add(model);
                    }
                }
                catch (Exception e){
                    // A malformed entry or a missing key ends the loop here, and the models parsed
                    // before it stay in the list.
                    e.printStackTrace();
                }
                // Reached after either outcome of the parsing, so a partial or empty list is still
                // shown. A network error goes to the error listener instead and only shows a
                // toast.
                showData(feedbacksDetailedModels);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders(){
                Map<String, String> params = new HashMap<>();
                params.put("Authorization","Token "+FellaApplication.authToken);
                return params;
            }
        };

        // The fragment itself is the tag that onDestroyView passes to cancelAll.
        stringRequest.setTag(this);
        FellaApplication.requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that comes after the screen is left is dropped; a new view asks again.
        FellaApplication.requestQueue.cancelAll(this);
    }

    /**
     * Each call makes a new adapter over the given list and a vertical LinearLayoutManager.
     * recyclerView must already be set, which onViewCreated does before the request is sent.
     */
    private void showData(List<FeedbacksDetailedModel> feedbacksDetailedModels){
        adapter = new DetailedFeedbackAdapter(getContext(), feedbacksDetailedModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }
}
