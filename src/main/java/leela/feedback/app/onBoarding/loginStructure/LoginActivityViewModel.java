/*
 * Runs the login chain, where the success of each step starts the next. The steps are login, store
 * data, device registration, allowed forms plus boolean settings, text settings, and finally the
 * settings images download. Every step reports back through networkingRequestPerformed. A failed
 * step sends a message to the callbacks and starts nothing further. validateData must run first,
 * because it creates the NetworkingCalls that the later steps reuse. attach swaps in a recreated
 * activity's callbacks and dialogs mid-chain.
 */
package leela.feedback.app.onBoarding.loginStructure;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import leela.feedback.app.networkingStructure.NetworkingCalls;
import leela.feedback.app.networkingStructure.NetworkingInterface;
import leela.feedback.app.preferences.UserPreferences;

public class LoginActivityViewModel extends ViewModel implements NetworkingInterface {

    private static final String TAG = "LoginActivityViewModel";

    private LoginCallbacks callbacks;
    private NetworkingCalls networkingCalls;
    private Context context;
    private ProgressDialog downloading;
    private ProgressDialog loading;

    void validateData(Context context,
                      LoginCallbacks loginCallbacks,
                      ProgressDialog loading,
                      ProgressDialog downloading,
                      String username,
                      String password) {

        // The application's context: the chain may outlive this LoginActivity (see attach).
        this.context = context.getApplicationContext();
        this.callbacks = loginCallbacks;
        this.loading = loading;
        this.downloading = downloading;

        // Empty username or password fails at once, without touching the network.
        if (!username.isEmpty() && !password.isEmpty()) {

            // A new NetworkingCalls is created per attempt and kept in the field.
            // networkingRequestPerformed uses it to issue each following step.
            networkingCalls = new NetworkingCalls(this.context,this);
            if (networkingCalls.isNetworkAvailable()) {
                networkingCalls.loginRequest(username, password);
                loading.show();
            } else {
                callbacks.onFailure("Internet connection not available.\nPlease try again later!");
            }

        }else {
            callbacks.onFailure("Please provide input");
        }
    }

    /**
     * A LoginActivity recreated (e.g. rotated) while the chain runs hands over itself and its
     * dialogs, so the later results reach it and not the destroyed one; the dialog that was up
     * shows again on it.
     */
    void attach(LoginCallbacks loginCallbacks, ProgressDialog loading, ProgressDialog downloading) {
        // The old dialogs are checked before the fields are overwritten. Reversing the order would
        // test the new, never-shown dialogs, and the spinner or progress bar would not reappear.
        if (this.loading != null && this.loading.isShowing()) loading.show();
        if (this.downloading != null && this.downloading.isShowing()) downloading.show();
        this.callbacks = loginCallbacks;
        this.loading = loading;
        this.downloading = downloading;
    }

    @Override
    public <T> void networkingRequestPerformed(NetworkingInterface.MethodType type, boolean status, T error) {
        // Each branch matches one (step, outcome) pair. For example, a successful login fetches
        // store data, while a failed login ends the chain with "Invalid Credentials!".
        if (status && type == NetworkingInterface.MethodType.login){
            networkingCalls.getStoreData();
        }else if (!status && type == NetworkingInterface.MethodType.login){
            callbacks.onFailure("Invalid Credentials!");
        }else if (status && type == MethodType.fetchFeedbackData){
            networkingCalls.registerDevice();
        }else if (!status && type == MethodType.fetchFeedbackData){
            callbacks.onFailure("Store Data not available!");
        }else if (status && type == MethodType.registerDevice){
            // Only syncSettingsBooleans is handled further down this method, so the chain
            // continues through that call. A getAllowedForms result has no branch here.
            networkingCalls.getAllowedForms();
            networkingCalls.syncSettingsBooleans();
        }else if (!status && type == MethodType.registerDevice){
            callbacks.onFailure("Device uses limit reached!");
        }else if (status && type == MethodType.syncSettingsBooleans){
            networkingCalls.syncSettingsText();
        }else if (!status && type == MethodType.syncSettingsBooleans){
            callbacks.onFailure("Can't sync settings!");
        }else if (status && type == MethodType.syncSettingsText){
            // The spinner is swapped for the horizontal progress dialog. That dialog is handed to
            // syncSettingsImages for the download step.
            loading.dismiss();
            downloading.show();
            networkingCalls.syncSettingsImages(downloading);
        }else if (!status && type == MethodType.syncSettingsText){
            callbacks.onFailure("Can't sync Text Settings");
        }else if (status && type == MethodType.syncSettingsImages){
            // The logged-in flag is set only after the final step succeeds, so a chain that stops
            // early leaves it unset.
            new UserPreferences(context).setIsLogged(true);
            downloading.dismiss();
            callbacks.onSuccess();
        }else if (!status && type == MethodType.syncSettingsImages){
            callbacks.onFailure("Can't download resources!");
        }
    }

}
