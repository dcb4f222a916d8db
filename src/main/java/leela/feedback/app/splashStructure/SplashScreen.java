package leela.feedback.app.splashStructure;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import leela.feedback.app.R;
import leela.feedback.app.onBoarding.OnBoardingActivity;
import leela.feedback.app.welcomeActivityStructure.WelcomeActivity;

/**
 * Decides where the app starts: onboarding for a new user, the welcome screen after the device
 * registration and settings sync for a logged-in one. Either way the splash closes itself.
 */
public class SplashScreen extends AppCompatActivity implements SplashCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ViewModelProviders.of(this).get(SplashScreenViewModel.class).handleUser(this, this);
    }

    @Override
    public void newUser() {
        startActivity(new Intent(this, OnBoardingActivity.class));
        finish();
    }

    @Override
    public void toWelcomeActivity() {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }
}
