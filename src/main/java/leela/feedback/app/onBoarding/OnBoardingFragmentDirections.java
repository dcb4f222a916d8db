/*
 * Builds the argument-free navigation actions from the onboarding screen to signup or to login.
 * The private constructor leaves only the static factories.
 */
package leela.feedback.app.onBoarding;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import leela.feedback.app.R;

public class OnBoardingFragmentDirections {
  private OnBoardingFragmentDirections() {
  }

  @NonNull
  public static NavDirections toSignup() {
    return new ActionOnlyNavDirections(R.id.toSignup);
  }

  @NonNull
  public static NavDirections toLogin() {
    return new ActionOnlyNavDirections(R.id.toLogin);
  }
}
