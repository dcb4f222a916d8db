/*
 * Routes the splash screen after setting English as the selected language. For a logged-in user it
 * chains three requests on one NetworkingCalls instance: register device, then boolean settings
 * sync, then text settings sync, each started from the previous one's success callback. The last
 * success or any failure goes to toWelcomeActivity. Other users go straight to newUser.
 */
package leela.feedback.app.splashStructure;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import leela.feedback.app.networkingStructure.NetworkingCalls;
import leela.feedback.app.networkingStructure.NetworkingInterface;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.UserPreferences;

public class SplashScreenViewModel extends ViewModel implements NetworkingInterface {

    private NetworkingCalls networkingCalls;
    private SplashCallbacks splashCallbacks;
    private SettingsBoolPreferences preferences;

    /**
     * Must run before any completion arrives, because it stores the callbacks and creates the
     * networkingCalls that networkingRequestPerformed uses.
     */
    void handleUser(Context context, SplashCallbacks splashCallbacks) {

        this.splashCallbacks = splashCallbacks;

        new UserPreferences(context).setSelectedLanguage("en");

        if (new UserPreferences(context).getIsLogged()) {

            //register device and get settings data
            networkingCalls = new NetworkingCalls(context, this);
            networkingCalls.registerDevice();
            preferences = new SettingsBoolPreferences(context);

        } else {
            splashCallbacks.newUser();
        }
    }

    @Override
    public <T> void networkingRequestPerformed(MethodType methodType, boolean status, T data) {
        if (status) {

            if (methodType == MethodType.registerDevice) {
                networkingCalls.syncSettingsBooleans();

            } else if (methodType == MethodType.syncSettingsBooleans) {
                networkingCalls.syncSettingsText();
            } else if (methodType == MethodType.syncSettingsText) {
                splashCallbacks.toWelcomeActivity();
            }
        } else {
            // A failure at any step ends the chain with no retry.
            splashCallbacks.toWelcomeActivity();
        }
    }
}
