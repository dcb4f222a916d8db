/*
 * Provides the three argument-free navigation actions out of the suggestion screen: to the
 * customer details form, the referral screen and the thank-you screen.
 * SuggestionFragment.doCallbacks chooses among them by preference, and the private constructor
 * leaves only these static factories.
 */
package leela.feedback.app.welcomeActivityStructure;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import leela.feedback.app.R;

public class SuggestionFragmentDirections {
  private SuggestionFragmentDirections() {
  }

  public static NavDirections actionSuggestionFragmentToFragmentCustomerDetailsForm() {
    return new ActionOnlyNavDirections(R.id.action_suggestionFragment_to_fragmentCustomerDetailsForm);
  }

  public static NavDirections actionSuggestionFragmentToFragmentReferral() {
    return new ActionOnlyNavDirections(R.id.action_suggestionFragment_to_fragmentReferral);
  }

  public static NavDirections actionSuggestionFragmentToFragmentThankYou() {
    return new ActionOnlyNavDirections(R.id.action_suggestionFragment_to_fragmentThankYou);
  }
}
