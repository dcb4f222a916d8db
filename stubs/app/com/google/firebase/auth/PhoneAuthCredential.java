/*
 * Stand-in for PhoneAuthCredential of Firebase Authentication, which can't be had here (see
 * FirebaseAuth.java): a verification id with the code the user typed, made by
 * PhoneAuthProvider.getCredential.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {
    final String verificationId;
    final String code;

    PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId;
        this.code = code;
    }
}
