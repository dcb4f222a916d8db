/*
 * Holds one set of counts and scores parsed from JSON by Gson. Each field is bound to its key by
 * @SerializedName and marked @Expose, so a Gson set to require @Expose still fills it. Counts are
 * Integer and the two scores are Double, so a key absent from the JSON leaves its field null
 * rather than zero. The class has no logic: each getter and setter only reads or writes one field.
 */
package leela.feedback.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllCounts {

    /**
     * The detractor, promoter and passive counts come from separate keys, and nothing here checks
     * them against feedbackCount or any other total.
     */
    @Expose
    @SerializedName("detractor_count")
    private Integer detractorCount;
    @Expose
    @SerializedName("promoter_count")
    private Integer promoterCount;
    @Expose
    @SerializedName("passive_count")
    private Integer passiveCount;
    /**
     * The two cf scores are Double, so fractional values survive parsing; a JSON integer such as 4
     * reads as 4.0.
     */
    @Expose
    @SerializedName("cf_satisfaction_score")
    private Double cfSatisfactionScore;
    @Expose
    @SerializedName("cf_retention_score")
    private Double cfRetentionScore;
    /**
     * totalCustomer has today and yesterday variants at total_customer_today and
     * total_customer_yesterday. Each is read on its own, so no sum is kept in step.
     */
    @Expose
    @SerializedName("total_customer")
    private Integer totalCustomer;
    /**
     * Feedback counts come as a total plus today and yesterday keys, and the negative and positive
     * groups below follow the same three-key pattern.
     */
    @Expose
    @SerializedName("feedback_count")
    private Integer feedbackCount;
    @Expose
    @SerializedName("feedback_count_today")
    private Integer feedbackCountToday;
    /**
     * Yesterday and today are separate keys. This class never derives one from the other or from
     * the total.
     */
    @Expose
    @SerializedName("feedback_count_yesterday")
    private Integer feedbackCountYesterday;
    /**
     * These three keys use the plural negative_feedbacks_, while the positive ones use the
     * singular positive_feedback_. A renamed key must match the JSON exactly, or Gson leaves the
     * field null.
     */
    @Expose
    @SerializedName("negative_feedbacks_count")
    private Integer negativeFeedbacksCount;
    @Expose
    @SerializedName("negative_feedbacks_count_today")
    private Integer negativeFeedbacksCountToday;
    @Expose
    @SerializedName("negative_feedbacks_count_yesterday")
    private Integer negativeFeedbacksCountYesterday;
    @Expose
    @SerializedName("positive_feedback_count")
    private Integer positiveFeedbackCount;
    @Expose
    @SerializedName("total_customer_today")
    private Integer totalCustomerToday;
    @Expose
    @SerializedName("total_customer_yesterday")
    private Integer totalCustomerYesterday;
    @Expose
    @SerializedName("positive_feedback_count_today")
    private Integer positiveFeedbackCountToday;
    @Expose
    @SerializedName("positive_feedback_count_yesterday")
    private Integer positiveFeedbackCountYesterday;

    /**
     * Getters return the boxed value as stored. Assigning one to an int unboxes it and throws
     * NullPointerException when its key was missing from the JSON.
     */
    public Integer getPassiveCount() {
        return passiveCount;
    }

    /**
     * Setters let code fill or change a count after parsing. They accept null, which restores the
     * missing-key state.
     */
    public void setPassiveCount(Integer passiveCount) {
        this.passiveCount = passiveCount;
    }

    public Integer getFeedbackCount() {
        return feedbackCount;
    }

    public void setFeedbackCount(Integer feedbackCount) {
        this.feedbackCount = feedbackCount;
    }

    /**
     * Can return null like the Integer getters, and comparing it with a primitive double unboxes
     * it.
     */
    public Double getCfRetentionScore() {
        return cfRetentionScore;
    }

    public void setCfRetentionScore(Double cfRetentionScore) {
        this.cfRetentionScore = cfRetentionScore;
    }

    public Integer getNegativeFeedbacksCountYesterday() {
        return negativeFeedbacksCountYesterday;
    }

    public void setNegativeFeedbacksCountYesterday(Integer negativeFeedbacksCountYesterday) {
        this.negativeFeedbacksCountYesterday = negativeFeedbacksCountYesterday;
    }

    public Integer getTotalCustomerYesterday() {
        return totalCustomerYesterday;
    }

    public void setTotalCustomerYesterday(Integer totalCustomerYesterday) {
        this.totalCustomerYesterday = totalCustomerYesterday;
    }

    public Integer getPositiveFeedbackCountYesterday() {
        return positiveFeedbackCountYesterday;
    }

    public void setPositiveFeedbackCountYesterday(Integer positiveFeedbackCountYesterday) {
        this.positiveFeedbackCountYesterday = positiveFeedbackCountYesterday;
    }

    public Integer getPositiveFeedbackCountToday() {
        return positiveFeedbackCountToday;
    }

    public void setPositiveFeedbackCountToday(Integer positiveFeedbackCountToday) {
        this.positiveFeedbackCountToday = positiveFeedbackCountToday;
    }

    public Integer getTotalCustomerToday() {
        return totalCustomerToday;
    }

    public void setTotalCustomerToday(Integer totalCustomerToday) {
        this.totalCustomerToday = totalCustomerToday;
    }

    public Integer getNegativeFeedbacksCountToday() {
        return negativeFeedbacksCountToday;
    }

    public void setNegativeFeedbacksCountToday(Integer negativeFeedbacksCountToday) {
        this.negativeFeedbacksCountToday = negativeFeedbacksCountToday;
    }

    public Integer getNegativeFeedbacksCount() {
        return negativeFeedbacksCount;
    }

    public void setNegativeFeedbacksCount(Integer negativeFeedbacksCount) {
        this.negativeFeedbacksCount = negativeFeedbacksCount;
    }

    public Integer getFeedbackCountToday() {
        return feedbackCountToday;
    }

    public void setFeedbackCountToday(Integer feedbackCountToday) {
        this.feedbackCountToday = feedbackCountToday;
    }

    public Integer getDetractorCount() {
        return detractorCount;
    }

    public void setDetractorCount(Integer detractorCount) {
        this.detractorCount = detractorCount;
    }

    /**
     *
     * @return
     *     The positiveFeedbackCount
     */
    public Integer getPositiveFeedbackCount() {
        return positiveFeedbackCount;
    }

    /**
     *
     * @param positiveFeedbackCount
     *     The positive_feedback_count
     */
    public void setPositiveFeedbackCount(Integer positiveFeedbackCount) {
        this.positiveFeedbackCount = positiveFeedbackCount;
    }

    /**
     *
     * @return
     *     The totalCustomer
     */
    public Integer getTotalCustomer() {
        return totalCustomer;
    }

    /**
     *
     * @param totalCustomer
     *     The total_customer
     */
    public void setTotalCustomer(Integer totalCustomer) {
        this.totalCustomer = totalCustomer;
    }

    /**
     *
     * @return
     *     The feedbackCountYesterday
     */
    public Integer getFeedbackCountYesterday() {
        return feedbackCountYesterday;
    }

    /**
     *
     * @param feedbackCountYesterday
     *     The feedback_count_yesterday
     */
    public void setFeedbackCountYesterday(Integer feedbackCountYesterday) {
        this.feedbackCountYesterday = feedbackCountYesterday;
    }

    /**
     *
     * @return
     *     The cfSatisfactionScore
     */
    public Double getCfSatisfactionScore() {
        return cfSatisfactionScore;
    }

    /**
     *
     * @param cfSatisfactionScore
     *     The cf_satisfaction_score
     */
    public void setCfSatisfactionScore(Double cfSatisfactionScore) {
        this.cfSatisfactionScore = cfSatisfactionScore;
    }

    /**
     *
     * @return
     *     The promoterCount
     */
    public Integer getPromoterCount() {
        return promoterCount;
    }

    /**
     *
     * @param promoterCount
     *     The promoter_count
     */
    public void setPromoterCount(Integer promoterCount) {
        this.promoterCount = promoterCount;
    }
}
