/*
 * The single callback that saveToDatabase fires once every row of a feedback is stored.
 */
package leela.feedback.app.networkingStructure;

public interface FeedbackDatabaseCallbacks {

    void onFeedbackSaved();

}
