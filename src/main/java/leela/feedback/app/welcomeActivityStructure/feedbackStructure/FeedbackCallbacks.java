/*
 * Callback that each question page uses to report a submitted or skipped answer.
 */
package leela.feedback.app.welcomeActivityStructure.feedbackStructure;

public interface FeedbackCallbacks {
    void onFeedbackCall(boolean skip, boolean isEndGame, int question, String option, String text,
                        String next, int currentPosition);
}
