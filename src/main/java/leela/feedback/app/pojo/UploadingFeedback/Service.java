package leela.feedback.app.pojo.UploadingFeedback;

/**
 * A service rating of a feedback, the upload-side twin of models.Uploading.ServiceData.
 */
public class Service {
}
