/*
 * Builds the navigation directions for the five actions that leave the welcome screen. Each
 * factory wraps a fixed action id in an ActionOnlyNavDirections, which carries no arguments, and
 * WelcomeFragment passes the result to its NavController.
 */
package leela.feedback.app.welcomeActivityStructure;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import leela.feedback.app.R;

public class WelcomeFragmentDirections {
    /**
     * The private constructor leaves the static factories as the only entry points.
     */
    private WelcomeFragmentDirections() {
    }

    public static NavDirections actionWelcomeFragmentToFragmentSinglePageFeedback() {
        return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_fragmentSinglePageFeedback);
    }

    public static NavDirections actionWelcomeFragmentToFragmentBillTableScreen() {
        return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_fragmentBillTableScreen);
    }

    public static NavDirections actionWelcomeFragmentToFragmentCustomerDetailsForm() {
        return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_fragmentCustomerDetailsForm);
    }

    public static NavDirections actionWelcomeFragmentToFeedbackFragment() {
        return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_feedbackFragment);
    }

    public static NavDirections actionWelcomeFragmentToToolsFragment() {
        // launchSecurityTest uses this both after a password match and when secure settings are
        // off.
        return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_toolsFragment);
    }
}
