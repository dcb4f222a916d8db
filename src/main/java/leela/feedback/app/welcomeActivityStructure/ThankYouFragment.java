/*
 * Takes its message from the stored settings text and its picture from the thank-you image file on
 * disk. The host activity must implement WelcomeCallbacks, or the cast fails when the view is
 * created.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import leela.feedback.app.R;
import leela.feedback.app.preferences.FellaDirectoryPaths;
import leela.feedback.app.preferences.SettingsTextPreferences;

/**
 * Last screen of every flow: thanks the customer, uploads the feedback and, after a short pause,
 * returns to the welcome screen for the next customer.
 */
public class ThankYouFragment extends Fragment {

    /**
     * Three seconds between showing the thanks and popping back to the welcome screen.
     */
    static final long RETURN_DELAY_MS = 3000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_thank_you, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView message = view.findViewById(R.id.thankYouMessage);
        message.setText(new SettingsTextPreferences(getContext()).getThankyouMessage());
        ImageView image = view.findViewById(R.id.thankYouImage);
        // decodeFile yields null when the file cannot be read, which leaves the image view empty.
        image.setImageBitmap(BitmapFactory.decodeFile(new FellaDirectoryPaths().getThankYouImagePath()));

        ((WelcomeCallbacks) requireActivity()).uploadFeedback();

        // A Handler created with no arguments posts to the calling thread's looper, here the main
        // one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the pop if the user has already left this screen, so navigation is not
                // driven from a paused or destroyed fragment.
                if (isResumed()) {
                    // Pops down to welcomeFragment and keeps it (inclusive false), removing every
                    // flow screen above it.
                    Navigation.findNavController(view).popBackStack(R.id.welcomeFragment, false);
                }
            }
        }, RETURN_DELAY_MS);
    }
}
