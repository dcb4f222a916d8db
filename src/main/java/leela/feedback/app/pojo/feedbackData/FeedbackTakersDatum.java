/*
 * Gson model of one employee listed under a store: numeric id, name, pin and profile picture url,
 * each read from the JSON key in its @SerializedName.
 */
package leela.feedback.app.pojo.feedbackData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackTakersDatum {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The pin is text, so leading zeros are kept.
     */
    @Expose
    @SerializedName("pin")
    private String pin;
    @Expose
    @SerializedName("profile_pic_url")
    private String profilePicUrl;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPin() {
        return pin;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }
}
