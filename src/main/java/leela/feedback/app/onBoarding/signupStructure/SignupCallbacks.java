/*
 * Lets the signup flow report completion, or a failure message, back to its screen.
 */
package leela.feedback.app.onBoarding.signupStructure;

public interface SignupCallbacks {

    void onSuccess();
    void onFailed(String message);

}
