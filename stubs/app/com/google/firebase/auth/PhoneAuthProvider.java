/*
 * Stand-in for PhoneAuthProvider of Firebase Authentication, which can't be had here (see
 * FirebaseAuth.java). verifyPhoneNumber sends no SMS: it makes a random six-digit code and a
 * verification id, keeps them, logs the code and reports onCodeSent through the given executor;
 * a malformed number gets onVerificationFailed.
 * getLastSentCode() gives the last code to tests and to whoever runs the app.
 */
package com.google.firebase.auth;

import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final String TAG = "PhoneAuthProvider";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    // verification id -> code sent for it
    private static final Map<String, String> sentCodes = new HashMap<>();
    private static String lastSentCode;

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /** The code never expires here; timeout and unit are not used. */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  OnVerificationStateChangedCallbacks callbacks) {
        // As the real service, a number that can't be one (letters, over 15 digits) gets no code.
        if (!phoneNumber.replaceAll("[ ()-]", "").matches("\\+?\\d{1,15}")) {
            executor.execute(() -> callbacks.onVerificationFailed(new FirebaseException("The format of the phone number provided is incorrect.")));
            return;
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        String verificationId = UUID.randomUUID().toString();
        synchronized (PhoneAuthProvider.class) {
            sentCodes.put(verificationId, code);
            lastSentCode = code;
        }
        Log.i(TAG, "verification code for " + phoneNumber + ": " + code);
        executor.execute(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The code of the last verifyPhoneNumber call, or null before the first. */
    public static synchronized String getLastSentCode() {
        return lastSentCode;
    }

    static synchronized boolean wasSent(String verificationId, String code) {
        return code != null && code.equals(sentCodes.get(verificationId));
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential);

        public abstract void onVerificationFailed(FirebaseException e);
    }

    public static class ForceResendingToken {
    }
}
