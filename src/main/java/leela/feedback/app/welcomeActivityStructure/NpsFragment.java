/*
 * Asks the customer for a score on a seek bar, then moves on to the next screen of the feedback
 * flow. onViewCreated shows the configured question text, decodes four face images from storage
 * once and swaps them as the bar moves. The button sends the score only after the bar has changed
 * at least once. doCallbacks reports the score to the hosting activity and then picks one
 * navigation action from the user and settings preferences.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import leela.feedback.app.R;
import leela.feedback.app.preferences.FellaDirectoryPaths;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.SettingsTextPreferences;
import leela.feedback.app.preferences.UserPreferences;

public class NpsFragment extends Fragment {

    private WelcomeCallbacks welcomeCallbacks;
    private SeekBar seekBarView;
    private SettingsBoolPreferences boolPreferences;
    /**
     * Set by the first progress change and never set back to false, so it marks whether any value
     * has been given.
     */
    private boolean isDrag = false;
    private FellaDirectoryPaths fellaDirectoryPaths = new FellaDirectoryPaths();

    static NpsFragment newInstance(){
        return new NpsFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity() instanceof WelcomeCallbacks){
            welcomeCallbacks = (WelcomeCallbacks) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nps, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        seekBarView = view.findViewById(R.id.nps_input);
        boolPreferences = new SettingsBoolPreferences(getContext());

        TextView textView = view.findViewById(R.id.nps_question);
        textView.setText(new SettingsTextPreferences(getContext()).getNpsMsg());

        final ImageView img = view.findViewById(R.id.nps_img);
        // Starts on the third image, the same one images[1] shows for the middle scores.
        img.setImageBitmap(BitmapFactory.decodeFile(fellaDirectoryPaths.getRateThreePath()));

        // Decoded once per view, so moving the bar only swaps bitmaps already in memory.
        final Bitmap[] images = new Bitmap[4];
        images[0] = BitmapFactory.decodeFile(fellaDirectoryPaths.getRateOnePath());
        images[1] = BitmapFactory.decodeFile(fellaDirectoryPaths.getRateThreePath());
        images[2] = BitmapFactory.decodeFile(fellaDirectoryPaths.getRateFourPath());
        images[3] = BitmapFactory.decodeFile(fellaDirectoryPaths.getRateFivePath());

        Button button = view.findViewById(R.id.nps_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDrag){
                    // The score sent is the bar's progress at the moment of the click.
                    doCallbacks(seekBarView.getProgress());
                }
                else {
                    Toast.makeText(getContext(), "Please provide input!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // onProgressChanged also runs for changes not made by the user, and fromUser is
                // not checked, so those changes enable the button too.
                isDrag = true;
                // Picks a face by range: 9 and up shows images[3], 7–8 images[2], 4–6 images[1],
                // and anything lower images[0]. For example, progress 7 fails the first test and
                // picks images[2].
                if(progress>8){
                    img.setImageBitmap(images[3]);
                }
                else if(progress<9 && progress>6){
                    img.setImageBitmap(images[2]);
                }
                else if(progress<7 && progress>3){
                    img.setImageBitmap(images[1]);
                }
                else{
                    img.setImageBitmap(images[0]);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * The score is reported before navigating, and the checks run in order with the first match
     * winning. A survey form always ends at the thank-you screen. Otherwise the suggestion screen
     * comes next unless suggestions are skipped. After that, the customer details form is shown
     * when contacts were not taken before feedback and WelcomeActivity.isFlash is false. Last
     * comes the referral screen when it is enabled, otherwise thank you. getView() is non-null
     * here because the method runs only from the button's click.
     */
    private void doCallbacks(int i){
        welcomeCallbacks.onNPSfragment(i);
        if(new UserPreferences(getContext()).isSurveyForm()){
            NavController navController = Navigation.findNavController(getView());
            navController.navigate(NpsFragmentDirections.actionNpsFragmentToFragmentThankYou());
        }
        else if(!boolPreferences.isSkip_suggestion()){
            NavController navController = Navigation.findNavController(getView());
            navController.navigate(NpsFragmentDirections.actionNpsFragmentToSuggestionFragment());
        }
        else if(!boolPreferences.isContacts_before_feedback() && !WelcomeActivity.isFlash){
            NavController navController = Navigation.findNavController(getView());
            navController.navigate(NpsFragmentDirections.actionNpsFragmentToFragmentCustomerDetailsForm());
        }
        else{
            if(boolPreferences.getReferalFeature()){
                NavController navController = Navigation.findNavController(getView());
                navController.navigate(NpsFragmentDirections.actionNpsFragmentToFragmentReferral());
            }
            else{
                NavController navController = Navigation.findNavController(getView());
                navController.navigate(NpsFragmentDirections.actionNpsFragmentToFragmentThankYou());
            }
        }
    }
}
