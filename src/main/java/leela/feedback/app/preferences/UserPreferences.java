/*
 * Holds account, device and selection state in a private SharedPreferences file named
 * "leela.feedback.app.user", with one key per value. Each getter supplies its own default when the
 * key is missing, such as "not available", "NA", -99 or "en". Callers can tell an unset value from
 * a saved one only by comparing it with these defaults. removeAllUserPreferences() clears every
 * key in this file at once.
 */
package leela.feedback.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class UserPreferences {
    private Context context;

    public UserPreferences(Context context) {
        this.context = context;
    }

    private SharedPreferences getUserPreference() {
        return context.getSharedPreferences("leela.feedback.app.user", Context.MODE_PRIVATE);
    }

    public void removeAllUserPreferences() {
        getUserPreference().edit().clear().apply();
    }

    public void setCompanyName(String name) {
        getUserPreference().edit().putString("name", name).apply();
    }

    public String getUserPreferenceName() {
        return getUserPreference().getString("name", "not available");
    }

    public void setCompanySector(String sector) {
        getUserPreference().edit().putString("sector", sector).apply();
    }

    public String getUserPreferenceSector() {
        return getUserPreference().getString("sector", "not available");
    }

    public boolean getDeviceAuth() {
        return getUserPreference().getBoolean("device_auth", false);
    }

    public void setDeviceAuth(boolean deviceAuth) {
        getUserPreference().edit().putBoolean("device_auth", deviceAuth).apply();
    }

    /**
     * When no name is stored, a default is built on each call from the manufacturer, model and
     * build ID joined by single spaces; for example, M, X1 and B2 give "M X1 B2". That default is
     * not saved until setDeviceName runs.
     */
    public String getDeviceName() {
        String val = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.ID;
        return getUserPreference().getString("DEVICE_NAME", val);
    }

    public void setDeviceName(String deviceName) {
        getUserPreference().edit().putString("DEVICE_NAME", deviceName).apply();
    }

    /**
     * -99 marks that no store ID has been saved, so a saved ID of -99 reads the same as the unset
     * case.
     */
    public int getStoreId() {
        return getUserPreference().getInt("store_id", -99);
    }

    public void setStoreId(int storeId) {
        getUserPreference().edit().putInt("store_id", storeId).apply();
    }

    /**
     * Writes the upper-case key "NAME". Keys are case-sensitive, so this is a separate entry from
     * the "name" key used by setCompanyName and getUserPreferenceName.
     */
    public void setStoreName(String storeName) {
        getUserPreference().edit().putString("NAME", storeName).apply();
    }

    public String getPassword() {
        return getUserPreference().getString("PASSWORD", "");
    }

    public void setPassword(String password) {
        getUserPreference().edit().putString("PASSWORD", password).apply();
    }

    /**
     * Login state is its own flag under "IS_LOGGED_NOW", independent of the stored token and
     * password; clearing the file resets it to false.
     */
    public boolean getIsLogged() {
        return getUserPreference().getBoolean("IS_LOGGED_NOW", false);
    }

    public void setIsLogged(boolean flag) {
        getUserPreference().edit().putBoolean("IS_LOGGED_NOW", flag).apply();
    }

    public String getAuthToken() {
        return getUserPreference().getString("AUTH_TOKEN", "NA");
    }

    public void setAuthToken(String authToken) {
        getUserPreference().edit().putString("AUTH_TOKEN", authToken).apply();
    }

    public String getUserName() {
        return getUserPreference().getString("current_username", "NA");
    }

    public void setUserName(String userName) {
        getUserPreference().edit().putString("current_username", userName).apply();
    }

    public String getSelectedLanguage() {
        return getUserPreference().getString("selectedLanguage", "en");
    }

    public void setSelectedLanguage(String selectedLanguage) {
        getUserPreference().edit().putString("selectedLanguage", selectedLanguage).apply();
    }

    public int getSelectedFeedbackForm() {
        return getUserPreference().getInt("selectedFeedbackForm", 0);
    }

    public void setSelectedFeedbackForm(int selectedFeedbackForm) {
        getUserPreference().edit().putInt("selectedFeedbackForm", selectedFeedbackForm).apply();
    }

    /**
     * Defaults to "aa" when no form key is saved, while the numeric form index and tag both
     * default to 0.
     */
    public String getSelectedFeedbackFormPk() {
        return getUserPreference().getString("selectedFeedbackFormPk", "aa");
    }

    public void setSelectedFeedbackFormPk(String selectedFeedbackFormPk) {
        getUserPreference().edit().putString("selectedFeedbackFormPk", selectedFeedbackFormPk).apply();
    }

    public int getSelectedFeedbackTag() {
        return getUserPreference().getInt("selectedFeedbackTag", 0);
    }

    public void setSelectedFeedbackTag(int selectedFeedbackTag) {
        getUserPreference().edit().putInt("selectedFeedbackTag", selectedFeedbackTag).apply();
    }

    public void setSurveyForm(boolean surveyForm) {
        getUserPreference().edit().putBoolean("surv", surveyForm).apply();
    }

    public boolean isSurveyForm() {
        return getUserPreference().getBoolean("surv",false);
    }
}
