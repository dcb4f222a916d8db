/*
 * Room entity for table overall_data that holds the single-valued part of one feedback saved for
 * later upload. The rest of that feedback sits in the answers_data, employee_score_data,
 * service_data, feedbacker and feedback_taker tables, whose rows carry the same mapid value. Apart
 * from id, mapid and url, its fields line up with the scalar fields of UploadingFeedback. Two of
 * them are spelled differently there, so copying between the two types cannot rely on names alone.
 */
package leela.feedback.app.models.Uploading;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The single-valued fields of an offline feedback plus its upload url; mapid links the rows of
 * the other upload tables.
 */
@Entity(tableName = "overall_data")
public class OverallData {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int mapid;
    private String comment;
    private String referto;
    /**
     * timestamp and feedbackStart are longs like their UploadingFeedback counterparts, so both
     * sides must use the same time unit.
     */
    private long timestamp;
    private String bill;
    private String amount;
    private int nps;
    private int feedback_form;
    private String remarks;
    /**
     * table is also an SQL keyword. Room quotes the column names in the SQL it generates, but a
     * handwritten query that names this column must quote it too.
     */
    private String table;
    private String feedback_id;
    private String tag;
    private long feedbackStart;
    private boolean otpSent;
    /**
     * The field is spelled optVerified here but otpVerified in UploadingFeedback. Room names the
     * column after this field, so a query must use this spelling.
     */
    private boolean optVerified;
    /**
     * Room derives column names from field names, so these two columns are called isTask and
     * isTaskVerified.
     */
    private boolean isTask;
    private boolean isTaskVerified;
    /**
     * url has no counterpart among UploadingFeedback's fields, so copying the feedback contents
     * alone leaves it null.
     */
    private String url;
    private String referto_email;

    public OverallData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMapid() {
        return mapid;
    }

    public void setMapid(int mapid) {
        this.mapid = mapid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReferto() {
        return referto;
    }

    public void setReferto(String referto) {
        this.referto = referto;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getNps() {
        return nps;
    }

    public void setNps(int nps) {
        this.nps = nps;
    }

    public int getFeedback_form() {
        return feedback_form;
    }

    public void setFeedback_form(int feedback_form) {
        this.feedback_form = feedback_form;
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

    public String getFeedback_id() {
        return feedback_id;
    }

    public void setFeedback_id(String feedback_id) {
        this.feedback_id = feedback_id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getFeedbackStart() {
        return feedbackStart;
    }

    public void setFeedbackStart(long feedbackStart) {
        this.feedbackStart = feedbackStart;
    }

    public boolean isOtpSent() {
        return otpSent;
    }

    public void setOtpSent(boolean otpSent) {
        this.otpSent = otpSent;
    }

    public boolean isOptVerified() {
        return optVerified;
    }

    public void setOptVerified(boolean optVerified) {
        this.optVerified = optVerified;
    }

    public boolean isTask() {
        return isTask;
    }

    public void setTask(boolean isTask) {
        this.isTask = isTask;
    }

    public boolean isTaskVerified() {
        return isTaskVerified;
    }

    public void setTaskVerified(boolean isTaskVerified) {
        this.isTaskVerified = isTaskVerified;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReferto_email() {
        return referto_email;
    }

    public void setReferto_email(String referto_email) {
        this.referto_email = referto_email;
    }
}
