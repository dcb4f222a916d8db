package leela.feedback.app.welcomeActivityStructure;

import androidx.appcompat.app.AppCompatActivity;

import leela.feedback.app.pojo.UploadingFeedback.UploadingFeedback;

public class WelcomeActivity extends AppCompatActivity {
    public static boolean isFlash;
    public static UploadingFeedback uploadingFeedback = new UploadingFeedback();
}
