/*
 * Gson model of one question of a feedback form with its options. Its pk, title, type and three
 * flags match the constructor arguments of the Room entity FeedbackQuestions, which stores the
 * flags as primitive booleans.
 */
package leela.feedback.app.pojo.feedbackData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {

    @Expose
    @SerializedName("pk")
    private Integer pk;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * detail, compulsary_question and pre_sales are Boolean objects that stay null when their key
     * is absent. Passing one straight to a boolean parameter of FeedbackQuestions would then throw
     * on unboxing.
     */
    @Expose
    @SerializedName("detail")
    private Boolean detail;
    @Expose
    @SerializedName("compulsary_question")
    private Boolean compulsary_question;
    @Expose
    @SerializedName("pre_sales")
    private Boolean pre_sales;
    @Expose
    @SerializedName("options")
    private List<Option> options;

    public Integer getPk() {
        return pk;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Boolean getDetail() {
        return detail;
    }

    public Boolean getCompulsary_question() {
        return compulsary_question;
    }

    public Boolean getPre_sales() {
        return pre_sales;
    }

    public List<Option> getOptions() {
        return options;
    }
}
