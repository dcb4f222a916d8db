/*
 * Acts as a pass-through screen: once created, it starts the splash screen and finishes, so
 * pressing back from the splash does not return to it.
 */
package leela.feedback.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import leela.feedback.app.splashStructure.SplashScreen;

public class FakeActivity extends AppCompatActivity {
    /**
     * Launcher entry point: opens the splash screen and closes itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(getApplicationContext(), SplashScreen.class));
        finish();
    }
}
