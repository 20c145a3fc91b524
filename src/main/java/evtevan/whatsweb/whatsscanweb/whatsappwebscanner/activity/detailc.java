/*
 * Shows one scanned code handed over by the launching screen and lets the user save its image.
 * onCreate reads the text, a position string and encoded image bytes from the intent extras,
 * decodes the bytes into a bitmap and binds all three to the views. The save button passes that
 * same bitmap to saveBitmapToDownloads, which writes it under Downloads/WhatsWeb/Codes. The
 * removeAdsPurchased flag, set in onCreate from the billing state, gates the native ad slot, both
 * banners, the interstitial on back and the slot visibility in onResume. The native slot holds a
 * shimmer placeholder until loadNativeAd's listener swaps in the filled ad view.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import app.core.InAppBillingListener;

import app.billing.PurchaseInfo;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AdmobAdsManager;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AppUtils;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Objects;

public  class detailc extends AppCompatActivity {
    /**
     * Built at field initialisation, before onCreate runs, with this activity as its context; it
     * is only usable after initBilling is called in onCreate.
     */
    public InAppBillingListener billingManager = new InAppBillingListener(this);
    public PurchaseInfo purchaseState;
    /**
     * Stays false until onCreate reads the purchase, so every later ad check depends on onCreate
     * having run first.
     */
    public boolean removeAdsPurchased;
    public AdmobAdsManager adManager = new AdmobAdsManager(this);
    public InterstitialAd interstitialAd;
    public TextView positionText;
    public TextView successText;
    public ImageView successImage;
    /**
     * Shared by both banners: onCreate points it at adView and then at adViewMR, so afterwards it
     * refers to the second one.
     */
    public AdView adView;
    public Button saveButton;
    /**
     * First holds the shimmer placeholder, then the native ad view; onResume toggles its
     * visibility.
     */
    public FrameLayout adContainer;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout shimmerContainer;
    /**
     * The only reference kept to the loaded ad, so it can be destroyed when it is replaced or when
     * the screen closes.
     */
    public NativeAd nativeAd;//admob native ad

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_detailc);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull turns a missing action bar into an immediate NullPointerException instead
        // of a failure on a later call.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adContainer = findViewById(R.id.fl_ad_placeholder);

        //**************************************for native adss
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        shimmerContainer = (RelativeLayout) inflater.inflate(R.layout.shimmer_layout, null);
        shimmerLayout = shimmerContainer.findViewById(R.id.shimmer_layout);
        // Clears the slot so the shimmer is its only child; the ad listener later clears it again
        // and puts the ad view in its place.
        adContainer.removeAllViews();
        adContainer.addView(shimmerContainer);

        // Start the shimmer animation
        shimmerLayout.startShimmer();
        /// for on app inn biling in app purchase class
        billingManager.initBilling();
        // The purchase is read right after initBilling, in the same call, and the result is kept
        // for the lifetime of the screen.
        purchaseState = billingManager.getBilling();
        removeAdsPurchased = purchaseState.isPurchased("product_remove_ads");


        //**********************************remove ads if purchased
        if (removeAdsPurchased) {
            // The shimmer is only hidden, not stopped, since no ad will ever replace it.
            adContainer.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
        } else {
            // Loads asynchronously. The AdListener is empty, so if no ad arrives, the shimmer
            // stays in the slot.
            loadNativeAd();
        }



        if (!removeAdsPurchased) {
            // admob
            adView = (AdView) findViewById(R.id.adView);
            // One request object is built and reused for both banner loads.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // Reassigning the field moves it to the second banner; the first keeps loading on its
            // own view.
            adView = (AdView) findViewById(R.id.adViewMR);


            adView.loadAd(adRequest);

        } else {

            adView = (AdView) findViewById(R.id.adView);
            adView.setVisibility(View.GONE);

            // Both banners are hidden by id, the same way they are loaded in the other branch.
            adView = (AdView) findViewById(R.id.adViewMR);
            adView.setVisibility(View.GONE);
        }

        Intent detailIntent = getIntent();
        String text = detailIntent.getStringExtra("code_detail");
        String position = detailIntent.getStringExtra("position");
        TextView toolbarTitleView = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitleView.setText(position);

        byte[] byteArray= getIntent().getByteArrayExtra("BitmapImage");
        // Decodes the whole array; BitmapFactory returns null when the bytes are not an image it
        // can read. The variable is final so the click lambda can capture it.
        final  Bitmap bitmap= BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        Log.e("img","img"+bitmap);
        successText = findViewById(R.id.success_text);
        successText.setText(text);
        positionText = findViewById(R.id.position);
        positionText.setText(position);

        successImage= findViewById(R.id.success_imageview);
        successImage.setImageBitmap(bitmap);
        saveButton = findViewById(R.id.save);
        // Each click saves the same decoded bitmap, each time under a new time-based file name.
        saveButton.setOnClickListener(v -> {
            onSaveClicked(bitmap, v);
        });
    }

    /**
     * The saved toast and finish() run only when saveBitmapToDownloads wrote the file; otherwise
     * the screen stays open with a failure toast.
     */
    private void onSaveClicked(Bitmap bitmap, View v) {
        if (!saveBitmapToDownloads(bitmap, ".png")) {
            Toast.makeText(this, getResources().getString(R.string.code_not_saved_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.saved_code_msg), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it gets the same interstitial
        // handling as the system back key.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers each asset view on the NativeAdView, fills it from the ad, and only then attaches
     * the ad. The ids must exist in the unified_native layout, because the views are cast to
     * TextView, Button, ImageView and RatingBar.
     */
    public final void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // These assets aren't guaranteed to be in every native ad, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout; the icon further down uses GONE and
            // collapses instead.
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
            // GONE removes the icon's space, so the neighbouring views can move into it.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getMediaContent().getVideoController();


        if (vc.hasVideoContent()) {
            // The callback is set only for ads with video, and onVideoEnd just calls super, so
            // nothing extra happens when a video ends.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    public final void loadNativeAd() {

        // The ad unit id comes from the native_id string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Destroy the previous ad before replacing it.
                if (nativeAd != null) {
                    // Destroys the ad being replaced, since this field is the only reference to it
                    // and onDestroy destroys only the current ad.
                    nativeAd.destroy();
                }
                nativeAd = ad;
                // Inflated with no parent; it is filled by populateNativeAdView and then becomes
                // the slot's only child.
                NativeAdView adView = (NativeAdView) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.unified_native, null);

                populateNativeAdView(ad, adView);

                // Removes the shimmer on the first load, or the previous ad view on a later one.
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }
        });

        // Video ads start muted.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns true only when compress succeeded and the stream was flushed and closed; after that,
     * it asks the media scanner to index the file. For example, with suffix ".png" and a clock
     * value of 1234 ms, the file is Downloads/WhatsWeb/Codes/_1234_.png.
     */
    public boolean saveBitmapToDownloads(Bitmap image, String suffix) {


        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // requestPermissions returns at once. The write below goes ahead in the same call without
        // waiting for the user's answer, since Android 11 and later need no grant to add a file to
        // Downloads; a failed write returns false.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
        }
        // The millisecond timestamp keeps names unique, unless two saves happen in the same
        // millisecond.
        String postfix = "_" + new Date().getTime() + "_";
        String file_location = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/WhatsWeb/Codes/" + postfix + suffix;
        String directory_location = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/WhatsWeb/Codes/";

        Log.d("file_location", file_location);
        File file = new File(file_location);
        File directory = new File(directory_location);
        // The result of mkdirs is not checked. If the folder still does not exist, the
        // FileOutputStream constructor throws FileNotFoundException, which is an IOException, so
        // the method returns false.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Check if file already exists and delete it
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fileOutputStream = null;
        try {

            fileOutputStream = (new FileOutputStream(file));
            // The image is written as PNG, like its name; PNG is lossless, so 90 is not used.
            if (image.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)) {
                // The stream is flushed and closed before the method goes on to report success.
                fileOutputStream.flush();
                fileOutputStream.close();
            } else {
                // When compress reports failure, the stream is still closed before the method
                // returns false.
                fileOutputStream.close();
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file_location)));
        return true;
    }

    @Override
    public void onBackPressed() {
        // Whether an ad is shown depends on what getInterstitialAd returns right after
        // loadInterstitialAd; a null result falls through to the normal back behaviour.
        adManager.loadInterstitialAd();
        interstitialAd = adManager.getInterstitialAd();
        if (interstitialAd != null && !removeAdsPurchased) {// show the interstitial unless ads were removed
            interstitialAd.show(this);
            // The callback is registered after show(); when the ad is dismissed, the screen closes
            // with finish() rather than through super.onBackPressed().
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    finish();// when user will press on back button  than it will close this activity
                }
            });

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Releases the last native ad with the screen.
     */
    @Override
    public void onDestroy() {
        // May be null when ads were removed or when no ad ever loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * The ad slot's visibility follows network availability, checked again on every resume. It
     * stays hidden once ads were removed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Shows the slot only when there is a network connection and ads were not removed;
        // otherwise it is hidden.
        if (AppUtils.isNetworkAvailable(this) && !removeAdsPurchased) {
            if (adContainer.getVisibility() == View.GONE) {
                adContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (adContainer.getVisibility() == View.VISIBLE) {
                adContainer.setVisibility(View.GONE);
            }
        }
    }
}
