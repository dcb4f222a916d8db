package leela.feedback.app.pojo.socketAPI;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service listed on a pushed bill.
 */
public class Service {

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
