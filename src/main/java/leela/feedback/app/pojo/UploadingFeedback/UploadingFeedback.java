/*
 * Holds one feedback for upload, filled through setters. It has scalar fields for scores, bill,
 * table, tag, referral and flags, a nested Feedbacker and FeedbackTaker, and lists of Answers,
 * EmployeeScore and Service. Its parts line up with the Room entities OverallData, FeedbackerData,
 * FeedbackTakerData, AnswersData, EmployeeScoreData and ServiceData, whose rows share a mapid,
 * although a few field names differ in spelling. Nothing here is validated, so any field can be
 * left null or zero.
 */
package leela.feedback.app.pojo.UploadingFeedback;

import java.util.List;

/**
 * One feedback as it is uploaded, or stored offline when the upload fails. Times are epoch
 * seconds.
 */
public class UploadingFeedback {
    /**
     * nps is an int here but a String in EachFeedback.
     */
    private int nps;
    private long timestamp;
    private long feedbackStart;
    private int feedback_form;
    private String feedback_id;
    private String amount;
    private String bill;
    private String comment;
    private String remarks;
    private String table;
    private String tag;
    private String referto;
    private String referto_email;
    private boolean otpSent;
    /**
     * This field matches OverallData's optVerified only by meaning, not by spelling, so copying
     * between the two must pair these accessors by hand.
     */
    private boolean otpVerified;
    /**
     * task and taskVerified have no is-prefix here, unlike OverallData's isTask and isTaskVerified
     * fields.
     */
    private boolean task;
    private boolean taskVerified;
    /**
     * The nested objects and lists start null and the no-arg constructor sets nothing. A reader
     * must therefore check for null before iterating answers, employee_score or services.
     */
    private Feedbacker feedbacker;
    private FeedbackTaker feedback_taker;
    private List<Answers> answers;
    private List<EmployeeScore> employee_score;
    private List<Service> services;

    public UploadingFeedback() {
    }

    public int getNps() {
        return nps;
    }

    public void setNps(int nps) {
        this.nps = nps;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getFeedbackStart() {
        return feedbackStart;
    }

    public void setFeedbackStart(long feedbackStart) {
        this.feedbackStart = feedbackStart;
    }

    public int getFeedback_form() {
        return feedback_form;
    }

    public void setFeedback_form(int feedback_form) {
        this.feedback_form = feedback_form;
    }

    public String getFeedback_id() {
        return feedback_id;
    }

    public void setFeedback_id(String feedback_id) {
        this.feedback_id = feedback_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getReferto() {
        return referto;
    }

    public void setReferto(String referto) {
        this.referto = referto;
    }

    public String getReferto_email() {
        return referto_email;
    }

    public void setReferto_email(String referto_email) {
        this.referto_email = referto_email;
    }

    public boolean isOtpSent() {
        return otpSent;
    }

    public void setOtpSent(boolean otpSent) {
        this.otpSent = otpSent;
    }

    public boolean isOtpVerified() {
        return otpVerified;
    }

    public void setOtpVerified(boolean otpVerified) {
        this.otpVerified = otpVerified;
    }

    public boolean isTask() {
        return task;
    }

    public void setTask(boolean task) {
        this.task = task;
    }

    public void setTaskVerified(boolean taskVerified) {
        this.taskVerified = taskVerified;
    }

    public Feedbacker getFeedbacker() {
        return feedbacker;
    }

    public void setFeedbacker(Feedbacker feedbacker) {
        this.feedbacker = feedbacker;
    }

    public FeedbackTaker getFeedback_taker() {
        return feedback_taker;
    }

    public void setFeedback_taker(FeedbackTaker feedback_taker) {
        this.feedback_taker = feedback_taker;
    }

    public List<Answers> getAnswers() {
        return answers;
    }

    /**
     * The given list reference is stored, not a copy, so later changes to that list show in this
     * object.
     */
    public void setAnswers(List<Answers> answers) {
        this.answers = answers;
    }

    public List<EmployeeScore> getEmployee_score() {
        return employee_score;
    }

    public void setEmployee_score(List<EmployeeScore> employee_score) {
        this.employee_score = employee_score;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }
}
