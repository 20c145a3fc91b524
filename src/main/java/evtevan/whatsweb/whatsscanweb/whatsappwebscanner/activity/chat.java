package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import app.core.InAppBillingListener;

import a5.j_2;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AdmobAdsManager;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AppUtils;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.e_2;
import androidx.appcompat.widget.Toolbar;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.hbb20.CountryCodePicker;

import i7.b0_2;
import i7.c0_2;
import i7.g_2;
import i7.m_2;

import java.util.Objects;

import y7.b_2;

/**
 * Opens a chat link for a number the user types. countryCode is static, so every instance shares
 * the last selected code.
 */
; public class chat extends e_2 { public j_2 purchaseState; public InAppBillingListener billingHelper = new InAppBillingListener(this); public boolean adsRemoved; public AdmobAdsManager adManager=new AdmobAdsManager(this); public u7.a_2 interstitialAd; public b_2 nativeAd; public RelativeLayout shimmerContainer; public ShimmerFrameLayout shimmerLayout; public FrameLayout adPlaceholder; public com.google.android.gms.ads.AdView bannerAd; public CountryCodePicker countryPicker; public EditText numberInput,messageInput; public Button sendButton; public String phoneNumber,fullPhoneNumber,messageText; public static String countryCode;
/**
 * When an interstitial is shown, finish() waits for its dismissal. Otherwise back behaves
 * normally.
 */
@Override public void onBackPressed() {
adManager.loadInterstitialAd();
interstitialAd=adManager.getInterstitialAd();
if (interstitialAd != null  && !adsRemoved) {
interstitialAd.i(chat.this);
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
public final void loadNativeAd() {
i7.f_2.a_2 builder = new i7.f_2.a_2(this, getResources().getString(R.string.native_id));
builder.e(new b_2.c_2() {
@Override
public void a(b_2 nativeAd) {
// The earlier ad gets b() before its reference is overwritten, so each replaced ad receives that
// call once.
if (chat.this.nativeAd != null) {
chat.this.nativeAd.b();
}
chat.this.nativeAd = nativeAd;
LayoutInflater inflater = (LayoutInflater) chat.this.getSystemService(LAYOUT_INFLATER_SERVICE);
NativeAdView adView = (NativeAdView)inflater.inflate(R.layout.unified_native, null);
chat.this.populateAdView(nativeAd, adView);
chat.this.adPlaceholder.removeAllViews();
chat.this.adPlaceholder.addView(adView);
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
 * Asset views are registered and filled before setNativeAd binds the ad. Missing text or rating
 * views stay INVISIBLE and keep their space. A missing icon collapses.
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
/**
 * Called on every country change, so countryCode always matches the picker.
 */
private void updateCountryCode(){
countryCode = countryPicker.getSelectedCountryCode();
}
private void openWhatsAppChat(View view){
phoneNumber = numberInput.getText().toString();
messageText = messageInput.getText().toString();
// The code is prefixed as it is, with no separator. Code "1" and number "2345" give "12345".
fullPhoneNumber=countryCode+phoneNumber;
Log.e("Country_code",fullPhoneNumber);
Log.e("msg",messageText);
try{
Intent openChat= new Intent(Intent.ACTION_VIEW);
// Both parts are URL-encoded, so a message such as "a&b" becomes "a%26b" and cannot split the
// query.
openChat.setData(Uri.parse("http://api.whatsapp.com/send?phone="+ Uri.encode(fullPhoneNumber) +"&text="+ Uri.encode(messageText)));
startActivity(openChat);
}
catch(Exception e){
e.printStackTrace();
Toast.makeText(getApplicationContext(),"its may be you dont have whats app",Toast.LENGTH_LONG).show();
}
}
@Override public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_chat);
Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
w0(toolbar);
Objects.requireNonNull(o0()).S(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
o0().c0(false);
o0().X(true);
TextView title_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
title_toolbar.setText("Direct Chat");
adPlaceholder = findViewById(R.id.fl_ad_placeholder);
LayoutInflater layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) != null ? (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE) : null;
shimmerContainer = (RelativeLayout) layoutInflater.inflate(R.layout.shimmer_layout, null);
shimmerLayout = shimmerContainer.findViewById(R.id.shimmer_layout);
adPlaceholder.removeAllViews();
adPlaceholder.addView(shimmerContainer);
shimmerLayout.g();
billingHelper.initBilling();
purchaseState=billingHelper.getBilling();
adsRemoved = purchaseState.i0("product_remove_ads");
if (adsRemoved) {
adPlaceholder.setVisibility(View.GONE);
shimmerLayout.setVisibility(View.GONE);
} else {
loadNativeAd();
}
// This screen has only one banner, unlike the help screen.
if (!adsRemoved) {
bannerAd = (AdView) findViewById(R.id.adView);
g_2 adRequest = new g_2.a_2().d();
bannerAd.c(adRequest);
} else {
bannerAd = (AdView) findViewById(R.id.adView);
bannerAd.setVisibility(View.GONE);
} numberInput = findViewById(R.id.number);
messageInput = findViewById(R.id.message);
sendButton = findViewById(R.id.send);
countryPicker = findViewById(R.id.codepicker);
// The code is seeded from the picker's default before the listener is attached, so sending without
// touching the picker still has a code.
countryCode=countryPicker.getDefaultCountryCode();
countryPicker.setOnCountryChangeListener(() ->  updateCountryCode());
sendButton.setOnClickListener(this::openWhatsAppChat); }
@Override public boolean onOptionsItemSelected(MenuItem item) {
switch (item.getItemId()) {
case android.R.id.home:
onBackPressed();
break;
}
return super.onOptionsItemSelected(item);
}
/**
 * Runs on every return to the screen. The placeholder is shown or hidden to match network
 * availability, only when its state differs.
 */
@Override public void onResume() {
super.onResume();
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
