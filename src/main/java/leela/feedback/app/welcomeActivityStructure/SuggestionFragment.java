/*
 * Shows a prompt taken from stored settings and collects a free-text suggestion. On the skip,
 * submit or floating button it hands the current text to the host activity through
 * onSuggestionFragment. It then picks the next screen from preferences: thank-you for a survey
 * form. Otherwise, when contact details were gathered before feedback or WelcomeActivity.isFlash
 * is set, it goes to referral or thank-you. In any other case it goes to the customer details
 * form.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import leela.feedback.app.R;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.SettingsTextPreferences;
import leela.feedback.app.preferences.UserPreferences;

public class SuggestionFragment extends Fragment {
    private Button suggestion_button;
    private TextInputEditText suggestion_input;
    /**
     * Created in onViewCreated and read by doCallbacks to choose the next screen.
     */
    private SettingsBoolPreferences boolPreferences;
    private WelcomeCallbacks welcomeCallbacks;

    static SuggestionFragment newInstance() {
        return new SuggestionFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof WelcomeCallbacks) {
            welcomeCallbacks = (WelcomeCallbacks) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suggestion, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView suggestion_tag = view.findViewById(R.id.suggestion_tag);
        suggestion_tag.setText(new SettingsTextPreferences(getContext()).getSuggestionMsg());
        TextView suggestion_skip = view.findViewById(R.id.suggestion_skip_button);
        boolPreferences = new SettingsBoolPreferences(getContext());
        // Skip sends whatever has been typed, not an empty string; the listener reads
        // suggestion_input at click time, after it is assigned below.
        suggestion_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireNonNull throws if the field reports no Editable instead of passing null
                // on.
                doCallbacks(Objects.requireNonNull(suggestion_input.getText()).toString());
            }
        });
        suggestion_input = view.findViewById(R.id.suggestion_input);
        suggestion_button = view.findViewById(R.id.suggestion_button);
        suggestion_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCallbacks(Objects.requireNonNull(suggestion_input.getText()).toString());
            }
        });
        final FloatingActionButton fab = view.findViewById(R.id.suggestionFAB);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCallbacks(Objects.requireNonNull(suggestion_input.getText()).toString());
            }
        });

    }

    /**
     * Each tap reports and navigates; getView() must still be attached, since the nav controller
     * is found from it.
     */
    private void doCallbacks(String s){

        // The text is reported before navigating, so the activity has it whatever screen follows.
        welcomeCallbacks.onSuggestionFragment(s);
        /** Navigating to the Next Fragments using the following conditions
         * Survey Form
         * Contacts Before Feedback
         * Referral Feature
         */
        if(new UserPreferences(getContext()).isSurveyForm()) {
            // A survey form ends here at thank-you, whatever the contact or referral settings.
            Navigation.findNavController(getView()).navigate(SuggestionFragmentDirections.actionSuggestionFragmentToFragmentThankYou());
        }
        else
        {
            // Example: with contacts before feedback on and the referral feature off, the next
            // screen is thank-you; with the referral feature on, it is the referral screen.
            if (boolPreferences.isContacts_before_feedback() || WelcomeActivity.isFlash) {
                if (boolPreferences.getReferalFeature()) {
                    Navigation.findNavController(getView()).navigate(SuggestionFragmentDirections.actionSuggestionFragmentToFragmentReferral());
                } else {
                    Navigation.findNavController(getView()).navigate(SuggestionFragmentDirections.actionSuggestionFragmentToFragmentThankYou());
                }
            } else {
                Navigation.findNavController(getView()).navigate(SuggestionFragmentDirections.actionSuggestionFragmentToFragmentCustomerDetailsForm());
            }
        }
    }
}
