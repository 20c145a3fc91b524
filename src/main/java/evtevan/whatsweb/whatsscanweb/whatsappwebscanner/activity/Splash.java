package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Splash activity for the app.
 * Initializes the splash screen and transitions to the main activity after a delay.
 */
public class Splash extends AppCompatActivity {

    /**
     * Delay in milliseconds, so 5000 means five seconds before the main screen opens.
     */
    public static final int splashDelayMillis = 5000;
    public AVLoadingIndicatorView loadingIndicator;
    public Handler handler = new Handler();

    /**
     * Lifecycle method: Called when the activity is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the splash screen layout
        setContentView(R.layout.splash_screen);

        // Initialize the AVLoadingIndicatorView
        loadingIndicator = findViewById(R.id.avi);

        // Introduce a delay for showing the splash screen
        handler.postDelayed(this::launchMainActivity, splashDelayMillis);
    }

    /**
     * Leaving the splash screen before the delay ends cancels the pending launch.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows the loading indicator and launches the main activity after the splash delay.
     */
    private void launchMainActivity() {
        loadingIndicator.smoothToShow();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // Finishing removes the splash screen, so pressing back on the main screen does not return
        // to it.
        finish();
    }
}
