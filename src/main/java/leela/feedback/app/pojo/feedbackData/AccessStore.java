/*
 * Gson model of one store in the server's feedback data: its id, its name, the employees who take
 * feedback there and the feedback forms it uses. Each field carries @Expose and @SerializedName,
 * so Gson maps it under the given JSON key even when set to require @Expose.
 */
package leela.feedback.app.pojo.feedbackData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccessStore {

    /**
     * id is an Integer, so it stays null when the key is absent from the JSON.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("feedback_takers_data")
    private List<FeedbackTakersDatum> feedbackTakersData;
    @Expose
    @SerializedName("feedback_forms")
    private List<FeedbackForm_> feedbackForms;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FeedbackTakersDatum> getFeedbackTakersData() {
        return feedbackTakersData;
    }

    public List<FeedbackForm_> getFeedbackForms() {
        return feedbackForms;
    }
}
