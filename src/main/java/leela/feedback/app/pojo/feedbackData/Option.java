/*
 * Gson model of one answer option of a question: its key, title, an ss value, an image url, a flow
 * value and an end_of_survey flag.
 */
package leela.feedback.app.pojo.feedbackData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Option {

    @Expose
    @SerializedName("pk")
    private Integer pk;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("ss")
    private Integer ss;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    @Expose
    @SerializedName("flow")
    private String flow;
    /**
     * endOfSurvey is a primitive boolean and reads false when the key is missing, while pk and ss
     * are Integers that stay null.
     */
    @Expose
    @SerializedName("end_of_survey")
    private boolean endOfSurvey;

    public Integer getPk() {
        return pk;
    }

    public String getTitle() {
        return title;
    }

    public Integer getSs() {
        return ss;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFlow() {
        return flow;
    }

    public boolean isEndOfSurvey() {
        return endOfSurvey;
    }
}
