/*
 * Stand-in for FirebaseAuth of Firebase Authentication, a sign-in service that can't be had here.
 * No one is signed in. Signing in with a phone credential succeeds exactly when its code is the
 * one PhoneAuthProvider "sent" for its verification id; nothing leaves the device.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** Already complete; listeners added to it run on the main thread. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (PhoneAuthProvider.wasSent(credential.verificationId, credential.code)) {
            return Tasks.forResult(new AuthResult());
        }
        return Tasks.forException(new FirebaseException("The verification code is not the one sent"));
    }
}
