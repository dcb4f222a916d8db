/*
 * Wraps each navigation action id that leaves the score screen in an ActionOnlyNavDirections,
 * which carries no arguments. NpsFragment.doCallbacks passes one of them to
 * NavController.navigate.
 */
package leela.feedback.app.welcomeActivityStructure;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import leela.feedback.app.R;

public class NpsFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private NpsFragmentDirections() {
  }

  public static NavDirections actionNpsFragmentToSuggestionFragment() {
    return new ActionOnlyNavDirections(R.id.action_npsFragment_to_suggestionFragment);
  }

  public static NavDirections actionNpsFragmentToFragmentCustomerDetailsForm() {
    return new ActionOnlyNavDirections(R.id.action_npsFragment_to_fragmentCustomerDetailsForm);
  }

  public static NavDirections actionNpsFragmentToFragmentReferral() {
    return new ActionOnlyNavDirections(R.id.action_npsFragment_to_fragmentReferral);
  }

  public static NavDirections actionNpsFragmentToFragmentThankYou() {
    return new ActionOnlyNavDirections(R.id.action_npsFragment_to_fragmentThankYou);
  }
}
