/*
 * Holds the text settings parsed from JSON by Gson. They are an owner name and ownerDesg, welcome
 * and other messages, five open_feedback_ss strings, open_feedback_multiple_dec, a disclaimer and
 * a timeout. Each field is bound to its key by @SerializedName and marked @Expose. Every field
 * except openFeedbackModeTimeout is a String that stays null when its key is absent, while the
 * timeout is a primitive int that stays 0. The accessors hold no logic.
 */
package leela.feedback.app.pojo.sync_settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingsText {

    @Expose
    @SerializedName("owner_name")
    private String ownerName;
    /**
     * The key owner_d fills ownerDesg. Key and field names differ, so a search for one will not
     * find the other.
     */
    @Expose
    @SerializedName("owner_d")
    private String ownerDesg;
    /**
     * Read from open_feedback_multiple_dec as a plain String, and never parsed or split in this
     * class.
     */
    @Expose
    @SerializedName("open_feedback_multiple_dec")
    private String open_feedback_multiple_dec;
    /**
     * The only non-String field. Gson fills this int from a JSON number and leaves it at 0 when
     * the key is missing; a fractional number such as 30.5 makes Gson fail to parse it.
     */
    @Expose
    @SerializedName("open_feedback_mode_timeout")
    private int openFeedbackModeTimeout;
    /**
     * ss1 to ss5 are five separate keys, not a list. Adding a sixth means a new field, key and
     * accessor pair.
     */
    @Expose
    @SerializedName("open_feedback_ss1")
    private String open_feedback_ss1;
    @Expose
    @SerializedName("open_feedback_ss2")
    private String open_feedback_ss2;
    @Expose
    @SerializedName("open_feedback_ss3")
    private String open_feedback_ss3;
    @Expose
    @SerializedName("open_feedback_ss4")
    private String open_feedback_ss4;
    @Expose
    @SerializedName("open_feedback_ss5")
    private String open_feedback_ss5;
    /**
     * The message fields from here on each map a key ending in _msg to a camel-case field. The
     * exceptions are bill_invoice, employee_store and disclaimer.
     */
    @Expose
    @SerializedName("welcome_msg")
    private String welcomeMsg;
    @Expose
    @SerializedName("thankyou_msg")
    private String thankyouMsg;
    @Expose
    @SerializedName("cta_msg")
    private String ctaMsg;
    @Expose
    @SerializedName("referral_msg")
    private String referralMsg;
    @Expose
    @SerializedName("nps_msg")
    private String npsMsg;
    @Expose
    @SerializedName("suggestion_msg")
    private String suggestionMsg;
    /**
     * bill_invoice maps to billInvoice and is text, while bill_no and bill_details in
     * SettingsBooleans are flags.
     */
    @Expose
    @SerializedName("bill_invoice")
    private String billInvoice;
    @Expose
    @SerializedName("table_room_msg")
    private String tableRoomMsg;
    @Expose
    @SerializedName("amount_msg")
    private String amountMsg;
    @Expose
    @SerializedName("remark_msg")
    private String remarkMsg;
    /**
     * employee_store is text here, unlike the employee_selection flag in SettingsBooleans.
     */
    @Expose
    @SerializedName("employee_store")
    private String employeeStore;
    @Expose
    @SerializedName("disclaimer")
    private String disclaimer;

    /**
     * Accessors only read and write the field. None of them trims, defaults or checks the text, so
     * an omitted key comes back as null.
     */
    public String getOwnerDesg() {
        return ownerDesg;
    }

    public void setOwnerDesg(String ownerDesg) {
        this.ownerDesg = ownerDesg;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getOpenFeedbackModeTimeout() {
        return openFeedbackModeTimeout;
    }

    /**
     * The parameter is named after the JSON key open_feedback_mode_timeout. It sets the same
     * openFeedbackModeTimeout field that the getter reads.
     */
    public void setOpenFeedbackModeTimeout(int open_feedback_mode_timeout) {
        this.openFeedbackModeTimeout = open_feedback_mode_timeout;
    }

    /**
     * Each numbered getter returns its own key's value, and there is no index-based lookup across
     * the five.
     */
    public String getOpen_feedback_ss1() {
        return open_feedback_ss1;
    }

    public void setOpen_feedback_ss1(String open_feedback_ss1) {
        this.open_feedback_ss1 = open_feedback_ss1;
    }

    public String getOpen_feedback_ss2() {
        return open_feedback_ss2;
    }

    public void setOpen_feedback_ss2(String open_feedback_ss2) {
        this.open_feedback_ss2 = open_feedback_ss2;
    }

    public String getOpen_feedback_ss3() {
        return open_feedback_ss3;
    }

    public void setOpen_feedback_ss3(String open_feedback_ss3) {
        this.open_feedback_ss3 = open_feedback_ss3;
    }

    public String getOpen_feedback_ss4() {
        return open_feedback_ss4;
    }

    public void setOpen_feedback_ss4(String open_feedback_ss4) {
        this.open_feedback_ss4 = open_feedback_ss4;
    }

    public String getOpen_feedback_ss5() {
        return open_feedback_ss5;
    }

    public void setOpen_feedback_ss5(String open_feedback_ss5) {
        this.open_feedback_ss5 = open_feedback_ss5;
    }

    /**
     * Named after the key rather than in camel case, like the ss accessors.
     */
    public String getOpen_feedback_multiple_dec(){
        return open_feedback_multiple_dec;
    }

    public void setOpen_feedback_multiple_dec(String open_feedback_multiple_dec) {
        this.open_feedback_multiple_dec = open_feedback_multiple_dec;
    }

    /**
     *
     * @return
     *     The welcomeMsg
     */
    public String getWelcomeMsg() {
        return welcomeMsg;
    }

    /**
     *
     * @param welcomeMsg
     *     The welcome_msg
     */
    public void setWelcomeMsg(String welcomeMsg) {
        this.welcomeMsg = welcomeMsg;
    }

    /**
     *
     * @return
     *     The thankyouMsg
     */
    public String getThankyouMsg() {
        return thankyouMsg;
    }

    /**
     *
     * @param thankyouMsg
     *     The thankyou_msg
     */
    public void setThankyouMsg(String thankyouMsg) {
        this.thankyouMsg = thankyouMsg;
    }

    /**
     *
     * @return
     *     The ctaMsg
     */
    public String getCtaMsg() {
        return ctaMsg;
    }

    /**
     *
     * @param ctaMsg
     *     The cta_msg
     */
    public void setCtaMsg(String ctaMsg) {
        this.ctaMsg = ctaMsg;
    }

    /**
     *
     * @return
     *     The referralMsg
     */
    public String getReferralMsg() {
        return referralMsg;
    }

    /**
     *
     * @param referralMsg
     *     The referral_msg
     */
    public void setReferralMsg(String referralMsg) {
        this.referralMsg = referralMsg;
    }

    /**
     *
     * @return
     *     The npsMsg
     */
    public String getNpsMsg() {
        return npsMsg;
    }

    /**
     *
     * @param npsMsg
     *     The nps_msg
     */
    public void setNpsMsg(String npsMsg) {
        this.npsMsg = npsMsg;
    }

    /**
     *
     * @return
     *     The suggestionMsg
     */
    public String getSuggestionMsg() {
        return suggestionMsg;
    }

    /**
     *
     * @param suggestionMsg
     *     The suggestion_msg
     */
    public void setSuggestionMsg(String suggestionMsg) {
        this.suggestionMsg = suggestionMsg;
    }

    /**
     *
     * @return
     *     The billInvoice
     */
    public String getBillInvoice() {
        return billInvoice;
    }

    /**
     *
     * @param billInvoice
     *     The bill_invoice
     */
    public void setBillInvoice(String billInvoice) {
        this.billInvoice = billInvoice;
    }

    /**
     *
     * @return
     *     The tableRoomMsg
     */
    public String getTableRoomMsg() {
        return tableRoomMsg;
    }

    /**
     *
     * @param tableRoomMsg
     *     The table_room_msg
     */
    public void setTableRoomMsg(String tableRoomMsg) {
        this.tableRoomMsg = tableRoomMsg;
    }

    /**
     *
     * @return
     *     The amountMsg
     */
    public String getAmountMsg() {
        return amountMsg;
    }

    /**
     *
     * @param amountMsg
     *     The amount_msg
     */
    public void setAmountMsg(String amountMsg) {
        this.amountMsg = amountMsg;
    }

    /**
     *
     * @return
     *     The remarkMsg
     */
    public String getRemarkMsg() {
        return remarkMsg;
    }

    /**
     *
     * @param remarkMsg
     *     The remark_msg
     */
    public void setRemarkMsg(String remarkMsg) {
        this.remarkMsg = remarkMsg;
    }

    /**
     *
     * @return
     *     The employeeStore
     */
    public String getEmployeeStore() {
        return employeeStore;
    }

    /**
     *
     * @param employeeStore
     *     The employee_store
     */
    public void setEmployeeStore(String employeeStore) {
        this.employeeStore = employeeStore;
    }

    /**
     * The disclaimer accessors follow the same null-when-missing rule as the rest.
     */
    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

}
