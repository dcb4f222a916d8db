/*
 * Builds a settings screen with two parts: a list of toggle rows and a spinner of feedback forms.
 * Each row pairs one of twelve fixed titles with a boolean read from preferences. The spinner's
 * form titles come from the local database. Picking a form stores both its spinner position and
 * its primary key in user preferences, and the stored position restores the selection the next
 * time the view is built.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import leela.feedback.app.Database.FeedbackFormDB;
import leela.feedback.app.R;
import leela.feedback.app.adapters.SettingsViewAdapter;
import leela.feedback.app.models.FeedbackForm;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.UserPreferences;

public class CheckoutSettingsFragment extends Fragment implements SettingsViewAdapter.ItemClickListener {

    /**
     * Stays null when the host activity does not implement WelcomeCallbacks.
     */
    private WelcomeCallbacks welcomeCallbacks;
    private SettingsBoolPreferences boolPreferences;
    /**
     * The adapter pairs title i with value i from the values array built in onViewCreated, so both
     * arrays must keep the same order and length (twelve). Reordering one without the other
     * mislabels the toggles.
     */
    private String[] titles = {
            "Date of Birth",
            "Date of Anniversary",
            "Bill Details/Table Screen",
            "Table No", "Bill No",
            "Amount",
            "Skip Asking NPS (Net Promoter Score)",
            "Single Page Feedback Mode",
            "Ask Contact before Feedback",
            "No Employee Mode",
            "Employee Pin",
            "Employee Selection"};
    private UserPreferences userPreferences;

    static CheckoutSettingsFragment newInstance() {
        return new CheckoutSettingsFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The type check avoids a ClassCastException when the fragment is hosted by some other
        // activity.
        if (getActivity() instanceof WelcomeCallbacks) {
            welcomeCallbacks = (WelcomeCallbacks) getActivity();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_checkout_settings, container, false);

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Spinner formSelection = view.findViewById(R.id.settings_view_form_spinner);
        boolPreferences = new SettingsBoolPreferences(getContext());
        userPreferences = new UserPreferences(getContext());
        // Read once per view creation, in the same order as titles.
        boolean[] values = {
                boolPreferences.isDob(),
                boolPreferences.isDoa(),
                boolPreferences.isBillDetails(),
                boolPreferences.isTable_no(),
                boolPreferences.isBill_no(),
                boolPreferences.isAmount(),
                boolPreferences.isSkipNps(),
                boolPreferences.isSinglePageFeedbackMode(),
                boolPreferences.isContacts_before_feedback(),
                boolPreferences.isNo_emp_mode(),
                boolPreferences.isEmp_pin(),
                boolPreferences.isEmployee_selection()};
        final SettingsViewAdapter adapter = new SettingsViewAdapter(getContext(), titles, values);
        RecyclerView recyclerView = view.findViewById(R.id.settings_view_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        final List<FeedbackForm> formsList;
        // Loads every form synchronously. An empty list leaves the spinner with no items.
        formsList = FeedbackFormDB.getInstance(getContext()).feedbackFormDao().getAllFeedbackForm();
        // formsArray[i] always holds the title of formsList[i], so a spinner position indexes the
        // same form in formsList in the listener below.
        String[] formsArray = new String[formsList.size()];
        for (int i = 0; i < formsList.size(); i++) {

            formsArray[i] = formsList.get(i).getTitle();
        }
        final ArrayAdapter formsAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, formsArray);
        formSelection.setAdapter(formsAdapter);
        //Sets previously selected form
        try {
            // The saved position can be out of step with the current form list. Any exception here
            // is reported to Crashlytics instead of stopping the screen from loading.
            formSelection.setSelection(userPreferences.getSelectedFeedbackForm());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // Spinner also reports the initial selection once after layout, so the stored values are
        // rewritten even without a user tap.
        formSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Example: choosing the third title stores position 2 and the pk of
                // formsList.get(2), which keeps the two preferences pointing at the same form.
                userPreferences.setSelectedFeedbackForm(position);
                userPreferences.setSelectedFeedbackFormPk(formsList.get(position).getPk());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
