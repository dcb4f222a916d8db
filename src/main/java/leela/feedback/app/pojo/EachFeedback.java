/*
 * Data holder for one entry of a feedback list, built with a no-arg constructor and a setter for
 * each field.
 */
package leela.feedback.app.pojo;

/**
 * One row of the dashboard's feedback list, as the server reports it.
 */
public class EachFeedback {
    /**
     * timestamp and nps are Strings while score is a double, so any arithmetic or time formatting
     * on the first two needs parsing first.
     */
    private String timestamp;
    private String feedback_taker;
    private double score;
    /**
     * id is a primitive int, so an entry built without calling setId reports 0.
     */
    private int id;
    /**
     * amount is kept as text, so a value such as "250.50" must be parsed before it can be summed
     * or compared as a number.
     */
    private String amount;
    private String type;
    private String comment;
    private String nps;
    private String feddbackerName;

    public EachFeedback() {
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getFeedback_taker() {
        return feedback_taker;
    }

    public void setFeedback_taker(String feedback_taker) {
        this.feedback_taker = feedback_taker;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setNps(String nps) {
        this.nps = nps;
    }

    public String getFeddbackerName() {
        return feddbackerName;
    }

    public void setFeddbackerName(String feddbackerName) {
        this.feddbackerName = feddbackerName;
    }
}
