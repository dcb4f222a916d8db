/*
 * Gson model of a company, read from the JSON keys name and sector into a String and a nested
 * Sector object.
 */
package leela.feedback.app.pojo.feedbackData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Company {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("sector")
    private Sector sector;

    public String getName() {
        return name;
    }

    public Sector getSector() {
        return sector;
    }
}
