/*
 * Asks for a referral phone number and email, passes them to the host activity through
 * onReferralFragment, then moves to the thank-you screen. The submit button and the floating
 * button both send the trimmed text of the two fields, while skip sends two empty strings. All
 * three go through doCallbacks, which acts only while the referral screen is still the current
 * destination.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import leela.feedback.app.R;
import leela.feedback.app.preferences.SettingsTextPreferences;

public class ReferralFragment extends Fragment {
    private Button referral_submit;
    private EditText referral_input;
    /**
     * Set in onActivityCreated only if the host implements WelcomeCallbacks; doCallbacks calls
     * through it.
     */
    private WelcomeCallbacks welcomeCallbacks;

    static ReferralFragment newInstance() {
        return new ReferralFragment();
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
        return inflater.inflate(R.layout.fragment_referral, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Above API 25, that is from API 26 where autofill exists, the whole window is kept out of
        // autofill, so saved data is not offered for the referral fields.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            (getActivity()).getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        TextView referral_tag_msg = view.findViewById(R.id.referral_tag_msg);
        // The heading text comes from stored settings rather than the layout.
        referral_tag_msg.setText(new SettingsTextPreferences(getContext()).getReferralMsg());

        TextView referral_skip = view.findViewById(R.id.referral_skip_button);
        referral_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping reports empty values but still navigates to thank-you.
                doCallbacks("", "");
            }
        });

        referral_submit = view.findViewById(R.id.referral_submit);
        referral_input = view.findViewById(R.id.referral_input);
        // Final because both click listeners below capture it.
        final TextInputEditText email_id_Input = view.findViewById(R.id.referral_input_email);

        referral_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so " 98765 " is sent as "98765" and blank input as an empty string;
                // neither field is checked for format.
                String phoneNumber = referral_input.getText().toString().trim();
                String emailId = email_id_Input.getText().toString().trim();
                if(phoneNumber.isEmpty())phoneNumber="";
                if(emailId.isEmpty())emailId="";
                doCallbacks(phoneNumber, emailId);
            }
        });
        final FloatingActionButton fab = view.findViewById(R.id.referralFAB);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same handling as the submit button, so both controls report identical values.
                String phoneNumber = referral_input.getText().toString().trim();
                String emailId = email_id_Input.getText().toString().trim();
                if(phoneNumber.isEmpty())phoneNumber="";
                if(emailId.isEmpty())emailId="";
                doCallbacks(phoneNumber, emailId);
            }
        });


    }

    private void doCallbacks(String phone, String email){

        // A second quick tap finds the flow already moved on; it must not navigate again from there.
        if (Navigation.findNavController(getView()).getCurrentDestination().getId() != R.id.fragmentReferral) return;
        // The activity gets the values before navigation, while this fragment's view is still in
        // place.
        welcomeCallbacks.onReferralFragment(phone, email);
        Navigation.findNavController(getView()).navigate(ReferralFragmentDirections.actionFragmentReferralToFragmentThankYou());

    }

}
