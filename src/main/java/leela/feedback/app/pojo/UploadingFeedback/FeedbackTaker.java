/*
 * Holds the employee pin and name sent with one feedback. It is built either empty and filled by
 * setters, or through the constructor, which takes pin before employeeName, so swapping the two
 * Strings compiles but stores them crossed.
 */
package leela.feedback.app.pojo.UploadingFeedback;

/**
 * The employee who took a feedback.
 */
public class FeedbackTaker {
    private String pin;
    private String employeeName;

    public FeedbackTaker() {
    }

    public FeedbackTaker(String pin, String employeeName) {
        this.pin = pin;
        this.employeeName = employeeName;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }
}
