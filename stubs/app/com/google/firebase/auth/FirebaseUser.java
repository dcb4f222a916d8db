/*
 * Stand-in for FirebaseUser of Firebase Authentication, which can't be had here (see
 * FirebaseAuth.java). No user is ever signed in here, so no instance is made.
 */
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract String getPhoneNumber();
}
