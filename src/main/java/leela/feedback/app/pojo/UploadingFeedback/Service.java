package leela.feedback.app.pojo.UploadingFeedback;

/**
 * A service rating of a feedback, the upload-side twin of models.Uploading.ServiceData.
 */
public class Service {
    private String service;
    private String rating;

    public Service(String service, String rating) {
        this.service = service;
        this.rating = rating;
    }

    public String getService() {
        return service;
    }

    public String getRating() {
        return rating;
    }
}
