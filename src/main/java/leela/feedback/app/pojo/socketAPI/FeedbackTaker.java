/*
 * Gson model of a bill's employee: the id and first_name JSON keys fill two fields, which have
 * getters but no setters.
 */
package leela.feedback.app.pojo.socketAPI;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An employee listed on a pushed bill.
 */
public class FeedbackTaker {

    /**
     * An int, so a bill without an id reads back as 0.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("first_name")
    private String firstName;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }
}
