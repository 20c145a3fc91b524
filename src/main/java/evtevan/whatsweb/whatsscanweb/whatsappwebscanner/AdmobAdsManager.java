/*
 * Wraps Google Mobile Ads loading for one activity: loadInterstitialAd starts an asynchronous load
 * whose callback stores or clears interstitialAd, and loadNativeAd fills a TemplateView when its
 * ad arrives. Ad unit ids come from string resources.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner;

import android.app.Activity;
import android.util.Log;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads the interstitial and native ads of a screen. The interstitial is kept once loaded and is
 * null while none is loaded.
 */
public class AdmobAdsManager {

    public Activity activity;
    /**
     * Written only by the load callbacks; a failed load clears any ad kept from before, so callers
     * must check getInterstitialAd for null before showing it.
     */
    public InterstitialAd interstitialAd;

    public AdmobAdsManager(Activity activity) {
        this.activity = activity;
    }

    public void loadInterstitialAd() {
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.d("AdmobAdsManager", error.getMessage());
                        interstitialAd = null;
                    }
                });
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void loadNativeAd(TemplateView template) {
        // Each call sends a new request; the native ad goes straight to the template and is not
        // kept here.
        new AdLoader.Builder(activity, activity.getString(R.string.native_id))
                .forNativeAd(template::setNativeAd)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
