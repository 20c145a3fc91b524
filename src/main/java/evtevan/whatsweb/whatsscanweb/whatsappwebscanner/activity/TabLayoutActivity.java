/*
 * Shows one category of media files as tabbed pages, where the intent's "category" extra chooses
 * the toolbar title and the pager adapter. When no known category matches, the "pathname" extra is
 * used as the path instead. Before the pager is built, onCreate reads the remove-ads purchase to
 * either load or hide two banner views, stamps the private preferences with the current run time,
 * and starts the background service. The tab strip is then bound to the pager and, when its first
 * child is a LinearLayout, given a background color and dividers between tabs. The action bar's
 * home button goes back through onBackPressed.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import app.core.InAppBillingListener;
import app.core.MediaPaths;

import app.billing.PurchaseInfo;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.media.FolderPagerAdapter;
import app.media.MediaPagerAdapter;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import com.google.android.gms.ads.AdRequest;

import java.util.Objects;

import service.BackgroundService;

public class TabLayoutActivity extends AppCompatActivity {
public static final String LOG_TAG = "MainActivity";
/**
 * Name of the private preferences file that holds the "lastRun" time and the "enabled" flag.
 */
public static final String PREFS_NAME = "PrefsFile";
public PurchaseInfo purchaseState;
public InAppBillingListener billingHelper = new InAppBillingListener(this);
public boolean adsRemoved;
/**
 * Both stay null until onCreate opens the preferences, so recordLastRun and enableNotification
 * must not run before that.
 */
public SharedPreferences.Editor prefsEditor = null;
public SharedPreferences prefs = null;
public AdView mAdView;
/**
 * Stores the current time in milliseconds under "lastRun"; commit writes synchronously and returns
 * only after the write finishes.
 */
public void recordLastRun() {
prefsEditor.putLong("lastRun", System.currentTimeMillis());
prefsEditor.commit(); }
/**
 * Writes the same time stamp as recordLastRun plus the "enabled" flag, both in one commit; the
 * view argument is never read, so onCreate passes null.
 */
public void enableNotification(View view) {
prefsEditor.putLong("lastRun", System.currentTimeMillis());
prefsEditor.putBoolean("enabled", true);
prefsEditor.commit();
Log.v(LOG_TAG, "Notifications enabled"); }
@Override public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.tab);
Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
setSupportActionBar(toolbar);
Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
getSupportActionBar().setDisplayShowTitleEnabled(false);
getSupportActionBar().setDisplayHomeAsUpEnabled(true);
TextView titleText = (TextView)toolbar.findViewById(R.id.toolbar_title);
titleText.setText("WhatsWeb Cleaner");
    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
    String category_name=getIntent().getStringExtra("category");
    String pathname=getIntent().getStringExtra("pathname");
    // Preferences are opened here, before the first-run check below, because that check calls the
    // two methods that use prefsEditor.
    prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    prefsEditor = prefs.edit();
    billingHelper.initBilling();
    purchaseState=billingHelper.getBilling();
    // The remove-ads purchase decides which ad branch runs; when ads show, both banner slots share
    // one AdRequest.
    adsRemoved = purchaseState.isPurchased("product_remove_ads");
    if (!adsRemoved) {
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // mAdView is reused, so after either branch it refers to the second banner, adViewMR.
        mAdView = (AdView) findViewById(R.id.adViewMR);
        mAdView.loadAd(adRequest);
    } else {
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        mAdView = (AdView) findViewById(R.id.adViewMR);
        mAdView.setVisibility(View.GONE);
    }
    // On the first run there is no "lastRun" key, so the "enabled" flag is also set; later runs
    // only refresh the time.
    if (!prefs.contains("lastRun")) {
    enableNotification(null);
} else {
    recordLastRun();
}
Log.v(LOG_TAG, "Starting CheckRecentRun service...");
final Intent backgroundBackup = new Intent(this, BackgroundService.class);
startService(backgroundBackup);
// Each known category gets its own title and the primary and secondary paths from MediaPaths.
// "status" is titled Voice Notes, and "Profile" uses a folder adapter with a single path. Matching
// is case-sensitive.
switch (category_name) {
    case "document":
        titleText.setText("Documents");
        viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), "document", MediaPaths.documentPrimaryPath, MediaPaths.documentSecondaryPath));
        break;
    case "image":
        titleText.setText("Images");
        viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), "image", MediaPaths.imagePrimaryPath, MediaPaths.imageSecondaryPath));
        break;
    case "audio":
        titleText.setText("Audios");
        viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), "audio", MediaPaths.audioPrimaryPath, MediaPaths.audioSecondaryPath));
        break;
    case "video":
        titleText.setText("Videos");
        viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), "video", MediaPaths.videoPrimaryPath, MediaPaths.videoSecondaryPath));
        break;
    case "gif":
        titleText.setText("Gifs");
        viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), "gif", MediaPaths.gifPrimaryPath, MediaPaths.gifSecondaryPath));
        break;
    case "wallpaper":
        titleText.setText("Wallpapers");
        viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), "wallpaper", MediaPaths.wallpaperPrimaryPath, MediaPaths.wallpaperSecondaryPath));
        break;
    case "status":
        titleText.setText("Voice Notes");
        viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), "status", MediaPaths.statusPrimaryPath, MediaPaths.statusSecondaryPath));
        break;
    case "Profile":
        titleText.setText("Profiles");
        viewPager.setAdapter(new FolderPagerAdapter(getSupportFragmentManager(), "Profile", MediaPaths.profilePath));
        break;
    // Any other value passes the pathname extra as both the primary and the secondary path, with
    // the type "nondefault".
    default:
        getSupportActionBar().setTitle(R.string.toolbar_title);
        viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), "nondefault", pathname, pathname));
        break;
}
// The adapter must already be set here, because setupWithViewPager builds the tabs from the
// pager's adapter.
tabLayout.setupWithViewPager(viewPager);
// The tab strip is the TabLayout's first child; the instanceof check skips styling if that child
// is some other kind of view.
View root = tabLayout.getChildAt(0);
final int tabDividerColor = Color.parseColor("#226236");
if (root instanceof LinearLayout) {
    ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(getResources().getColor(R.color.dgray));
    // The 3 by 1 pixel size makes each divider between tabs 3 pixels wide; the divider padding
    // insets it by 10 pixels top and bottom.
    drawable.setSize(3, 1);
    ((LinearLayout) root).setDividerPadding(10);
    ((LinearLayout) root).setBackgroundColor(tabDividerColor);
    ((LinearLayout) root).setDividerDrawable(drawable);
}
}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
// Only the home (up) button is handled here, and it runs the back action; the superclass call
// still runs for every item.
switch (item.getItemId()) {
    case android.R.id.home:
        onBackPressed();
        break;
}
return super.onOptionsItemSelected(item);
 } }
