/*
 * Mutable holder for one question in a detailed feedback view: its type, question text, text
 * answer, numeric rating and a flag. No setter checks its input, and the flag does not clear
 * either value.
 */
package leela.feedback.app.models;

public class FeedbacksDetailedModel {
    private boolean isRating;
    private String qustionType;
    private String qustionQuestion;
    private String qustionAnswer;
    private int questionRating;

    public boolean isRating() {
        return isRating;
    }

    /**
     * The setter is named setRating and the getter isRating, the usual bean names for a boolean.
     */
    public void setRating(boolean rating) {
        isRating = rating;
    }

    public String getQustionType() {
        return qustionType;
    }

    public void setQustionType(String qustionType) {
        this.qustionType = qustionType;
    }

    public String getQustionQuestion() {
        return qustionQuestion;
    }

    public void setQustionQuestion(String qustionQuestion) {
        this.qustionQuestion = qustionQuestion;
    }

    public String getQustionAnswer() {
        return qustionAnswer;
    }

    public void setQustionAnswer(String qustionAnswer) {
        this.qustionAnswer = qustionAnswer;
    }

    public int getQuestionRating() {
        return questionRating;
    }

    public void setQuestionRating(int questionRating) {
        this.questionRating = questionRating;
    }
}
