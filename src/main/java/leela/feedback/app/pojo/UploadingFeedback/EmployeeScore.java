/*
 * Pairs a feedback_taker number with a rating. The no-argument constructor keeps the defaults 0
 * and 3, the other constructor sets both, and neither the constructors nor the setters check any
 * range.
 */
package leela.feedback.app.pojo.UploadingFeedback;

public class EmployeeScore {
    private int feedback_taker = 0;
    private int rating = 3;

    public EmployeeScore(){

    }
    public EmployeeScore(int feedback_taker, int rating){
        this.feedback_taker = feedback_taker;
        this.rating= rating;
    }

    public int getFeedback_taker() {
        return feedback_taker;
    }

    public void setFeedback_taker(int feedback_taker) {
        this.feedback_taker = feedback_taker;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

}
