/*
 * Drives a three-step signup: choose a business category, enter company and store names, then
 * enter user details. Each step hides the previous section and advances the progress bar from 1
 * through 3. Values build up in one SignupDetails. The create button sends those details and both
 * progress dialogs to SignupFragmentViewModel.attemptSignUp. Results come back through
 * SignupCallbacks, and success opens WelcomeActivity and finishes the host activity. The user
 * fields are prefilled from the currently signed-in Firebase user, if there is one.
 */
package leela.feedback.app.onBoarding.signupStructure;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.hbb20.CountryCodePicker;

import java.util.Objects;

import leela.feedback.app.R;
import leela.feedback.app.welcomeActivityStructure.WelcomeActivity;

public class SignupFragment extends Fragment implements SignupBusinessAdapter.ItemClickListener, SignupCallbacks {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private LinearLayout businessContainer;
    private ScrollView additionalContainer;

    private Button nextButton, createButton;

    private TextInputEditText companyNameInput, storeNameInput, usernameInput, emailInput, phoneInput, passwordInput, confirmPasswordInput;
    private CountryCodePicker countryCodePicker;

    /**
     * One instance per fragment, filled in step by step and sent whole on create.
     */
    private SignupDetails details = new SignupDetails();
    private ProgressDialog loading;
    private ProgressDialog downloading;


    /**
     * Must run before any listener setup in onViewCreated, since every field set here is used
     * there.
     */
    private void initializeUI(View view){
        progressBar = view.findViewById(R.id.signupProgressBar);

        recyclerView = view.findViewById(R.id.signupRecyclerView);

        businessContainer = view.findViewById(R.id.signupBusinessDetailsContainer);
        additionalContainer = view.findViewById(R.id.signupAdditionalDetailsContainer);

        nextButton = view.findViewById(R.id.signupNextButton);
        createButton = view.findViewById(R.id.signupCreateButton);

        companyNameInput = view.findViewById(R.id.signupCompanyNameInput);
        storeNameInput = view.findViewById(R.id.signupStoreNameInput);
        usernameInput = view.findViewById(R.id.signupUsernameInput);
        emailInput = view.findViewById(R.id.signupEmailInput);
        phoneInput = view.findViewById(R.id.signupPhoneInput);
        passwordInput = view.findViewById(R.id.signupPasswordInput);
        confirmPasswordInput = view.findViewById(R.id.signupConfirmPasswordInput);
        countryCodePicker = view.findViewById(R.id.signupCountryCodePicker);


        // A non-cancelable spinner, so the user cannot dismiss it while the requests run.
        loading = new ProgressDialog(getActivity());
        loading.setMessage("Please wait...");
        loading.setCancelable(false);
        loading.setIndeterminate(true);
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // A determinate horizontal bar used later in the flow by the download step.
        downloading = new ProgressDialog(getActivity());
        downloading.setIndeterminate(false);
        downloading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloading.setMessage("Please wait...");
        downloading.setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initializeUI(view);
        // A signup started before this screen was recreated reports to it from now on.
        ViewModelProviders.of(this).get(SignupFragmentViewModel.class).attach(this, loading, downloading);

        // A maximum of 3 matches the three steps; progress 1 marks the category step.
        progressBar.setMax(3);
        progressBar.setProgress(1);

        SignupBusinessAdapter signupBusinessAdapter = new SignupBusinessAdapter(getContext());
        signupBusinessAdapter.setClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last category takes the full row
                if (position == 8) {
                    // In the 2-column grid, positions 0 to 7 fill four rows and position 8 sits
                    // alone on the fifth. Returning 2 makes it span that whole row.
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(signupBusinessAdapter);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // requireNonNull throws NullPointerException if the field returns no Editable,
                // instead of passing null further.
                String companyName = Objects.requireNonNull(companyNameInput.getText()).toString().trim();
                String storeName = Objects.requireNonNull(storeNameInput.getText()).toString().trim();

                // The trimmed company name needs at least 5 characters: "Shop" is rejected and
                // "Shops" accepted. The store name is not checked and may be empty.
                if (!companyName.isEmpty() && companyName.length() > 4) {

                    details.setCompanyName(companyName);
                    details.setStoreName(storeName);

                    businessContainer.setVisibility(View.GONE);
                    additionalContainer.setVisibility(View.VISIBLE);

                    // Jumps straight to 3, the last step.
                    progressBar.setProgress(3);
                } else {
                    Toast.makeText(getContext(), "Invalid input!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String username = Objects.requireNonNull(usernameInput.getText()).toString().trim();
                String email = Objects.requireNonNull(emailInput.getText()).toString().trim();
                String phone = Objects.requireNonNull(phoneInput.getText()).toString().trim();
                String password = Objects.requireNonNull(passwordInput.getText()).toString().trim();
                String conPassword = Objects.requireNonNull(confirmPasswordInput.getText()).toString().trim();

                // The checks run in order. Only the first failing field gets focus and an error,
                // so the user fixes one field at a time.
                if (!username.isEmpty()) {
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches() && !email.isEmpty()) {
                        if (!phone.isEmpty()) {
                            // Both passwords are compared after trimming, so "abc " and "abc"
                            // count as equal.
                            if (!password.isEmpty() && !conPassword.isEmpty() && password.contentEquals(conPassword)) {

                                // With the picker on +44, "123456" is stored as "+44123456", while
                                // "+44123456" is stored unchanged.
                                details.setUserName(username);
                                details.setUserEmail(email);
                                // A number prefilled from the signed-in user already carries its country code.
                                details.setUserPhone(phone.startsWith("+") ? phone : countryCodePicker.getSelectedCountryCodeWithPlus() + phone);
                                details.setUserPassword(password);

                                // The spinner is shown before the view model starts. onSuccess and
                                // onFailed dismiss it.
                                loading.show();

                                // Returns the same fragment-scoped view model that was attached in
                                // onViewCreated, so its results reach whichever instance of this
                                // screen is current.
                                SignupFragmentViewModel signupFragmentViewModel = ViewModelProviders.of(SignupFragment.this).get(SignupFragmentViewModel.class);
                                signupFragmentViewModel.attemptSignUp(getContext(),SignupFragment.this,details,loading,downloading);



                            } else {
                                showError(confirmPasswordInput, "Invalid password!");
                            }
                        } else {
                            showError(phoneInput, "Invalid phone number!");
                        }
                    } else {
                        showError(emailInput, "Invalid email address!");
                    }
                }else{
                    showError(usernameInput, "Can't be empty!");
                }
            }
        });

        // If no user is signed in, getCurrentUser gives null. That null, or a null display name,
        // throws here and is only printed, leaving the fields empty for the user.
        try {

            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            // A display name such as "Store Owner" becomes "store_owner".
            usernameInput.setText(firebaseUser.getDisplayName().replaceAll(" ", "_").toLowerCase().trim());
            emailInput.setText(firebaseUser.getEmail());
            // A number that starts with "+" is kept as-is by the create handler, with no picker
            // code added.
            phoneInput.setText(firebaseUser.getPhoneNumber());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focuses the field, shows the inline error on it, and repeats the message as a toast.
     */
    private void showError(TextInputEditText inputEditText, String message) {
        inputEditText.requestFocus();
        inputEditText.setError(message);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Records the chosen sector and moves to the names step. The grid is hidden, so the choice is
     * made once per visit.
     */
    @Override
    public void onItemClick(View view, String cat) {

        details.setCompanySector(cat);

        recyclerView.setVisibility(View.GONE);

        businessContainer.setVisibility(View.VISIBLE);

        progressBar.setProgress(2);
    }



    @Override
    public void onSuccess() {
        loading.dismiss();
        Toast.makeText(getContext(), "Sign up completed successfully...", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(getContext(), WelcomeActivity.class));
        // Finishing the host activity keeps Back from returning to the signup screen after
        // WelcomeActivity opens.
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void onFailed(String message) {
        // Only the spinner is dismissed here. The entered values stay in the fields and in details
        // for another try.
        loading.dismiss();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
