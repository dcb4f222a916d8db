/*
 * Lets the login flow report completion, or a message to show the user on failure.
 */
package leela.feedback.app.onBoarding.loginStructure;

public interface LoginCallbacks {
    void onSuccess();
    void onFailure(String error);
}
