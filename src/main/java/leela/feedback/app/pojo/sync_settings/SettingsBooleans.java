/*
 * Holds the on/off settings parsed from JSON by Gson, one field per key through @SerializedName
 * and @Expose. Three fields, pin_mode, launcher_mode and secureSettings, are primitive boolean and
 * read false when their key is absent. The other nineteen are Boolean and read null when absent.
 * Each accessor only reads or writes its field, named is... for the primitives and get... for the
 * boxed ones.
 */
package leela.feedback.app.pojo.sync_settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingsBooleans {

    /**
     * If the JSON omits pin_mode and sends launcher_mode as true, isPin_mode returns false and
     * isLauncher_mode returns true. For these primitives an absent key and an explicit false look
     * the same.
     */
    @Expose
    @SerializedName("pin_mode")
    private boolean pin_mode;
    @Expose
    @SerializedName("launcher_mode")
    private boolean launcher_mode;
    /**
     * open_feedback_mode is boxed, unlike the two flags above, so it can be null while they
     * cannot.
     */
    @Expose
    @SerializedName("open_feedback_mode")
    private Boolean open_feedback_mode;

    /**
     * The key secure_setting is singular while the field is secureSettings. Gson matches only the
     * key string, so a key spelled any other way is ignored and the field stays false.
     */
    @Expose
    @SerializedName("secure_setting")
    private boolean secureSettings;
    @Expose
    @SerializedName("dob")
    private Boolean dob;
    @Expose
    @SerializedName("doa")
    private Boolean doa;
    @Expose
    @SerializedName("bill_details")
    private Boolean billDetails;
    @Expose
    @SerializedName("selfie")
    private Boolean selfie;
    @Expose
    @SerializedName("ask_for_handles")
    private Boolean askForHandles;
    @Expose
    @SerializedName("bill_no")
    private Boolean billNo;
    @Expose
    @SerializedName("amount")
    private Boolean amount;
    @Expose
    @SerializedName("skip_nps")
    private Boolean skipNps;
    /**
     * The JSON key swap_suggestion_with_contact fills the field singlePageFeedbackMode, so search
     * for both names when tracing this flag.
     */
    @Expose
    @SerializedName("swap_suggestion_with_contact")
    private Boolean singlePageFeedbackMode;
    @Expose
    @SerializedName("contacts_before_feedback")
    private Boolean contactsBeforeFeedback;
    @Expose
    @SerializedName("employee_selection")
    private Boolean employeeSelection;
    /**
     * language is a flag here, not a text value, so it holds only true, false or null.
     */
    @Expose
    @SerializedName("language")
    private Boolean language;
    @Expose
    @SerializedName("no_emp_mode")
    private Boolean noEmpMode;
    /**
     * emp_pin, no_emp_mode and employee_selection are independent keys, and no rule here keeps
     * them consistent with each other.
     */
    @Expose
    @SerializedName("emp_pin")
    private Boolean empPin;
    @Expose
    @SerializedName("survey_mode")
    private Boolean surveyMode;
    @Expose
    @SerializedName("skip_suggestion")
    private Boolean skipSuggestion;
    @Expose
    @SerializedName("table_no")
    private Boolean tableNo;
    @Expose
    @SerializedName("comp_selfie")
    private Boolean compSelfie;

    public boolean isPin_mode() {
        return pin_mode;
    }

    public void setPin_mode(boolean pin_mode) {
        this.pin_mode = pin_mode;
    }

    public boolean isLauncher_mode() {
        return launcher_mode;
    }

    public void setLauncher_mode(boolean launcher_mode) {
        this.launcher_mode = launcher_mode;
    }

    public boolean isSecureSettings() {
        return secureSettings;
    }

    public void setSecureSettings(boolean secureSettings) {
        this.secureSettings = secureSettings;
    }

    /**
     * Boolean getters return null for an omitted key. Using one directly in an if unboxes it and
     * throws NullPointerException, so callers should test for null or compare with Boolean.TRUE.
     */
    public Boolean getOpen_feedback_mode() {
        return open_feedback_mode;
    }

    /**
     * Setters take Boolean, so null can be stored back to mark a setting as not sent.
     */
    public void setOpen_feedback_mode(Boolean open_feedback_mode) {
        this.open_feedback_mode = open_feedback_mode;
    }

    public Boolean getDob() {
        return dob;
    }

    public void setDob(Boolean dob) {
        this.dob = dob;
    }

    public Boolean getDoa() {
        return doa;
    }

    public void setDoa(Boolean doa) {
        this.doa = doa;
    }

    public Boolean getBillDetails() {
        return billDetails;
    }

    public void setBillDetails(Boolean billDetails) {
        this.billDetails = billDetails;
    }

    public Boolean getSelfie() {
        return selfie;
    }

    public void setSelfie(Boolean selfie) {
        this.selfie = selfie;
    }

    public Boolean getCompSelfie() {
        return compSelfie;
    }

    public void setCompSelfie(Boolean compSelfie) {
        this.compSelfie = compSelfie;
    }

    public Boolean getAskForHandles() {
        return askForHandles;
    }

    public void setAskForHandles(Boolean askForHandles) {
        this.askForHandles = askForHandles;
    }

    public Boolean getSkipNps() {
        return skipNps;
    }

    public void setSkipNps(Boolean skipNps) {
        this.skipNps = skipNps;
    }

    public Boolean getSinglePageFeedbackMode() {
        return singlePageFeedbackMode;
    }

    public void setSinglePageFeedbackMode(Boolean singlePageFeedbackMode) {
        this.singlePageFeedbackMode = singlePageFeedbackMode;
    }

    public Boolean getContactsBeforeFeedback() {
        return contactsBeforeFeedback;
    }

    public void setContactsBeforeFeedback(Boolean contactsBeforeFeedback) {
        this.contactsBeforeFeedback = contactsBeforeFeedback;
    }

    public Boolean getNoEmpMode() {
        return noEmpMode;
    }

    public void setNoEmpMode(Boolean noEmpMode) {
        this.noEmpMode = noEmpMode;
    }

    public Boolean getEmpPin() {
        return empPin;
    }

    public void setEmpPin(Boolean empPin) {
        this.empPin = empPin;
    }

    public Boolean getSurveyMode() {
        return surveyMode;
    }

    public void setSurveyMode(Boolean surveyMode) {
        this.surveyMode = surveyMode;
    }

    public Boolean getSkipSuggestion() {
        return skipSuggestion;
    }

    public void setSkipSuggestion(Boolean skipSuggestion) {
        this.skipSuggestion = skipSuggestion;
    }

    public Boolean getTableNo() {
        return tableNo;
    }

    public void setTableNo(Boolean tableNo) {
        this.tableNo = tableNo;
    }

    public Boolean getBillNo() {
        return billNo;
    }

    public void setBillNo(Boolean billNo) {
        this.billNo = billNo;
    }

    public Boolean getAmount() {
        return amount;
    }

    public void setAmount(Boolean amount) {
        this.amount = amount;
    }

    public Boolean getEmployeeSelection() {
        return employeeSelection;
    }

    public void setEmployeeSelection(Boolean employeeSelection) {
        this.employeeSelection = employeeSelection;
    }

    public Boolean getLanguage() {
        return language;
    }

    public void setLanguage(Boolean language) {
        this.language = language;
    }

}
