package leela.feedback.app.onBoarding.loginStructure;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import leela.feedback.app.R;
import leela.feedback.app.welcomeActivityStructure.WelcomeActivity;

/**
 * Logs a user in with username and password; the view model then syncs the store's data.
 */
public class LoginActivity extends AppCompatActivity implements LoginCallbacks {

    private ProgressDialog loading;
    private ProgressDialog downloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        final TextInputEditText usernameInput = findViewById(R.id.loginUsernameInput);
        final TextInputEditText passwordInput = findViewById(R.id.loginPasswordInput);

        // Built as SignupFragment builds them: a spinner while logging in, a bar while downloading.
        loading = new ProgressDialog(this);
        loading.setMessage("Please wait...");
        loading.setCancelable(false);
        loading.setIndeterminate(true);
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        downloading = new ProgressDialog(this);
        downloading.setIndeterminate(false);
        downloading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloading.setMessage("Please wait...");
        downloading.setCancelable(false);
        // A login started before this screen was recreated reports to it from now on.
        ViewModelProviders.of(this).get(LoginActivityViewModel.class).attach(this, loading, downloading);

        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = Objects.requireNonNull(usernameInput.getText()).toString().trim();
                String password = Objects.requireNonNull(passwordInput.getText()).toString().trim();
                ViewModelProviders.of(LoginActivity.this).get(LoginActivityViewModel.class)
                        .validateData(LoginActivity.this, LoginActivity.this, loading, downloading, username, password);
            }
        });
    }

    @Override
    public void onSuccess() {
        startActivity(new Intent(this, WelcomeActivity.class));
        // Closes this screen and the onboarding host below it.
        finishAffinity();
    }

    @Override
    public void onFailure(String error) {
        loading.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
