package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import app.core.InAppBillingListener;
import core.MediaPaths;

import a5.j_2;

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

import androidx.appcompat.app.e_2;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.media.FolderPagerAdapter;
import media.MediaPagerAdapter;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import i7.g_2;

import java.util.Objects;

import service.BackgroundService;

/**
 * Hosts a tabbed pager for the category passed in the "category" extra. prefsEditor stays null
 * until onCreate sets it, so neither preference method below may be called before that.
 */
; public class TabLayoutActivity extends e_2 { public static final String LOG_TAG = "MainActivity"; public static final String PREFS_NAME = "PrefsFile"; public j_2 purchaseState; public InAppBillingListener billingHelper = new InAppBillingListener(this); public boolean adsRemoved; public SharedPreferences.Editor prefsEditor = null; public SharedPreferences prefs = null; public AdView mAdView; public void recordLastRun() {
// Stores wall-clock milliseconds under "lastRun". commit() writes synchronously before it returns.
prefsEditor.putLong("lastRun", System.currentTimeMillis());
prefsEditor.commit(); }
/**
 * The view argument is never read, so onCreate can pass null.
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
w0(toolbar);
Objects.requireNonNull(o0()).S(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
o0().c0(false);
o0().X(true);
TextView titleText = (TextView)toolbar.findViewById(R.id.toolbar_title);
titleText.setText("WhatsWeb Cleaner");
    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
    String category_name=getIntent().getStringExtra("category");
    String pathname=getIntent().getStringExtra("pathname");
    prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    prefsEditor = prefs.edit();
    // The ad-removed flag must be read before any banner is touched, because it decides whether
    // both banners load or both are hidden.
    billingHelper.initBilling();
    purchaseState=billingHelper.getBilling();
    adsRemoved = purchaseState.i0("product_remove_ads");
    if (!adsRemoved) {
        mAdView = (AdView) findViewById(R.id.adView);
        // One request object serves both banners. mAdView ends up pointing at the second banner.
        g_2 adRequest = new g_2.a_2().d();
        mAdView.c(adRequest);
        mAdView = (AdView) findViewById(R.id.adViewMR);
        mAdView.c(adRequest);
    } else {
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        mAdView = (AdView) findViewById(R.id.adViewMR);
        mAdView.setVisibility(View.GONE);
    }
    // Only a first run, with no "lastRun" stored yet, sets "enabled" to true. Later runs just
    // refresh the timestamp and leave any stored "enabled" value alone. Both branches need
    // prefsEditor from above.
    if (!prefs.contains("lastRun")) {
    enableNotification(null);
} else {
    recordLastRun();
}
Log.v(LOG_TAG, "Starting CheckRecentRun service...");
final Intent backgroundBackup = new Intent(this, BackgroundService.class);
startService(backgroundBackup);
// Keys are matched case-sensitively, so "Profile" must keep its capital. Any other value falls to
// the default branch, which uses the "pathname" extra as both paths.
switch (category_name) {
    case "document":
        titleText.setText("Documents");
        viewPager.setAdapter(new MediaPagerAdapter(W(), "document", MediaPaths.documentPrimaryPath, MediaPaths.documentSecondaryPath));
        break;
    case "image":
        titleText.setText("Images");
        viewPager.setAdapter(new MediaPagerAdapter(W(), "image", MediaPaths.imagePrimaryPath, MediaPaths.imageSecondaryPath));
        break;
    case "audio":
        titleText.setText("Audios");
        viewPager.setAdapter(new MediaPagerAdapter(W(), "audio", MediaPaths.audioPrimaryPath, MediaPaths.audioSecondaryPath));
        break;
    case "video":
        titleText.setText("Videos");
        viewPager.setAdapter(new MediaPagerAdapter(W(), "video", MediaPaths.videoPrimaryPath, MediaPaths.videoSecondaryPath));
        break;
    case "gif":
        titleText.setText("Gifs");
        viewPager.setAdapter(new MediaPagerAdapter(W(), "gif", MediaPaths.gifPrimaryPath, MediaPaths.gifSecondaryPath));
        break;
    case "wallpaper":
        titleText.setText("Wallpapers");
        viewPager.setAdapter(new MediaPagerAdapter(W(), "wallpaper", MediaPaths.wallpaperPrimaryPath, MediaPaths.wallpaperSecondaryPath));
        break;
    // The "status" key is shown under the title "Voice Notes".
    case "status":
        titleText.setText("Voice Notes");
        viewPager.setAdapter(new MediaPagerAdapter(W(), "status", MediaPaths.statusPrimaryPath, MediaPaths.statusSecondaryPath));
        break;
    case "Profile":
        titleText.setText("Profiles");
        viewPager.setAdapter(new FolderPagerAdapter(W(), "Profile", MediaPaths.profilePath));
        break;
    default:
        o0().y0(R.string.toolbar_title);
        viewPager.setAdapter(new MediaPagerAdapter(W(), "nondefault", pathname, pathname));
        break;
}
tabLayout.setupWithViewPager(viewPager);
// The tab strip is the TabLayout's first child. Dividers are added only if that child is a
// LinearLayout.
View root = tabLayout.getChildAt(0);
final int tabDividerColor = Color.parseColor("#226236");
if (root instanceof LinearLayout) {
    ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(getResources().getColor(R.color.dgray));
    // The drawable is 3 px wide by 1 px high. In a horizontal strip the width sets the divider
    // thickness.
    drawable.setSize(3, 1);
    ((LinearLayout) root).setDividerPadding(10);
    ((LinearLayout) root).setBackgroundColor(tabDividerColor);
    ((LinearLayout) root).setDividerDrawable(drawable);
}
}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
switch (item.getItemId()) {
    case android.R.id.home:
        onBackPressed();
        break;
}
return super.onOptionsItemSelected(item);
 } }
