/*
 * Serves as the app's home screen, where each tile opens another screen or link, usually behind an
 * interstitial ad, or starts a purchase, share or rating action. onCreate builds the toolbar and
 * reads the remove-ads purchase once into adsRemoved. It then shows or hides the banner and native
 * ads from that value, requests runtime permissions and wires every tile. On Android 10 and later
 * the status tile first needs a folder grant: openStatusFolderPicker launches the system tree
 * picker with request code 500, and onActivityResult saves the chosen tree URI in shared
 * preferences, which the status tile checks on its next click. Back opens an exit dialog instead
 * of closing at once.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import app.core.InAppBillingListener;

import app.billing.PurchaseInfo;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AdmobAdsManager;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AppUtils;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.Manifest.permission;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Objects;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Main screen of the app.
 * Handles user interactions, navigation, and ads.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Storage read/write and camera permissions that onCreate checks as one set and, if any is
     * missing, requests in a single call.
     */
    public String permissions[] = {permission.READ_EXTERNAL_STORAGE,
            permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA};

    /**
     * Tags the permission request made in onCreate so its result can be matched to this request.
     */
    public int permissionRequestCode = 303;

    public AppUtils actionHelper = new AppUtils();
    /**
     * Built with this activity at construction; it loads the native templates and the
     * interstitials that the tiles and the exit dialog use.
     */
    public AdmobAdsManager adManager = new AdmobAdsManager(this);
    public AdView adView;
    public PurchaseInfo billingHelper;
    /**
     * Snapshot of the remove-ads purchase taken in onCreate; the tiles and the exit dialog decide
     * whether to show ads from this value.
     */
    public boolean adsRemoved;
    public InAppBillingListener billingManager =
            new InAppBillingListener(this);
    public LinearLayout
            infoLayout,
            statusLayout,
            chatLayout,
            playGameLayout,
            playQuizLayout,
            goProLayout,
            shareLayout,
            rateLayout,
            barcodeLayout;

    public static String logTag = "MainActivity";

    /**
     * Interstitial last fetched from adManager; each ad-gated tile fetches it again before
     * deciding whether to show an ad.
     */
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;

    /**
     * Returns false at the first permission that is not granted, and true when all are. The check
     * only runs on Android 6.0 and later with a non-null context and array; otherwise it toasts a
     * prompt and returns true, so the caller requests nothing. Example: on Android 12 with storage
     * granted and CAMERA denied, the loop returns false when it reaches CAMERA.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            Toast.makeText(context, "please give the permission", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Lifecycle method: Called when the activity is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_main);

        // Initialize the Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Set the Toolbar as the app bar
        setSupportActionBar(toolbar);

        // Color the action bar
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().
                getColor(R.color.colorPrimary)));
        // The built-in title is hidden so that only the custom title TextView inside the toolbar
        // shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.toolbar_title);

        infoLayout = (LinearLayout) findViewById(R.id.info);
        statusLayout = (LinearLayout) findViewById(R.id.status);
        playGameLayout = (LinearLayout) findViewById(R.id.play_game);
        chatLayout = (LinearLayout) findViewById(R.id.chat);
        playQuizLayout = (LinearLayout) findViewById(R.id.play_quiz);
        shareLayout = (LinearLayout) findViewById(R.id.share);
        rateLayout = (LinearLayout) findViewById(R.id.rate);
        goProLayout = (LinearLayout) findViewById(R.id.go_pro);
        barcodeLayout = findViewById(R.id.barcode);
        // Initialize billing
        billingManager.initBilling();

        // Set up the billing helper and check ad removal status
        billingHelper = billingManager.getBilling();
        // Must follow initBilling and getBilling above; purchaseRemoveAds buys the same product
        // ID, so both strings have to match.
        adsRemoved = billingHelper.isPurchased("product_remove_ads");

        // An owner of the product has no use for the Go Pro tile, so the tile is removed from the
        // layout.
        if (adsRemoved) {
            goProLayout.setVisibility(View.GONE);
        }

        // Initialize AdMob ads
        MobileAds.initialize(this, MainActivity::onAdsInitialized);

        // Both banners reuse one AdRequest; afterwards adView refers to the second banner,
        // adViewMR.
        if (!adsRemoved) {
            // Banner ads
            adView = this.findViewById(R.id.adView);
            AdRequest adRequest = new
                    AdRequest.Builder().build();
            adView.loadAd(adRequest);

            adView = findViewById(R.id.adViewMR);
            adView.loadAd(adRequest);

            TemplateView template = findViewById(R.id.my_template);
            adManager.loadNativeAd(template);

        } else {
            // With ads removed, both banner views are set to GONE so they take no layout space.
            adView = findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
            adView = findViewById(R.id.adViewMR);
            adView.setVisibility(View.GONE);

        }

        // Loading Interstitial when app starts so we use it when we need
        adManager.loadInterstitialAd();


        // May be null, and each tile handles null by opening its target directly.
        interstitialAd = adManager.getInterstitialAd();


        hasPermissions(MainActivity.this, permissions);
        // Asks for the whole set in one system dialog only when some permission is missing; when
        // hasPermissions returns true, nothing is requested.
        if (!hasPermissions(MainActivity.this, permissions)) {
            ActivityCompat.requestPermissions(MainActivity.this, permissions, permissionRequestCode);
        }

        // Starts the remove-ads purchase, or toasts why it cannot.
        goProLayout.setOnClickListener(this::purchaseRemoveAds);

        // Pattern shared by the info, chat, barcode, quiz and game tiles: fetch the interstitial
        // again; if one exists and ads are on, show it and open the target only when the user
        // dismisses it; otherwise open the target at once.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            public int clickCount = 0;

            @Override
            public void onClick(View view) {
                adManager.loadInterstitialAd();
                interstitialAd = adManager.getInterstitialAd();
                if (interstitialAd != null && !adsRemoved) {
                    interstitialAd.show(MainActivity.this);
                    // The callback starts webinfo on dismissal, so the next screen opens only
                    // after the ad is closed.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {


                            Log.d("TAG", "The ad was dismissed.");
                            startActivity(new Intent(getApplicationContext(), webinfo.class));
                        }
                    });
                    clickCount++;
                } else {
                    startActivity(new Intent(getApplicationContext(), webinfo.class));
                }
            }

        });

        statusLayout.setOnClickListener(new View.OnClickListener() {
            public int clickCount = 0;

            @Override
            public void onClick(View view) {
                // Android 10 and later go through the saved folder grant; older versions go
                // straight to the status screen behind the same ad logic.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // "no" is the default until onActivityResult stores a tree URI; matches
                    // applies a full-string regex, so only the exact string no counts as not
                    // granted, and any other stored value is taken as granted.
                    String uriString = getSharedPreferences("whatsapp_status_permission", MODE_PRIVATE).getString("uri", "no");
                    if (uriString.matches("no")) {
                        // Permission not granted, show dialog to ask permission
                        AlertDialog.Builder uriPermissionDialog = new AlertDialog.Builder(MainActivity.this);
                        // Cancelling this dialog stores nothing, so the next click shows it again;
                        // Allow opens the folder picker.
                        uriPermissionDialog.setMessage(R.string.status_folder_permission_dialog_message)
                                .setTitle(R.string.status_folder_permission_dialog_title)
                                .setCancelable(true)
                                .setPositiveButton("Allow", (dialogInterface, i) -> onAllowClick(dialogInterface, i))
                        ;
                        AlertDialog dialog = uriPermissionDialog.create();
                        dialog.show();
                    } else {
                        // Permission granted
                        Log.d("Status Folder", "Permission Granted...");
                        // Once a grant is stored, the same ad-gated launch as the other tiles
                        // opens the status screen.
                        adManager.loadInterstitialAd();
                        interstitialAd = adManager.getInterstitialAd();
                        if (interstitialAd != null && !adsRemoved) {
                            interstitialAd.show(MainActivity.this);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    startActivity(new Intent(getApplicationContext(), status.class));
                                }
                            });
                            clickCount++;
                        } else {
                            startActivity(new Intent(getApplicationContext(), status.class));
                        }
                    }
                } else {
                    {
                        adManager.loadInterstitialAd();
                        interstitialAd = adManager.getInterstitialAd();
                        if (interstitialAd != null && !adsRemoved) {
                            interstitialAd.show(MainActivity.this);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {


                                    Log.d("TAG", "The ad was dismissed.");
                                    startActivity(new Intent(getApplicationContext(), status.class));
                                }
                            });
                            clickCount++;
                        } else {
                            startActivity(new Intent(getApplicationContext(), status.class));
                        }
                    }
                }
            }

            // openStatusFolderPicker needs Android 10, which the SDK check around the dialog
            // guarantees before this can run.
            private void onAllowClick(DialogInterface dialog, int which) {
                // Let the user pick the status folder
                openStatusFolderPicker();
            }

        });

        chatLayout.setOnClickListener(new View.OnClickListener() {
            public int clickCount = 0;

            @Override
            public void onClick(View view) {
                adManager.loadInterstitialAd();
                interstitialAd = adManager.getInterstitialAd();
                if (interstitialAd != null && !adsRemoved) {
                    interstitialAd.show(MainActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            startActivity(new Intent(getApplicationContext(), chat.class));
                        }
                    });
                    clickCount++;
                } else {
                    startActivity(new Intent(getApplicationContext(), chat.class));
                }
            }

        });


        barcodeLayout.setOnClickListener(new View.OnClickListener() {
            public int clickCount = 0;

            @Override
            public void onClick(View view) {
                adManager.loadInterstitialAd();
                interstitialAd = adManager.getInterstitialAd();
                if (interstitialAd != null && !adsRemoved) {
                    interstitialAd.show(MainActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            startActivity(new Intent(getApplicationContext(), Codes.class));
                        }
                    });
                    clickCount++;
                } else {
                    startActivity(new Intent(getApplicationContext(), Codes.class));
                }
            }

        });


        // Share and rate run at once, without an interstitial.
        shareLayout.setOnClickListener(this::shareApp);

        rateLayout.setOnClickListener(this::rateUs);
        playQuizLayout.setOnClickListener(new View.OnClickListener() {
            public int clickCount = 0;

            @Override
            public void onClick(View view) {
                adManager.loadInterstitialAd();
                interstitialAd = adManager.getInterstitialAd();
                if (interstitialAd != null && !adsRemoved) {
                    interstitialAd.show(MainActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            // The quiz link opens through actionHelper.openInChromeTab after the
                            // ad, or immediately when there is no ad.
                            actionHelper.openInChromeTab(MainActivity.this,
                                    getResources().getString(R.string.play_quiz_link));
                        }
                    });
                    clickCount++;
                } else {
                    actionHelper.openInChromeTab(MainActivity.this,
                            getResources().getString(R.string.play_quiz_link));
                }
            }

        });
        playGameLayout.setOnClickListener(new View.OnClickListener() {
            public int clickCount = 0;

            @Override
            public void onClick(View view) {
                adManager.loadInterstitialAd();
                interstitialAd = adManager.getInterstitialAd();
                if (interstitialAd != null && !adsRemoved) {
                    interstitialAd.show(MainActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            actionHelper.openInChromeTab(MainActivity.this,
                                    getResources().getString(R.string.play_games_link));
                        }
                    });
                    clickCount++;
                } else {
                    actionHelper.openInChromeTab(MainActivity.this,
                            getResources().getString(R.string.play_games_link));
                }
            }

        });


    }

    /**
     * Method called when AdMob ads are initialized
     */
    public static void onAdsInitialized(InitializationStatus status) {
    }

    /**
     * Has three outcomes. If billing is ready and the product is not owned, it starts the purchase
     * flow and returns without a toast. If the product is already owned, or billing is not
     * initialized, it ends in a long toast giving the reason.
     */
    private void purchaseRemoveAds(View view) {
        String msg;
        // Check if the in-app billing service is available
        if (billingHelper.isInitialized()) {
            if (!adsRemoved) {
                billingHelper.purchase(this, "product_remove_ads");
                return;
            } else {
                msg = "You've already purchased this item.";
            }
        } else {
            Log.d(logTag, "onCreateView: Purchase not supported.");
            msg = "Purchase is not ready. Try again!";
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the document tree picker for selecting the WhatsApp status folder,
     * starting at that folder when it exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void openStatusFolderPicker() {
        // Any exception here, including a null initial URI or no app to handle the intent, ends in
        // the toast instead of a crash.
        try {
            StorageManager storageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
            StorageVolume volume = storageManager.getPrimaryStorageVolume();
            // The volume's tree intent carries a default start location in the INITIAL_URI extra,
            // which the steps below rewrite to point inside the status folder.
            Intent intent = volume.createOpenDocumentTreeIntent();
            String startDir = "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
            Uri uri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");
            String scheme = uri.toString();
            // The default URI names a tree root; swapping /root/ for /document/ and appending %3A
            // (an encoded colon) plus the relative path, with %2F for each slash, turns it into a
            // document URI for that folder. Example: a URI ending in /root/X becomes one ending in
            // /document/X%3AWhatsApp%2FMedia%2F.Statuses.
            scheme = scheme.replace("/root/", "/document/");

            // AppUtils.whatsAppStatusFolder is checked first and uses the short path;
            // whatsAppStatusFolderAlt uses the Android/media path preset in startDir. If neither
            // exists, the picker opens at its default location.
            if (AppUtils.whatsAppStatusFolder.exists()) {
                startDir = "WhatsApp%2FMedia%2F.Statuses";
                scheme += "%3A" + startDir;
                uri = Uri.parse(scheme);
                intent.putExtra("android.provider.extra.INITIAL_URI", uri);
            } else if (AppUtils.whatsAppStatusFolderAlt.exists()) {
                scheme += "%3A" + startDir;
                uri = Uri.parse(scheme);
                intent.putExtra("android.provider.extra.INITIAL_URI", uri);
            }
            // Request code 500 is what onActivityResult checks to recognise this result.
            startActivityForResult(intent, 500);
        } catch (Exception e) {
            Toast.makeText(this, "Can't find an app to select media, " +
                    "please active your 'Files' app and/or update your phone Google play services", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Note: This is not for click listener
     * This is callback method. What happens when user select document tree
     * and clicks on 'ALLOW'.
     * <p>
     * Keeps persistent access to the selected tree and stores its URI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Only results for request code 500 are handled; with a null intent nothing is stored, and
        // the status tile keeps asking.
        if (requestCode == 500) {
            if (resultIntent != null) {
                Uri treeUri = resultIntent.getData();
                // A persistable read/write grant keeps access to the tree across restarts, which
                // is why storing the URI lets later clicks skip the picker.
                getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // save the path so we don't have to ask again
                SharedPreferences preferences = getSharedPreferences("whatsapp_status_permission", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Written to the same preferences file and key that the status tile reads,
                // replacing the default "no".
                editor.putString("uri", String.valueOf(treeUri));
                editor.apply();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Replaces the default back action with an exit dialog offering to quit, stay or rate the
        // app.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.exit_native_ad_layout, null);

        Button add_no_thank_btm = dialogView.findViewById(R.id.id_exit_pos_btm);
        Button add_later_btm = dialogView.findViewById(R.id.id_exit_neg_btm);
        Button rate_us_btm = dialogView.findViewById(R.id.id_exit_3_btm);
        TextView add_title = dialogView.findViewById(R.id.id_exit_title);
        TextView add_message = dialogView.findViewById(R.id.id_exit_message);

        // The dialog's native ad loads only while ads are on.
        if (!adsRemoved) {

            TemplateView template = dialogView.findViewById(R.id.my_template);
            adManager.loadNativeAd(template);
        }


        add_title.setText(R.string.dialog_title);
        add_message.setText(R.string.dialog_message);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        // Outside touches are ignored, so only a button or the back key closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // No thanks leaves the app, Later only closes the dialog, and the third button opens the
        // rating flow.
        add_no_thank_btm.setOnClickListener(this::goHome);

        add_later_btm.setOnClickListener(v -> dismissDialog(dialog, v));

        rate_us_btm.setOnClickListener(this::rateApp);
    }

    /**
     * Brings up the home screen and finishes this activity; System.exit(0) then ends the whole
     * process, so no other activity of the app stays alive.
     */
    private void goHome(View v) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
        System.exit(0);
    }

    public static void dismissDialog(AlertDialog dialog, View v) {
        // cancel() closes the dialog and also fires any cancel listener set on it.
        dialog.cancel();
    }

    /**
     * The exit dialog uses this and the rate tile uses rateUs; both delegate to the same helper.
     */
    private void rateApp(View v) {
        actionHelper.rateApp(this);
    }

    private void shareApp(View v) {
        actionHelper.shareApp(this);
    }

    private void rateUs(View v) {
        actionHelper.rateApp(this);
    }

    // Inflate menu items
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    // Handle menu item clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the click consumed; anything else goes to the
        // superclass.
        int id = item.getItemId();

        // Handle the "Rate Us" menu item
        if (id == R.id.rate_us) {
            actionHelper.rateApp(this);
            return true;
        }
        // Handle the "Use" menu item
        else if (id == R.id.use) {
            startActivity(new Intent(this, evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.Use.class));
            return true;
        }

        // Handle the "Contact" menu item
        else if (id == R.id.contact) {
            actionHelper.sendFeedbackEmail(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
