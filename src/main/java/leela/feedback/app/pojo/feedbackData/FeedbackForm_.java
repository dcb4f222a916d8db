/*
 * Gson model of one feedback form: its key, title, two mode flags and its list of Question
 * objects, each read from the JSON key in its @SerializedName.
 */
package leela.feedback.app.pojo.feedbackData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackForm_ {

    /**
     * pk arrives as a String here, while Question and Option keys are Integers, so storing it as
     * the int FeedbackQuestions.mapid needs a parse.
     */
    @Expose
    @SerializedName("pk")
    private String pk;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("open_feedback_mode")
    private boolean open_feedback_mode;
    @Expose
    @SerializedName("survey_form")
    private boolean surveyForm;
    @Expose
    @SerializedName("questions")
    private List<Question> questions;

    public String getPk() {
        return pk;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOpen_feedback_mode() {
        return open_feedback_mode;
    }

    public boolean isSurveyForm() {
        return surveyForm;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
