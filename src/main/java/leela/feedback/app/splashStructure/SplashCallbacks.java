/*
 * Callbacks the splash view model fires: newUser when not logged in, otherwise toWelcomeActivity.
 */
package leela.feedback.app.splashStructure;

public interface SplashCallbacks {

    void newUser();

    void toWelcomeActivity();
}
