/*
 * Stand-in for AuthResult of Firebase Authentication, which can't be had here (see
 * FirebaseAuth.java): the value of a successful sign-in task, with nothing in it.
 */
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
