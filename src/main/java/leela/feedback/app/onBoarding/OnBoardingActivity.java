package leela.feedback.app.onBoarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import leela.feedback.app.R;

/**
 * Hosts the onboarding graph: the onboarding pager, signup and login.
 */
public class OnBoardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
    }
}
