/*
 * Holds the customer details sent with a feedback, built empty and filled through setters. Its six
 * fields match the FeedbackerData columns of the same names one to one, apart from that entity's
 * id and mapid.
 */
package leela.feedback.app.pojo.UploadingFeedback;

/**
 * The customer who gives a feedback.
 */
public class Feedbacker {
    private String first_name;
    private String last_name;
    private String mobile;
    private String email;
    /**
     * dob and anni are free Strings, and no date format is imposed or checked here.
     */
    private String dob;
    private String anni;

    public Feedbacker() {
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAnni() {
        return anni;
    }

    public void setAnni(String anni) {
        this.anni = anni;
    }
}
