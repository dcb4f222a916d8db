/*
 * Runs sign-up as a chain of network steps held in a ViewModel. attemptSignUp stores the
 * fragment's callbacks, the form details and two dialogs, then createUser posts the account form
 * with Volley. The token in its reply starts createStore, and that step's success hands control to
 * NetworkingCalls. NetworkingCalls reports back through networkingRequestPerformed, where each
 * success starts the next sync step until the image step ends with onSuccess. Each failure path
 * shown here reports through callbacks.onFailed, and every step reads the shared fields, which
 * attach swaps for a recreated fragment mid-chain.
 */
package leela.feedback.app.onBoarding.signupStructure;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import leela.feedback.app.FellaApplication;
import leela.feedback.app.networkingStructure.FellaUrls;
import leela.feedback.app.networkingStructure.NetworkingCalls;
import leela.feedback.app.networkingStructure.NetworkingInterface;
import leela.feedback.app.preferences.UserPreferences;

import org.json.JSONObject;

public class SignupFragmentViewModel extends ViewModel implements NetworkingInterface {

    private FellaUrls fellaUrls;
    private SignupCallbacks callbacks;
    private SignupDetails signupDetails;
    private NetworkingCalls networkingCalls;
    private UserPreferences userPreferences;
    private ProgressDialog downloading, loading;

    public SignupFragmentViewModel()
    {
        fellaUrls = new FellaUrls();
    }

    /**
     * Sets every field the later steps read before createUser runs, so this must be the entry
     * point. Each call builds a new NetworkingCalls and UserPreferences and starts the chain again
     * from the first request.
     */
    void attemptSignUp(Context context, SignupCallbacks callbacks, SignupDetails signupDetails, ProgressDialog loading, ProgressDialog downloading)
    {
        this.callbacks = callbacks;
        this.signupDetails = signupDetails;
        this.loading = loading;
        this.downloading = downloading;
        // The application's context: the chain may outlive this SignupFragment (see attach).
        networkingCalls = new NetworkingCalls(context.getApplicationContext(), this);
        userPreferences = new UserPreferences(context.getApplicationContext());
        createUser();
    }

    /**
     * A SignupFragment recreated (e.g. rotated) while the chain runs hands over itself and its
     * dialogs, so the later results reach it and not the destroyed one; the dialog that was up
     * shows again on it.
     */
    void attach(SignupCallbacks callbacks, ProgressDialog loading, ProgressDialog downloading) {
        // The old dialogs are checked before the fields are overwritten, because after the swap
        // the dialogs that were showing can no longer be reached.
        if (this.loading != null && this.loading.isShowing()) loading.show();
        if (this.downloading != null && this.downloading.isShowing()) downloading.show();
        this.callbacks = callbacks;
        this.loading = loading;
        this.downloading = downloading;
    }

    //Step 1 : create user
    private void createUser()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, fellaUrls.getCreateUser(),
                response -> {
                    try {
                        // The reply must be JSON with a string token. If it is not, getString
                        // throws and the catch reports failure instead of going on to the store
                        // step.
                        JSONObject jsonObject = new JSONObject(response);
                        userPreferences.setAuthToken(jsonObject.getString("token"));
                        userPreferences.setPassword(signupDetails.getUserPassword());
                        // The same token also goes into this static field because createStore
                        // builds its Authorization header from it, not from preferences.
                        FellaApplication.authToken = jsonObject.getString("token");
                        createStore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbacks.onFailed("Error while create user!");
                    }
                }, error -> callbacks.onFailed("Error while create user!")){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("source", "com.fellafeeds.app");
                params.put("mobile", signupDetails.getUserPhone());
                params.put("email", signupDetails.getUserEmail());
                params.put("username", signupDetails.getUserName());
                params.put("password", signupDetails.getUserPassword());
                return params;
            }
        };
        FellaApplication.requestQueue.add(stringRequest);
    }

    //Step 2 : create store
    private void createStore() {
        // The response body is ignored, so any success reply saves the user name and asks
        // NetworkingCalls for store data. The outcome of that request arrives at
        // networkingRequestPerformed.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, fellaUrls.getCreateUserWorkProfile(),
                response -> {
                    userPreferences.setUserName(signupDetails.getUserName());
                    networkingCalls.getStoreData();
                }, error -> callbacks.onFailed("Error while creating Store!")) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // With an authToken of abc, the header reads Token abc.
                params.put("Authorization", "Token " + FellaApplication.authToken);
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("company_name", signupDetails.getCompanyName());
                params.put("company_sector", signupDetails.getCompanySector());
                params.put("store_name", signupDetails.getStoreName());
                return params;
            }
        };
        FellaApplication.requestQueue.add(stringRequest);
    }

    @Override
    public <T> void networkingRequestPerformed(MethodType methodType, boolean success, T additionalData) {
        // A success for any MethodType not listed below does nothing, so the chain just stops. A
        // failure at any step goes to onFailed.
        if(success)
        {
            if(methodType == MethodType.fetchFeedbackData)
            {
                networkingCalls.syncSettingsBooleans();
            }
            else if(methodType == MethodType.syncSettingsBooleans)
            {
                networkingCalls.syncSettingsText();
            }
            else if(methodType == MethodType.syncSettingsText)
            {
                // The dialogs swap here: loading closes and downloading opens, and downloading is
                // then passed to syncSettingsImages as its argument.
                loading.dismiss();
                downloading.show();
                networkingCalls.syncSettingsImages(downloading);
            }
            else if(methodType == MethodType.syncSettingsImages)
            {
                // The logged-in flag is set only here, after the image step, so a chain that fails
                // earlier never sets it in this class.
                userPreferences.setIsLogged(true);
                downloading.dismiss();
                callbacks.onSuccess();
            }
        }
        else {
            callbacks.onFailed("Something went wrong!");
        }
    }
}
