/*
 * Stores the app's on/off settings as booleans in a private SharedPreferences file named
 * "leela.feedback.app.boolean", with one key per setting behind paired getter and setter methods.
 * Every call reopens the file by name through getSettingsPrefs(). Writes use apply(), so later
 * reads see the new value at once while the disk write happens in the background. A getter returns
 * its default until its setter has been called, and removeAllBoolean() sends every key back to its
 * default.
 */
package leela.feedback.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsBoolPreferences {

    /**
     * The context is used only to open the preferences file, and the file is looked up by name, so
     * any context of the same app reaches the same file.
     */
    private Context context;

    public SettingsBoolPreferences(Context context) {
        this.context = context;
    }

    /**
     * Android returns the same cached SharedPreferences object for the same name within a process,
     * so calling this on every access does not reread the file each time.
     */
    private SharedPreferences getSettingsPrefs() {
        return context.getSharedPreferences("leela.feedback.app.boolean", Context.MODE_PRIVATE);
    }

    /**
     * Clears every key in this file only; the text and user preference files are separate and stay
     * untouched. Afterwards most getters read false, but isSinglePageFeedbackMode() and
     * isNo_emp_mode() read true because their defaults differ.
     */
    public void removeAllBoolean() {
        getSettingsPrefs().edit().clear().apply();
    }


    public boolean isSecureSettings(){
        return getSettingsPrefs().getBoolean("secure_settings",false);
    }

    public void setSecureSettings(boolean enabled){
        getSettingsPrefs().edit().putBoolean("secure_settings",enabled).apply();
    }

    public boolean isFeedbackFlash() {
        return getSettingsPrefs().getBoolean("feedback_flash", false);
    }

    public void setFeedbackFlash(boolean feedbackFlash) {
        getSettingsPrefs().edit().putBoolean("feedback_flash", feedbackFlash).apply();
    }


    public boolean isLanguagePref() {
        return getSettingsPrefs().getBoolean("language_pref", false);
    }

    public void setLanguagePref(boolean language_pref) {
        getSettingsPrefs().edit().putBoolean("language_pref", language_pref).apply();
    }

    /**
     * setOpen_feedback_mode writes the same "open_feedback_mode" key that isOpenFeedbackMode
     * reads, so the two stay paired despite their different naming.
     */
    public void setOpen_feedback_mode(boolean open_feedback_mode) {
        getSettingsPrefs().edit().putBoolean("open_feedback_mode", open_feedback_mode).apply();
    }

    public boolean isOpenFeedbackMode() {
        return getSettingsPrefs().getBoolean("open_feedback_mode", false);
    }

    public boolean isDob() {
        return getSettingsPrefs().getBoolean("dob", false);
    }

    public void setDob(boolean dob_input) {
        getSettingsPrefs().edit().putBoolean("dob", dob_input).apply();
    }

    public boolean isDoa() {
        return getSettingsPrefs().getBoolean("doa", false);
    }

    public void setDoa(boolean doa_input) {
        getSettingsPrefs().edit().putBoolean("doa", doa_input).apply();
    }

    public boolean isBillDetails() {
        return getSettingsPrefs().getBoolean("billDetails", false);
    }

    public void setBillDetails(boolean bill_details) {
        getSettingsPrefs().edit().putBoolean("billDetails", bill_details).apply();
    }

    public boolean isSkipNps() {
        return getSettingsPrefs().getBoolean("skipNps", false);
    }

    /**
     * Stored under "skipNps", the same key that isSkipNps reads; renaming either string alone
     * would make the setter and getter disagree.
     */
    public void setSkip_nps(boolean skip_nps) {
        getSettingsPrefs().edit().putBoolean("skipNps", skip_nps).apply();
    }

    /**
     * Unlike most flags here this defaults to true, so single-page mode is on for a fresh install
     * or after removeAllBoolean().
     */
    public boolean isSinglePageFeedbackMode() {
        return getSettingsPrefs().getBoolean("singlePageFeedbackMode", true);
    }

    public void setSinglePageFeedbackMode(boolean isSinglePageFeedbackMode) {
        getSettingsPrefs().edit().putBoolean("singlePageFeedbackMode", isSinglePageFeedbackMode).apply();
    }

    public boolean isContacts_before_feedback() {
        return getSettingsPrefs().getBoolean("contactsBeforeFeedback", false);
    }

    public void setContacts_before_feedback(boolean contacts_before_feedback) {
        getSettingsPrefs().edit().putBoolean("contactsBeforeFeedback", contacts_before_feedback).apply();
    }

    /**
     * Also defaults to true, so a read before any setter call reports no-employee mode as on.
     */
    public boolean isNo_emp_mode() {
        return getSettingsPrefs().getBoolean("noEmpMode", true);
    }

    public void setNo_emp_mode(boolean no_emp_mode) {
        getSettingsPrefs().edit().putBoolean("noEmpMode", no_emp_mode).apply();
    }

    public boolean isEmp_pin() {
        return getSettingsPrefs().getBoolean("empPin", false);
    }

    public void setEmp_pin(boolean emp_pin) {
        getSettingsPrefs().edit().putBoolean("empPin", emp_pin).apply();
    }

    public boolean isSurvey_mode() {
        return getSettingsPrefs().getBoolean("surveyMode", false);
    }

    public void setSurvey_mode(boolean survey_mode) {
        getSettingsPrefs().edit().putBoolean("surveyMode", survey_mode).apply();
    }

    public boolean isSkip_suggestion() {
        return getSettingsPrefs().getBoolean("skipSuggestion", false);
    }

    public void setSkip_suggestion(boolean skip_suggestion) {
        getSettingsPrefs().edit().putBoolean("skipSuggestion", skip_suggestion).apply();
    }

    public boolean isTable_no() {
        return getSettingsPrefs().getBoolean("tableNo", false);
    }

    public void setTable_no(boolean table_no) {
        getSettingsPrefs().edit().putBoolean("tableNo", table_no).apply();
    }

    public boolean isBill_no() {
        return getSettingsPrefs().getBoolean("billNo", false);
    }

    public void setBill_no(boolean bill_no) {
        getSettingsPrefs().edit().putBoolean("billNo", bill_no).apply();
    }

    public boolean isAmount() {
        return getSettingsPrefs().getBoolean("amount", false);
    }

    public void setAmount(boolean amount_input) {
        getSettingsPrefs().edit().putBoolean("amount", amount_input).apply();
    }

    public boolean isEmployee_selection() {
        return getSettingsPrefs().getBoolean("employeeSelection", false);
    }

    public void setEmployee_selection(boolean employee_selection) {
        getSettingsPrefs().edit().putBoolean("employeeSelection", employee_selection).apply();
    }

    /**
     * Keyed "referralfeature" and shared with setReferalFeature below; the value is false until
     * that setter runs.
     */
    public boolean getReferalFeature() {
        return getSettingsPrefs().getBoolean("referralfeature", false);
    }

    public void setReferalFeature(boolean referralFeature) {
        getSettingsPrefs().edit().putBoolean("referralfeature", referralFeature).apply();
    }

    public boolean getFeedbackVerificationFeature() {
        return getSettingsPrefs().getBoolean("feedbackVerification", false);
    }

    public void setFeedbackVerificationFeature(boolean feedbackVerificationFeature) {
        getSettingsPrefs().edit().putBoolean("feedbackVerification", feedbackVerificationFeature).apply();
    }

    public boolean getVisitorFeature() {
        return getSettingsPrefs().getBoolean("visitors_feature", false);
    }

    public void setVisitorFeature(boolean visitorFeature) {
        getSettingsPrefs().edit().putBoolean("visitors_feature", visitorFeature).apply();
    }

    /**
     * setOpenFeedbackModeBanner and isOpenFeedbackBanner share the key
     * "open_feedback_mode_banner". That key is distinct from the "open_feedback_mode" key of the
     * mode flag itself, so the banner and the mode are switched independently.
     */
    public void setOpenFeedbackModeBanner(boolean open_feedback_mode_banner) {
        getSettingsPrefs().edit().putBoolean("open_feedback_mode_banner", open_feedback_mode_banner).apply();
    }

    public boolean isOpenFeedbackBanner() {
        return getSettingsPrefs().getBoolean("open_feedback_mode_banner", false);
    }

    /**
     * Paired with isLauncher() through the key "launcher_app"; setPinActivityStatus and
     * isPinActivity follow the same pattern with "pin_app".
     */
    public void setLauncherStatus(boolean launcher_app) {
        getSettingsPrefs().edit().putBoolean("launcher_app", launcher_app).apply();

    }

    public boolean isLauncher() {
        return getSettingsPrefs().getBoolean("launcher_app", false);
    }

    public void setPinActivityStatus(boolean isPin_app) {
        getSettingsPrefs().edit().putBoolean("pin_app", isPin_app).apply();
    }

    public boolean isPinActivity() {
        return getSettingsPrefs().getBoolean("pin_app", false);
    }
}
