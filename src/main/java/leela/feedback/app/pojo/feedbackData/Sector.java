/*
 * Holds a sector's name, read by Gson from the JSON key "name" and exposed read-only.
 */
package leela.feedback.app.pojo.feedbackData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sector {

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
