/*
 * Builds the three navigation actions that leave the bill-table screen. Each method wraps one
 * fixed action id in an ActionOnlyNavDirections with no arguments, ready for
 * NavController.navigate. The private constructor keeps the class from being instantiated.
 */
package leela.feedback.app.welcomeActivityStructure;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import leela.feedback.app.R;

public class BillTableDetailsFragmentDirections {
  private BillTableDetailsFragmentDirections() {
  }

  public static NavDirections actionFragmentBillTableScreenToFragmentSinglePageFeedback() {
    return new ActionOnlyNavDirections(R.id.action_fragmentBillTableScreen_to_fragmentSinglePageFeedback);
  }

  public static NavDirections actionFragmentBillTableScreenToFeedbackFragment() {
    return new ActionOnlyNavDirections(R.id.action_fragmentBillTableScreen_to_feedbackFragment);
  }

  public static NavDirections actionFragmentBillTableScreenToFragmentCustomerDetailsForm() {
    return new ActionOnlyNavDirections(R.id.action_fragmentBillTableScreen_to_fragmentCustomerDetailsForm);
  }
}
