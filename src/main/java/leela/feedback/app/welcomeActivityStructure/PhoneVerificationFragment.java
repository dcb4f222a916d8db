/*
 * Runs phone-number verification for the welcome flow with Firebase. On view creation it requests
 * a code for the number passed in the arguments. It unlocks the PIN field when onCodeSent supplies
 * a verification id, then signs in with that id plus the six typed digits. The host activity
 * learns the result through onPhoneVerification(isSent, isVerified), called from three places:
 * after sign-in (delayed 0.8 s), on Back, or when sending fails while the fragment is still added.
 * The Firebase callbacks, the PIN listener and the Back handler all share isSent and isVerified,
 * so each report carries whether a code went out.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import leela.feedback.app.R;

public class PhoneVerificationFragment extends Fragment {
    private ProgressBar progressBar;
    private TextView textView;
    private PinEntryEditText pinEntry;
    private String phoneNumber;
    private FirebaseAuth firebaseAuth;
    /**
     * Set only by onCodeSent; verifyCode needs it, which is why the PIN field waits for that
     * callback.
     */
    private String verificationID;
    private WelcomeCallbacks welcomeCallbacks;
    /**
     * Becomes true once Firebase reports the code as sent, and is passed along with every outcome
     * report.
     */
    private boolean isSent = false;
    private boolean isVerified = false;

    /**
     * Sets no arguments, so the caller must add a "phone_number" string before the view is
     * created, since onViewCreated reads it from getArguments().
     */
    static PhoneVerificationFragment newInstance() {
        return new PhoneVerificationFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Left null when the host does not implement WelcomeCallbacks, and every report below
        // calls through it.
        if (getActivity() instanceof WelcomeCallbacks) {
            welcomeCallbacks = (WelcomeCallbacks) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_verification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneNumber =  getArguments().getString("phone_number");

        textView = view.findViewById(R.id.textView3);
        textView.setText("Sending OTP to "+ phoneNumber);
        progressBar = view.findViewById(R.id.progressBar2);
        /**  Firebase section */
        firebaseAuth = FirebaseAuth.getInstance();
        // Started on every view creation; the callbacks field is already set because field
        // initializers run when the fragment is constructed.
        sendVerificationCode(phoneNumber);

        // Back on this screen finishes the feedback as not verified, as a wrong code does.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                welcomeCallbacks.onPhoneVerification(isSent, false);
            }
        });

        pinEntry = view.findViewById(R.id.txt_pin_entry);
        // Opened by onCodeSent, which stores the verification id the code is checked against.
        pinEntry.setEnabled(false);
        pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // Only a full six-character code is submitted; shorter input is ignored.
                if (str.length() == 6) {
                    verifyCode(str.toString());
                    progressBar.setVisibility(View.VISIBLE);
                    // Locks the field so a second code cannot be sent while sign-in is still
                    // running.
                    pinEntry.setEnabled(false);
                    textView.setText("Verifying OTP, Please wait...");
                    // getCurrentFocus() can be null, so hiding the keyboard is wrapped; a failure
                    // there does not undo the verification already started above.
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                    catch (Exception e) {e.printStackTrace();}
                }
            }
        });

    }

    private void verifyCode (String code)
    {
        // Pairs the stored verification id with the typed code; the PIN field stays disabled until
        // onCodeSent has stored that id.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationID, code);
        userCredentials(credential);
    }
    private void userCredentials (PhoneAuthCredential credential)
    {
        // Success and failure both end in the same delayed report; only failure hides the progress
        // bar, so it stays visible beside the success message.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if(task.isSuccessful()) {
                    textView.setText("Thank you for your response, We value your feedback");
                    isVerified = true;
                }
                else {
                    textView.setText("Could't verify user, Please try again later!");
                    isVerified = false;
                    progressBar.setVisibility(View.GONE);
                }
                // Waits 0.8 s, ticking every 0.2 s with nothing to do, so the message just set
                // stays on screen before the activity is told the result.
                new CountDownTimer(800,200) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Nothing to do
                    }

                    @Override
                    public void onFinish() {
                        welcomeCallbacks.onPhoneVerification(isSent,isVerified);
                    }
                }.start();
            }
        });
    }
    private void sendVerificationCode (String pNumber)
    {
        // Requests a code with a 120-second timeout; callbacks run on the main thread, so they can
        // update views directly.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                pNumber,
                120,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                callbacks
        );
    }
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks()
    {

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(s, forceResendingToken);
            // Keeps the id for verifyCode; isSent stays true for every later report, including a
            // failed sign-in or Back.
            verificationID = s;
            textView.setText("Enter the code that was sent to " + phoneNumber);
            isSent = true;
            progressBar.setVisibility(View.GONE);
            pinEntry.setEnabled(true);
        }
        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
        }
        @Override
        public void onVerificationFailed(FirebaseException e) {
            // No code was sent (e.g. a malformed number): the feedback finishes as not verified,
            // unless Back has finished it already.
            if (isAdded()) welcomeCallbacks.onPhoneVerification(isSent, false);
        }
    };
}
