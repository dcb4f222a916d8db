/*
 * Supplies the argument-free navigation action from the single-page feedback screen to the
 * thank-you screen; the private constructor leaves only the static factory.
 */
package leela.feedback.app.welcomeActivityStructure;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import leela.feedback.app.R;

public class SinglePageFeedbackFragmentDirections {
  private SinglePageFeedbackFragmentDirections() {
  }

  public static NavDirections actionFragmentSinglePageFeedbackToFragmentThankYou() {
    return new ActionOnlyNavDirections(R.id.action_fragmentSinglePageFeedback_to_fragmentThankYou);
  }
}
