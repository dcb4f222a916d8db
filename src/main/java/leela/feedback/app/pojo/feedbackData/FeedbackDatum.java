/*
 * Gson model of the top-level feedback data: the company, the access_store list of AccessStore
 * entries, three feature flags, a flash flag and the list of available tag names.
 */
package leela.feedback.app.pojo.feedbackData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackDatum {

    @Expose
    @SerializedName("company")
    private Company company;
    @Expose
    @SerializedName("access_store")
    private List<AccessStore> accessStore;
    /**
     * The three feature flags are Boolean objects and stay null when their keys are missing, so
     * unboxing one straight into a boolean throws. feedback_flash is a primitive and reads false
     * instead.
     */
    @Expose
    @SerializedName("referral_feature")
    private Boolean referralFeature;
    @Expose
    @SerializedName("visitors_feature")
    private Boolean visitorsFeature;
    @Expose
    @SerializedName("opt_feature")
    private Boolean optFeature;
    @Expose
    @SerializedName("feedback_flash")
    private boolean feedback_flash;
    @Expose
    @SerializedName("tags_available")
    private List<String> tagsAvailable;

    public Company getCompany() {
        return company;
    }

    public List<AccessStore> getAccessStore() {
        return accessStore;
    }

    public Boolean getReferralFeature() {
        return referralFeature;
    }

    public Boolean getVisitorsFeature() {
        return visitorsFeature;
    }

    public Boolean getOptFeature() {
        return optFeature;
    }

    public boolean isFeedback_flash() {
        return feedback_flash;
    }

    public List<String> getTagsAvailable() {
        return tagsAvailable;
    }
}
