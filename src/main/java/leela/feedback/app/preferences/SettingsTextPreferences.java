/*
 * Keeps the app's configurable display texts, plus one integer and two owner strings, in a private
 * SharedPreferences file named "leela.feedback.app.text". Message getters fall back to a string
 * resource when nothing is stored, so the resource text shows until a setter writes a value. Most
 * setters filter their input before writing: the five open_feedback_ss values are skipped when
 * they equal "-" exactly, and the message values are skipped when they contain "-" anywhere.
 * Writes go through apply(), and removeAllText() clears every key so all getters return to their
 * defaults.
 */
package leela.feedback.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import leela.feedback.app.R;

public class SettingsTextPreferences {

    private Context context;

    public SettingsTextPreferences(Context context) {
        this.context = context;
    }

    /**
     * Opened by name on each call. This file is separate from the boolean and user preference
     * files, so clearing one leaves the others intact.
     */
    private SharedPreferences getData() {
        return context.getSharedPreferences("leela.feedback.app.text", Context.MODE_PRIVATE);
    }

    public void removeAllText() {
        getData().edit().clear().apply();
    }

    /**
     * Returns "" when unset, and also when the setter was only ever called with "-", because that
     * value is never stored.
     */
    public String getOpen_feedback_ss1() {
        return getData().getString("open_feedback_ss1", "");
    }

    /**
     * contentEquals("-") matches only the one-character string, so "-" means leave the stored
     * value unchanged while "a-b" is still saved. Calling this with null throws
     * NullPointerException because the method is invoked on the argument, so null is never stored.
     */
    public void setOpen_feedback_ss1(String open_feedback_ss1) {
        if (!open_feedback_ss1.contentEquals("-")) {
            getData().edit().putString("open_feedback_ss1", open_feedback_ss1).apply();
        }
    }

    public String getOpen_feedback_ss2() {
        return getData().getString("open_feedback_ss2", "");
    }

    public void setOpen_feedback_ss2(String open_feedback_ss2) {
        if (!open_feedback_ss2.contentEquals("-")) {
            getData().edit().putString("open_feedback_ss2", open_feedback_ss2).apply();
        }
    }

    public String getOpen_feedback_ss3() {
        return getData().getString("open_feedback_ss3", "");
    }

    public void setOpen_feedback_ss3(String open_feedback_ss3) {
        if (!open_feedback_ss3.contentEquals("-")) {
            getData().edit().putString("open_feedback_ss3", open_feedback_ss3).apply();
        }
    }

    public String getOpen_feedback_ss4() {
        return getData().getString("open_feedback_ss4", "");
    }

    public void setOpen_feedback_ss4(String open_feedback_ss4) {
        if (!open_feedback_ss4.contentEquals("-")) {
            getData().edit().putString("open_feedback_ss4", open_feedback_ss4).apply();
        }
    }

    public String getOpen_feedback_ss5() {
        return getData().getString("open_feedback_ss5", "");
    }

    public void setOpen_feedback_ss5(String open_feedback_ss5) {
        if (!open_feedback_ss5.contentEquals("-")) {
            getData().edit().putString("open_feedback_ss5", open_feedback_ss5).apply();
        }
    }

    /**
     * The default is looked up from resources on every call rather than stored. With no saved
     * value, the text follows whatever R.string.welcome_msg resolves to for the context's current
     * configuration.
     */
    public String getWelcomeMessage() {
        return getData().getString("welcomeMessage", context.getResources().getString(R.string.welcome_msg));
    }

    /**
     * contains("-") rejects any text with a hyphen anywhere: both "-" and "Thank you - come again"
     * are ignored, leaving the previous stored value or the resource default in place. The same
     * check guards every message setter below.
     */
    public void setWelcomeMessage(String welcome_msg) {
        if (!welcome_msg.contains("-")) {
            getData().edit().putString("welcomeMessage", welcome_msg).apply();
        }
    }

    public String getThankyouMessage() {
        return getData().getString("thankyouMessage", context.getResources().getString(R.string.thank_you_msg));
    }

    public void setThankyouMessage(String thank_you_msg) {
        if (!thank_you_msg.contains("-")) {
            getData().edit().putString("thankyouMessage", thank_you_msg).apply();
        }
    }

    public String getCtaMessage() {
        return getData().getString("ctaMessage", context.getResources().getString(R.string.cta_msg));
    }

    public void setCtaMessage(String cta_msg) {
        if (!cta_msg.contains("-")) {
            getData().edit().putString("ctaMessage", cta_msg).apply();
        }
    }

    public String getReferralMsg() {
        return getData().getString("referralMsg", context.getResources().getString(R.string.referral_msg));
    }

    public void setReferralMsg(String referral_msg) {
        if (!referral_msg.contains("-")) {
            getData().edit().putString("referralMsg", referral_msg).apply();
        }
    }

    public String getNpsMsg() {
        return getData().getString("npsMsg", context.getResources().getString(R.string.nps_msg));
    }

    public void setNpsMsg(String nps_msg) {
        if (!nps_msg.contains("-")) {
            getData().edit().putString("npsMsg", nps_msg).apply();
        }
    }

    public String getSuggestionMsg() {
        return getData().getString("suggestionMsg", context.getResources().getString(R.string.suggestion_msg));
    }

    public void setSuggestionMsg(String suggestion_msg) {
        if (!suggestion_msg.contains("-")) {
            getData().edit().putString("suggestionMsg", suggestion_msg).apply();
        }
    }

    public String getBillInvoiceMsg() {
        return getData().getString("billInvoiceMsg", context.getResources().getString(R.string.bill_invoice_msg));
    }

    public void setBillInvoiceMsg(String bill_invoice_msg) {
        if (!bill_invoice_msg.contains("-")) {
            getData().edit().putString("billInvoiceMsg", bill_invoice_msg).apply();
        }
    }

    public String getTableRoomMsg() {
        return getData().getString("tableRoomMsg", context.getResources().getString(R.string.table_room_msg));
    }

    public void setTableRoomMsg(String table_room_msg) {
        if (!table_room_msg.contains("-")) {
            getData().edit().putString("tableRoomMsg", table_room_msg).apply();
        }
    }

    public String getAmountMsg() {
        return getData().getString("amountMsg", context.getResources().getString(R.string.amount_msg));
    }

    public void setAmountMsg(String amount_msg) {
        if (!amount_msg.contains("-")) {
            getData().edit().putString("amountMsg", amount_msg).apply();
        }
    }

    public String getRemarkMsg() {
        return getData().getString("remarkMsg", context.getResources().getString(R.string.remark_msg));
    }

    public void setRemarkMsg(String remark_msg) {
        if (!remark_msg.contains("-")) {
            getData().edit().putString("remarkMsg", remark_msg).apply();
        }
    }

    public String getDisclaimerTextMsg() {
        return getData().getString("disclaimerText", context.getResources().getString(R.string.disclaimer_text_msg));
    }

    public void setDisclaimerTextMsg(String disclaimer_text_msg) {
        if (!disclaimer_text_msg.contains("-")) {
            getData().edit().putString("disclaimerText", disclaimer_text_msg).apply();
        }
    }

    public String getEmployeeStoreMsg() {
        return getData().getString("employeeStoreMsg", context.getResources().getString(R.string.employee_store_msg));
    }

    public void setEmployeeStoreMsg(String employee_store_msg) {
        if (!employee_store_msg.contains("-")) {
            getData().edit().putString("employeeStoreMsg", employee_store_msg).apply();
        }
    }

    /**
     * Stored as an int under "setOpenFeedbackModeTimeout", and 120 is returned until a value is
     * set. Unlike the text setters, any value, including 0 or a negative, is written without a
     * check.
     */
    public int getOpenFeedbackModeTimeout() {
        return getData().getInt("setOpenFeedbackModeTimeout", 120);
    }

    public void setOpenFeedbackModeTimeout(int setOpenFeedbackModeTimeout) {
        getData().edit().putInt("setOpenFeedbackModeTimeout", setOpenFeedbackModeTimeout).apply();
    }

    /**
     * Owner fields are written without the hyphen filter, so any text, including "-", is saved as
     * given.
     */
    public void setOwnerName(String name) {
        getData().edit().putString("owner_name", name).apply();
    }

    /**
     * Defaults to a single space, not an empty string, when no owner name is stored; getOwnerDesg
     * does the same under the key "owner_d".
     */
    public String getOwnerName() {
        return getData().getString("owner_name", " ");
    }

    public void setOwnerDesg(String desg) {
        getData().edit().putString("owner_d", desg).apply();
    }

    public String getOwnerDesg() {
        return getData().getString("owner_d", " ");
    }


}
