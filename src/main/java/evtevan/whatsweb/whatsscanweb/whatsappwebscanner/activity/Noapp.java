/*
 * Shows a notice screen with three parts: banner ads unless the remove-ads product is owned, a
 * toast asking to install WhatsApp when the Status flag in the Network preferences is false or
 * absent, and a record of when the screen last ran. A first run, detected by a missing lastRun
 * key, also sets enabled to true; later runs only refresh lastRun. prefs must be loaded in
 * onCreate before either helper runs, since both of them edit it.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import app.core.InAppBillingListener;

import app.billing.PurchaseInfo;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Noapp extends AppCompatActivity {

    public static final String prefsFileName = "PrefsFile";
    public static final String logTag = "MainActivity";
    public SharedPreferences.Editor prefsEditor = null;
    public SharedPreferences prefs = null;

    public InAppBillingListener billingManager =
            new InAppBillingListener(this);
    public PurchaseInfo billingHelper;
    public boolean adsRemoved;
    public AdView adView;
    public ProgressDialog progressDialog;


    /**
     * Overwrites lastRun with the current time in milliseconds; prefs must already be assigned.
     */
    public void updateLastRun() {
        prefsEditor = prefs.edit();
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.apply();
    }

    /**
     * Takes a View so a layout onClick can call it, and onCreate passes null; lastRun and enabled
     * are written together in one apply.
     */
    public void enableNotification(View view) {
        prefsEditor = prefs.edit();
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.putBoolean("enabled", true);
        prefsEditor.apply();
        Log.v(logTag, "Notifications enabled");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_app);
        billingManager.initBilling();

        // Set up the billing helper and check ad removal status
        billingHelper = billingManager.getBilling();
        // Same remove-ads product ID that MainActivity checks, read once when the screen is
        // created.
        adsRemoved = billingHelper.isPurchased("product_remove_ads");

        if (!adsRemoved) {
            // Banner ads
            adView = this.findViewById(R.id.adView);
            AdRequest adRequest = new
                    AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView = findViewById(R.id.adViewMR);
            adView.loadAd(adRequest);
        } else {
            adView = findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
            adView = findViewById(R.id.adViewMR);
            adView.setVisibility(View.GONE);

        }

        String PREFS_NAME = "Network";
        SharedPreferences preferences =
                this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key reads as false, so the install prompt shows until something stores true.
        boolean statAuto = preferences.getBoolean("Status", false);


        progressDialog = new ProgressDialog(Noapp.this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Loaded before the lastRun check below, because updateLastRun and enableNotification both
        // dereference prefs.
        prefs = getSharedPreferences(prefsFileName, MODE_PRIVATE);
        progressDialog.dismiss();
        // Only a false flag shows the install prompt.
        if (!statAuto) {
            Toast.makeText(Noapp.this, "Please Install WhatsApp Messenger", Toast.LENGTH_LONG).show();
        }
        // Example: on the first visit lastRun is absent, so enabled becomes true as well; on every
        // later visit only the timestamp moves.
        if (!prefs.contains("lastRun")) {
            enableNotification(null);
        }
        else {
            updateLastRun();
        }
        Log.v(logTag, "Starting CheckRecentRun service...");
    }
}
