/*
 * Declares the read, write and count operations on stored FeedbackForm records; lookups and
 * updates take a form's key as a string.
 */
package leela.feedback.app.Database;

import java.util.List;

import leela.feedback.app.models.FeedbackForm;

public interface FeedbackFormDao {
    void insertFeedbackForm(FeedbackForm form);

    void removeFeedbackForm();

    List<FeedbackForm> getAllFeedbackForm();

    FeedbackForm getFeedbackFormByPk(String FeedbackFormPk);

    int getFeedbackFormSize();

    void updateFormToAllowed(String formPk);
}
