/*
 * Builds the navigation targets FeedbackFragment can move to when the form ends: each method wraps
 * one navigation action id in an ActionOnlyNavDirections, which carries no arguments.
 */
package leela.feedback.app.welcomeActivityStructure.feedbackStructure;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import leela.feedback.app.R;

public class FeedbackFragmentDirections {
    /**
     * Only the static factories are used, so no instance is ever made.
     */
    private FeedbackFragmentDirections() {
    }

    /**
     * This is the first choice in FeedbackFragment, used unless NPS is set to be skipped.
     */
    public static NavDirections actionFeedbackFragmentToNpsFragment() {
        return new ActionOnlyNavDirections(R.id.action_feedbackFragment_to_npsFragment);
    }

    public static NavDirections actionFeedbackFragmentToSuggestionFragment() {
        return new ActionOnlyNavDirections(R.id.action_feedbackFragment_to_suggestionFragment);
    }

    public static NavDirections actionFeedbackFragmentToFragmentReferral() {
        return new ActionOnlyNavDirections(R.id.action_feedbackFragment_to_fragmentReferral);
    }

    public static NavDirections actionFeedbackFragmentToFragmentThankYou() {
        return new ActionOnlyNavDirections(R.id.action_feedbackFragment_to_fragmentThankYou);
    }

    public static NavDirections actionFeedbackFragmentToFragmentCustomerDetailsForm() {
        return new ActionOnlyNavDirections(R.id.action_feedbackFragment_to_fragmentCustomerDetailsForm);
    }
}
