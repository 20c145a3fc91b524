/*
 * Lets the user type a phone number and a message, pick a country, and open a chat through a view
 * intent whose link carries both. The ad handling gives a shimmer loading view, a native ad that
 * replaces it, one banner, an interstitial on back, and network-driven visibility in onResume, all
 * skipped when the remove-ads purchase is present. The dialing code lives in the static
 * countryCode field. onCreate seeds it from the picker's default, the picker's change listener
 * refreshes it, and openWhatsAppChat puts it in front of the typed number.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import app.core.InAppBillingListener;

import app.billing.PurchaseInfo;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.hbb20.CountryCodePicker;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

import com.google.android.gms.ads.nativead.NativeAd;

public class chat extends AppCompatActivity {
public PurchaseInfo purchaseState;
public InAppBillingListener billingHelper = new InAppBillingListener(this);
public boolean adsRemoved;
public AdmobAdsManager adManager=new AdmobAdsManager(this);
public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
public NativeAd nativeAd;
public RelativeLayout shimmerContainer;
public ShimmerFrameLayout shimmerLayout;
public FrameLayout adPlaceholder;
public com.google.android.gms.ads.AdView bannerAd;
public CountryCodePicker countryPicker;
public EditText numberInput,messageInput;
public Button sendButton;
/**
 * These are filled only when send is pressed, and they keep the last values sent.
 */
public String phoneNumber,fullPhoneNumber,messageText;
/**
 * Static, so every instance of this class shares one value; it stays null until onCreate seeds it.
 */
public static String countryCode;
@Override public void onBackPressed() {
// Each back press first asks the manager to load an interstitial, then takes whatever the getter
// returns. A null result, or removed ads, falls through to the default back handling.
adManager.loadInterstitialAd();
interstitialAd=adManager.getInterstitialAd();
if (interstitialAd != null  && !adsRemoved) {
interstitialAd.show(chat.this);
// The callback is attached after show; dismissing the ad finishes the screen instead of calling
// the superclass back handler.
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
 * Requests one native ad for the unit id in resources, with video starting muted. Only the
 * loaded-ad listener below puts anything in the frame.
 */
public final void loadNativeAd() {
com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, getResources().getString(R.string.native_id));
builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
@Override
public void onNativeAdLoaded(NativeAd nativeAd) {
// The earlier ad gets destroy() before its reference is overwritten, so each replaced ad receives that
// call once.
if (chat.this.nativeAd != null) {
chat.this.nativeAd.destroy();
}
chat.this.nativeAd = nativeAd;
// A new unified_native view is inflated for each ad, and the frame is cleared first, so the
// shimmer or an older ad view is replaced and not stacked.
LayoutInflater inflater = (LayoutInflater) chat.this.getSystemService(LAYOUT_INFLATER_SERVICE);
NativeAdView adView = (NativeAdView)inflater.inflate(R.layout.unified_native, null);
chat.this.populateAdView(nativeAd, adView);
chat.this.adPlaceholder.removeAllViews();
chat.this.adPlaceholder.addView(adView);
}
});
builder.withNativeAdOptions(new com.google.android.gms.ads.nativead.NativeAdOptions.Builder()
.setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
.build());
// An empty listener, so a failed load leaves the shimmer showing.
com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
};
builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
}
/**
 * Hides missing optional assets: body, button and stars become INVISIBLE and keep their space,
 * while a missing icon becomes GONE. setNativeAd is called only after all the views are filled.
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
adView.setNativeAd(nativeAd);
// The video callback is attached only when the ad's media has video; its onVideoEnd only defers to
// the default.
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
/**
 * Copies the picker's current selection into the static code; the change listener calls it so the
 * code follows each new choice.
 */
private void updateCountryCode(){
countryCode = countryPicker.getSelectedCountryCode();
}
/**
 * The view parameter lets this method serve as the send button's click handler; it is never read.
 */
private void openWhatsAppChat(View view){
phoneNumber = numberInput.getText().toString();
messageText = messageInput.getText().toString();
// The code and the typed number are joined with no separator: a code of "44" and an input of
// "7700900123" give "447700900123". Spaces or a leading zero typed by the user stay in.
fullPhoneNumber=countryCode+phoneNumber;
Log.e("Country_code",fullPhoneNumber);
Log.e("msg",messageText);
try{
Intent openChat= new Intent(Intent.ACTION_VIEW);
// Both values are URI-encoded before they go into the query, so a message such as "hi & bye"
// arrives as one text parameter instead of being split at the ampersand.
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
setSupportActionBar(toolbar);
Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
getSupportActionBar().setDisplayShowTitleEnabled(false);
getSupportActionBar().setDisplayHomeAsUpEnabled(true);
TextView title_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
title_toolbar.setText("Direct Chat");
adPlaceholder = findViewById(R.id.fl_ad_placeholder);
LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
shimmerContainer = (RelativeLayout) layoutInflater.inflate(R.layout.shimmer_layout, null);
shimmerLayout = shimmerContainer.findViewById(R.id.shimmer_layout);
adPlaceholder.removeAllViews();
adPlaceholder.addView(shimmerContainer);
shimmerLayout.startShimmer();
billingHelper.initBilling();
purchaseState=billingHelper.getBilling();
adsRemoved = purchaseState.isPurchased("product_remove_ads");
// The purchase is read once; adsRemoved also gates the interstitial on back and the frame's
// visibility in onResume.
if (adsRemoved) {
adPlaceholder.setVisibility(View.GONE);
shimmerLayout.setVisibility(View.GONE);
} else {
loadNativeAd();
}
// This layout has a single banner, adView; it is loaded, or hidden when ads are removed.
if (!adsRemoved) {
bannerAd = (AdView) findViewById(R.id.adView);
AdRequest adRequest = new AdRequest.Builder().build();
bannerAd.loadAd(adRequest);
} else {
bannerAd = (AdView) findViewById(R.id.adView);
bannerAd.setVisibility(View.GONE);
} numberInput = findViewById(R.id.number);
// The input views are bound before the send listener is set, because openWhatsAppChat reads them.
messageInput = findViewById(R.id.message);
sendButton = findViewById(R.id.send);
countryPicker = findViewById(R.id.codepicker);
// The code is seeded from the picker's default, so sending works even if the country is never
// changed.
countryCode=countryPicker.getDefaultCountryCode();
countryPicker.setOnCountryChangeListener(() ->  updateCountryCode());
// The method reference makes openWhatsAppChat the send button's click handler.
sendButton.setOnClickListener(this::openWhatsAppChat); }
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
/**
 * Runs on every return to the screen. The placeholder is shown or hidden to match network
 * availability, only when its state differs. It stays hidden once ads were removed.
 */
@Override public void onResume() {
super.onResume();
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
