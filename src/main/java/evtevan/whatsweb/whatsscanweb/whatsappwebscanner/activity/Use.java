/*
 * Shows a static how-to screen with a toolbar title, a version label, and ad slots that depend on
 * the remove-ads purchase. onCreate puts a shimmering loading view in the ad frame, then either
 * hides the frame and both banners or starts a native ad load and loads both banners. When a
 * native ad arrives, the listener set up in loadNativeAd swaps the shimmer for an inflated ad view
 * that populateAdView fills. Leaving by back or by the home button may first show an interstitial,
 * and the screen finishes once that ad is dismissed. onResume hides or shows the ad frame as the
 * network comes and goes, and onDestroy releases the held native ad.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import app.core.InAppBillingListener;

import app.billing.PurchaseInfo;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AdmobAdsManager;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AppUtils;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

import com.google.android.gms.ads.nativead.NativeAd;

public class Use extends AppCompatActivity {
public PurchaseInfo purchaseState;
public boolean adsRemoved;
public InAppBillingListener billingHelper = new InAppBillingListener(this);
public AdmobAdsManager adManager = new AdmobAdsManager(this);
/**
 * Holds the most recently loaded native ad, so it can be destroyed when a newer ad replaces it or
 * when the screen is destroyed.
 */
public NativeAd nativeAd;
public RelativeLayout shimmerContainer;
public ShimmerFrameLayout shimmerLayout;
public FrameLayout adPlaceholder;
public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
public com.google.android.gms.ads.AdView bannerAd;
@Override public void onBackPressed() {
// loadInterstitialAd is called before getInterstitialAd on each back press. If the getter returns
// null, or ads were removed, the default back handling runs instead.
adManager.loadInterstitialAd(); interstitialAd = adManager.getInterstitialAd(); if (interstitialAd != null && !adsRemoved) {
interstitialAd.show(Use.this);
// The callback is attached after show. On dismissal it calls finish rather than
// super.onBackPressed, so the screen closes only once the ad is gone.
interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
@Override
public void onAdDismissedFullScreenContent() {
// Called when fullscreen content is dismissed.
Log.d("TAG", "The ad was dismissed.");
finish();
}
});
} else {
// No interstitial to show, or ads were removed.
super.onBackPressed();
} }
/**
 * Builds an AdLoader for the native ad unit id from resources, asks for video to start muted, and
 * sends one request. The result reaches the screen only through the listener set below.
 */
public final void loadNativeAd() {
com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, getResources().getString(R.string.native_id));
builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
@Override
public void onNativeAdLoaded(NativeAd nativeAd) {
// The earlier ad gets destroy() before its reference is overwritten, so each replaced ad receives that
// call once.
if (Use.this.nativeAd != null) {
Use.this.nativeAd.destroy();
}
Use.this.nativeAd = nativeAd;
// Each loaded ad gets a freshly inflated unified_native view; removeAllViews drops the shimmer, or
// an earlier ad view, before the new one is added.
LayoutInflater inflater = (LayoutInflater) Use.this.getSystemService(LAYOUT_INFLATER_SERVICE);
NativeAdView adView = (NativeAdView)inflater.inflate(R.layout.unified_native, null);
Use.this.populateAdView(nativeAd, adView);
Use.this.adPlaceholder.removeAllViews();
Use.this.adPlaceholder.addView(adView);
}
});
builder.withNativeAdOptions(new com.google.android.gms.ads.nativead.NativeAdOptions.Builder()
.setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
.build());
// This listener overrides nothing, so a failed load leaves the shimmer in the frame.
com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
};
builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
}
/**
 * Registers the headline, body, call-to-action, icon and star-rating views with the ad view, then
 * fills each one from the ad. Null body, button and rating are made INVISIBLE, so they keep their
 * space. A null icon is made GONE, so it collapses.
 */
public final void populateAdView(NativeAd nativeAd, NativeAdView adView) {
adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
adView.setBodyView(adView.findViewById(R.id.ad_body));
adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
adView.setIconView(adView.findViewById(R.id.ad_icon));
adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
if (nativeAd.getBody() == null) {
adView.getBodyView().setVisibility(View.INVISIBLE);
} else {
adView.getBodyView().setVisibility(View.VISIBLE);
((TextView) adView.getBodyView()).setText(nativeAd.getBody());
}
if (nativeAd.getCallToAction() == null) {
adView.getCallToActionView().setVisibility(View.INVISIBLE);
} else {
adView.getCallToActionView().setVisibility(View.VISIBLE);
((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
}
if (nativeAd.getIcon() == null) {
adView.getIconView().setVisibility(View.GONE);
} else {
((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
adView.getIconView().setVisibility(View.VISIBLE);
}
if (nativeAd.getStarRating() == null) {
adView.getStarRatingView().setVisibility(View.INVISIBLE);
} else {
((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
adView.getStarRatingView().setVisibility(View.VISIBLE);
}
// setNativeAd runs only after every asset view has been registered and filled.
adView.setNativeAd(nativeAd);
// When the media holds video, a lifecycle callback is attached whose onVideoEnd only calls the
// default.
VideoController vc = nativeAd.getMediaContent().getVideoController();
if (vc.hasVideoContent()) {
vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
@Override
public void onVideoEnd() {
super.onVideoEnd();
}
});
}
}
@Override public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_use);
Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
setSupportActionBar(toolbar);
Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
getSupportActionBar().setDisplayShowTitleEnabled(false);
getSupportActionBar().setDisplayHomeAsUpEnabled(true);
TextView title_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
title_toolbar.setText("How To Use");
// The version suffix is appended to whatever text the layout already gives this view.
TextView versionTextView = (TextView) findViewById(R.id.apptitle_version);
versionTextView.append(" v1.3");
adPlaceholder = findViewById(R.id.fl_ad_placeholder);
LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// The shimmer layout is inflated without a parent and placed alone in the ad frame. It stays there
// until a loaded native ad replaces it.
shimmerContainer = (RelativeLayout) layoutInflater.inflate(R.layout.shimmer_layout, null);
shimmerLayout = shimmerContainer.findViewById(R.id.shimmer_layout);
adPlaceholder.removeAllViews();
adPlaceholder.addView(shimmerContainer);
shimmerLayout.startShimmer();
billingHelper.initBilling();
purchaseState=billingHelper.getBilling();
// The purchase state is read only once, here. adsRemoved also gates the interstitial on back and
// the frame's visibility in onResume.
adsRemoved = purchaseState.isPurchased("product_remove_ads");
if (adsRemoved) {
adPlaceholder.setVisibility(View.GONE);
shimmerLayout.setVisibility(View.GONE);
} else {
loadNativeAd();
}
if (!adsRemoved) {
// Both banners share one request; afterwards bannerAd points at the second banner, adViewMR.
bannerAd = (AdView) findViewById(R.id.adView);
AdRequest adRequest = new AdRequest.Builder().build();
bannerAd.loadAd(adRequest);
bannerAd = (AdView) findViewById(R.id.adViewMR);
bannerAd.loadAd(adRequest);
} else {
bannerAd = (AdView) findViewById(R.id.adView);
bannerAd.setVisibility(View.GONE);
bannerAd = (AdView) findViewById(R.id.adViewMR);
bannerAd.setVisibility(View.GONE);
} }
@Override public boolean onOptionsItemSelected(MenuItem item) {
switch (item.getItemId()) {
case android.R.id.home:
onBackPressed();
break;
}
return super.onOptionsItemSelected(item);
}
// The last native ad is released with the screen.
@Override public void onDestroy() {
if (nativeAd != null) {
nativeAd.destroy();
}
super.onDestroy();
}
@Override public void onResume() {
super.onResume();
// Runs on every return to the screen. The placeholder's visibility follows network availability
// and is changed only when it differs. It stays hidden once ads were removed.
if (AppUtils.isNetworkAvailable(this) && !adsRemoved) {
if (adPlaceholder.getVisibility() == View.GONE) {
adPlaceholder.setVisibility(View.VISIBLE);
}
} else {
if (adPlaceholder.getVisibility() == View.VISIBLE) {
adPlaceholder.setVisibility(View.GONE);
}
}
} }
