/*
 * Gson model of a pushed bill: feedback id, billing amount and phone kept as strings, plus the
 * bill's services and employees as lists of the sibling Service and FeedbackTaker models.
 */
package leela.feedback.app.pojo.socketAPI;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A bill pushed over the socket ("onMessage").
 */
public class SocketData {

    @Expose
    @SerializedName("feedback_id")
    private String feedback_id;
    @Expose
    @SerializedName("billing_amount")
    private String billingAmount;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("services")
    private List<Service> services;
    @Expose
    @SerializedName("employees")
    private List<FeedbackTaker> employees;

    public String getFeedback_id() {
        return feedback_id;
    }

    public String getBillingAmount() {
        return billingAmount;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the parsed list itself, not a copy, or null when the JSON had no services key.
     */
    public List<Service> getServices() {
        return services;
    }

    public List<FeedbackTaker> getEmployees() {
        return employees;
    }
}
