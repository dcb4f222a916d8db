/*
 * Two buttons switch the child container between the feedback list and the checkout settings. The
 * others act at once: export a CSV and announce it in a notification, rename the device through a
 * dialog, or wipe the stored login and settings and restart at onboarding. All five buttons share
 * one click handler that dispatches by view id. The child fragment manager owns the tool panels,
 * so they live and die with this fragment.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import java.io.IOException;

import leela.feedback.app.FellaApplication;
import leela.feedback.app.R;
import leela.feedback.app.customUI.FellaDialogFragment;
import leela.feedback.app.onBoarding.OnBoardingActivity;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.SettingsTextPreferences;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.utils.CSVHelper;

/**
 * The shop's tools behind the welcome screen: dashboard (with the offline sync tile), settings,
 * CSV download, device name and log out.
 */
public class ToolsFragment extends Fragment implements View.OnClickListener {

    /**
     * A fixed id, so each later CSV export replaces the previous notification instead of adding
     * another.
     */
    static final int CSV_NOTIFICATION_ID = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tools, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int[] buttons = {R.id.toolsDashboardButton, R.id.toolsSettingsButton, R.id.toolsCsvButton, R.id.toolsDeviceNameButton, R.id.toolsLogoutButton};
        for (int id : buttons) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Only on first creation, because after a recreate the child manager restores the shown
        // tool, and replacing it would lose that state.
        if (savedInstanceState == null) {
            showTool(FeedbackListFragment.newInstance());
        }
    }

    private void showTool(Fragment fragment) {
        // replace drops whichever tool was shown, and no back stack entry is added, so back does
        // not return to it.
        getChildFragmentManager().beginTransaction().replace(R.id.toolsContainer, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolsDashboardButton) {
            showTool(FeedbackListFragment.newInstance());
        } else if (id == R.id.toolsSettingsButton) {
            showTool(CheckoutSettingsFragment.newInstance());
        } else if (id == R.id.toolsCsvButton) {
            downloadCSV();
        } else if (id == R.id.toolsDeviceNameButton) {
            askDeviceName();
        } else if (id == R.id.toolsLogoutButton) {
            logOut();
        }
    }

    private void downloadCSV() {
        String path;
        try {
            // Returns the path of the written file; an IOException is taken to mean there is no
            // feedback to export yet.
            path = CSVHelper.downloadCSV(requireContext());
        } catch (IOException e) {
            Toast.makeText(getContext(), "No feedback has been written yet.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Posted on the application's first channel with the path as its text, so the user sees
        // where the file went.
        NotificationManagerCompat.from(requireContext()).notify(CSV_NOTIFICATION_ID,
                new NotificationCompat.Builder(requireContext(), FellaApplication.CHANNEL_1_ID)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentTitle("CSV Download")
                        .setContentText(path)
                        .build());
    }

    private void askDeviceName() {
        final FellaDialogFragment dialog = new FellaDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", "Device name");
        // The current device name is passed to the dialog under the hint key.
        arguments.putString("hint", new UserPreferences(getContext()).getDeviceName());
        dialog.setArguments(arguments);
        dialog.setDialogListener(new FellaDialogFragment.DialogListener() {
            @Override
            public void onTextSubmit(String text) {
                // The submitted text replaces the stored device name.
                new UserPreferences(getContext()).setDeviceName(text);
            }

            @Override
            public void onCancel() {
                // Cancel only closes the dialog, and the stored name stays.
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), "deviceName");
    }

    private void logOut() {
        // All three preference stores are cleared before leaving, so nothing of this login remains
        // in them.
        new UserPreferences(getContext()).removeAllUserPreferences();
        new SettingsBoolPreferences(getContext()).removeAllBoolean();
        new SettingsTextPreferences(getContext()).removeAllText();
        Intent intent = new Intent(getContext(), OnBoardingActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, this fragment's
        // host included, so back cannot return to the tools.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
