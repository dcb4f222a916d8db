/*
 * Provides NavDirections for the three navigation actions out of the customer details form. Each
 * method wraps one action id in an ActionOnlyNavDirections with no arguments, and the private
 * constructor leaves only the static factories.
 */
package leela.feedback.app.welcomeActivityStructure;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import leela.feedback.app.R;

public class CustomerDetailFormFragmentDirections {
    private CustomerDetailFormFragmentDirections() {
    }

    public static NavDirections actionFragmentCustomerDetailsFormToFeedbackFragment() {
        return new ActionOnlyNavDirections(R.id.action_fragmentCustomerDetailsForm_to_feedbackFragment);
    }

    public static NavDirections actionFragmentCustomerDetailsFormToFragmentThankYou() {
        return new ActionOnlyNavDirections(R.id.action_fragmentCustomerDetailsForm_to_fragmentThankYou);
    }

    public static NavDirections actionFragmentCustomerDetailsFormToFragmentReferral() {
        return new ActionOnlyNavDirections(R.id.action_fragmentCustomerDetailsForm_to_fragmentReferral);
    }
}
