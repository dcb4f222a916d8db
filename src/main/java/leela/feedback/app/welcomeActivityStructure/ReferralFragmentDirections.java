/*
 * Holds the one navigation action from the referral screen to the thank-you screen, as
 * argument-free directions; the private constructor stops instantiation.
 */
package leela.feedback.app.welcomeActivityStructure;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import leela.feedback.app.R;

public class ReferralFragmentDirections {
  private ReferralFragmentDirections() {
  }

  public static NavDirections actionFragmentReferralToFragmentThankYou() {
    return new ActionOnlyNavDirections(R.id.action_fragmentReferral_to_fragmentThankYou);
  }
}
