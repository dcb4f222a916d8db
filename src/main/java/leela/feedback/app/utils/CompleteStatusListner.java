/*
 * Single-method callback carrying a boolean completion status.
 */
package leela.feedback.app.utils;

public interface CompleteStatusListner {
    void getStatus(boolean status);
}
