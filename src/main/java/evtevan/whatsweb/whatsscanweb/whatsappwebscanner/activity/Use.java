package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import app.core.InAppBillingListener;

import a5.j_2;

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

import androidx.appcompat.app.e_2;
import androidx.appcompat.widget.Toolbar;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import i7.b0_2;
import i7.c0_2;
import i7.g_2;
import i7.m_2;

import java.util.Objects;

import y7.b_2;

/**
 * Help screen with a native ad in a placeholder plus two banners. No ads are requested when
 * "product_remove_ads" reports true.
 */
; public class Use extends e_2 {
; public j_2 purchaseState;
public boolean adsRemoved;
public InAppBillingListener billingHelper = new InAppBillingListener(this);
 public AdmobAdsManager adManager = new AdmobAdsManager(this); public b_2 nativeAd; public RelativeLayout shimmerContainer;
public ShimmerFrameLayout shimmerLayout;
public FrameLayout adPlaceholder;
public u7.a_2 interstitialAd; public com.google.android.gms.ads.AdView bannerAd;
@Override public void onBackPressed() {
// An interstitial is shown only when one is available and ads are not removed. In that case
// finish() runs from the dismissal callback, so back does not close the screen until the ad is
// closed.
adManager.loadInterstitialAd(); interstitialAd = adManager.getInterstitialAd(); if (interstitialAd != null && !adsRemoved) {
interstitialAd.i(Use.this);
interstitialAd.f(new m_2() {
@Override
public void b() {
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
 * The ad unit comes from the native_id string resource. A loaded ad replaces whatever sits in the
 * placeholder, including the shimmer.
 */
public final void loadNativeAd() {
i7.f_2.a_2 builder = new i7.f_2.a_2(this, getResources().getString(R.string.native_id));
builder.e(new b_2.c_2() {
@Override
public void a(b_2 nativeAd) {
// The earlier ad gets b() before its reference is overwritten, so each replaced ad receives that
// call once.
if (Use.this.nativeAd != null) {
Use.this.nativeAd.b();
}
Use.this.nativeAd = nativeAd;
LayoutInflater inflater = (LayoutInflater) Use.this.getSystemService(LAYOUT_INFLATER_SERVICE);
NativeAdView adView = (NativeAdView)inflater.inflate(R.layout.unified_native, null);
Use.this.populateAdView(nativeAd, adView);
Use.this.adPlaceholder.removeAllViews();
Use.this.adPlaceholder.addView(adView);
}
});
builder.j(new y7.d_2.b_2()
.g(new c0_2.a_2().d(true).a())
.a());
i7.d_2 adListener = new i7.d_2() {
};
builder.g(adListener).a().b(new g_2.a_2().d());
}
/**
 * Asset views are registered and filled before setNativeAd binds the ad. A missing body, button or
 * rating turns INVISIBLE and keeps its space. A missing icon turns GONE and collapses.
 */
public final void populateAdView(b_2 nativeAd, NativeAdView adView) {
adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
adView.setBodyView(adView.findViewById(R.id.ad_body));
adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
adView.setIconView(adView.findViewById(R.id.ad_icon));
adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
((TextView) adView.getHeadlineView()).setText(nativeAd.i());
if (nativeAd.f() == null) {
adView.getBodyView().setVisibility(View.INVISIBLE);
} else {
adView.getBodyView().setVisibility(View.VISIBLE);
((TextView) adView.getBodyView()).setText(nativeAd.f());
}
if (nativeAd.g() == null) {
adView.getCallToActionView().setVisibility(View.INVISIBLE);
} else {
adView.getCallToActionView().setVisibility(View.VISIBLE);
((Button) adView.getCallToActionView()).setText(nativeAd.g());
}
if (nativeAd.j() == null) {
adView.getIconView().setVisibility(View.GONE);
} else {
((ImageView) adView.getIconView()).setImageDrawable(nativeAd.j().a());
adView.getIconView().setVisibility(View.VISIBLE);
}
if (nativeAd.p() == null) {
adView.getStarRatingView().setVisibility(View.INVISIBLE);
} else {
((RatingBar) adView.getStarRatingView()).setRating(nativeAd.p().floatValue());
adView.getStarRatingView().setVisibility(View.VISIBLE);
}
adView.setNativeAd(nativeAd);
b0_2 vc = nativeAd.l().getVideoController();
if (vc.c()) {
vc.j(new b0_2.a_2() {
@Override
public void a() {
super.a();
}
});
}
}
@Override public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_use);
Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
w0(toolbar);
Objects.requireNonNull(o0()).S(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
o0().c0(false);
o0().X(true);
TextView title_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
title_toolbar.setText("How To Use");
TextView versionTextView = (TextView) findViewById(R.id.apptitle_version);
versionTextView.append(" v1.3");
adPlaceholder = findViewById(R.id.fl_ad_placeholder);
LayoutInflater layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) != null ? (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE) : null;
// The shimmer fills the placeholder until a native ad arrives and replaces it.
shimmerContainer = (RelativeLayout) layoutInflater.inflate(R.layout.shimmer_layout, null);
shimmerLayout = shimmerContainer.findViewById(R.id.shimmer_layout);
adPlaceholder.removeAllViews();
adPlaceholder.addView(shimmerContainer);
shimmerLayout.g();
billingHelper.initBilling();
purchaseState=billingHelper.getBilling();
adsRemoved = purchaseState.i0("product_remove_ads");
// With ads removed, both the placeholder and the shimmer are hidden and no native request is made.
if (adsRemoved) {
adPlaceholder.setVisibility(View.GONE);
shimmerLayout.setVisibility(View.GONE);
} else {
loadNativeAd();
}
if (!adsRemoved) {
bannerAd = (AdView) findViewById(R.id.adView);
g_2 adRequest = new g_2.a_2().d();
bannerAd.c(adRequest);
bannerAd = (AdView) findViewById(R.id.adViewMR);
bannerAd.c(adRequest);
} else {
bannerAd = (AdView) findViewById(R.id.adView);
bannerAd.setVisibility(View.GONE);
bannerAd = (AdView) findViewById(R.id.adViewMR);
bannerAd.setVisibility(View.GONE);
} }
@Override public boolean onOptionsItemSelected(MenuItem item) {
switch (item.getItemId()) {
// The toolbar home arrow goes through onBackPressed, so it can show an interstitial too.
case android.R.id.home:
onBackPressed();
break;
}
return super.onOptionsItemSelected(item);
}
@Override public void onResume() {
super.onResume();
// Runs on every return to the screen. The placeholder's visibility follows network availability
// and is changed only when it differs.
if (AppUtils.isNetworkAvailable(this)) {
if (adPlaceholder.getVisibility() == View.GONE) {
adPlaceholder.setVisibility(View.VISIBLE);
}
} else {
if (adPlaceholder.getVisibility() == View.VISIBLE) {
adPlaceholder.setVisibility(View.GONE);
}
}
} }
