/*
 * Pages full screen through videos and lets the user save or share the current one. onCreate reads
 * the remove-ads purchase, sets up the banner and interstitial, then builds the pager adapter from
 * one of four AppUtils lists chosen by the "video" extra and the API level. saveVideo and
 * shareVideo repeat that choice and index it with pager.getCurrentItem(), so their list must stay
 * the one the adapter shows. Saving and leaving first show an interstitial when one is held and
 * ads are not removed, and their work runs only after it is dismissed.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AdmobAdsManager;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AppUtils;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import app.core.InAppBillingListener;

import app.billing.PurchaseInfo;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.media.VideoPagerAdapter;
import app.media.VideoSliderAdapter;

import com.google.android.gms.ads.AdView;

import app.model.MediaItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Full-screen video pager. The "video" extra picks the data: the value "video" uses videoUris or
 * videoFiles, and any other value uses statusUris or statusFiles and hides the save button. API 29
 * and above read the Uri lists, below that the MediaItem lists. The pager index must refer to the
 * same list the adapter was built from.
 */
public class FullScreenVideoActivity extends AppCompatActivity{


    /**
     * setButton is looked up in onCreate, but no listener is attached to it here.
     */
    public Button saveButton;
    public Button shareButton;
    public Button setButton;
    public ViewPager pager;
    public RelativeLayout rootLayout;



    /**
     * Starting page from the "id" extra, 0 when absent; save and share read the live page index
     * instead.
     */
    public int position;
    public List<MediaItem> statusFiles = new ArrayList<>();
    public List<Uri> statusUris = new ArrayList<>();

    /**
     * Only one of videoFiles and videoUris is replaced in onCreate, by the list for the running
     * API level; the other stays empty.
     */
    public List<MediaItem> videoFiles = new ArrayList<>();
    public List<Uri> videoUris = new ArrayList<>();


    /**
     * Read from the "video" extra; every handler calls equals on it, so the caller must always
     * pass this extra.
     */
    public String status;
    public AdView adView;
    public AdmobAdsManager adManager = new AdmobAdsManager(this);
    public InterstitialAd interstitialAd;
    public RecyclerView recyclerView;

    public PurchaseInfo purchaseInfo;
    /**
     * True when "product_remove_ads" is purchased; read once in onCreate, then it gates the banner
     * and every interstitial.
     */
    public boolean adsRemoved;
    public InAppBillingListener billingHelper = new InAppBillingListener(this);



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videofullscreenactivity);


        billingHelper.initBilling();
        purchaseInfo = billingHelper.getBilling();
        // Purchase state is read right after initBilling and is not refreshed later in this
        // activity.
        adsRemoved = purchaseInfo.isPurchased("product_remove_ads");


        if (!adsRemoved){
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }else{
            adView = findViewById(R.id.adView);
            // With ads removed, the banner is set to GONE so it takes no space in the layout.
            adView.setVisibility(View.GONE);
        }

        // Requests an interstitial early; save and back request one again and take whatever the
        // manager then holds.
        adManager.loadInterstitialAd();
        interstitialAd = adManager.getInterstitialAd();


        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail here; the calls after it reuse
        // getSupportActionBar unchecked.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.whats_web);

        saveButton = findViewById(R.id.savei);
        shareButton = findViewById(R.id.sharei);
        setButton = findViewById(R.id.set);

        pager = findViewById(R.id.fullvideoscreenpager);


        Intent intent = getIntent();
        position = intent.getIntExtra("id", 0);
        Log.e("value", position + "");

        status = intent.getStringExtra("video");


        // These assign the AppUtils lists themselves, not copies. Only the video list for this API
        // level is set. statusUris and statusFiles are taken on every level, though each level reads
        // just one of them.
        if (Build.VERSION.SDK_INT >= 29){
            videoUris = AppUtils.videoUris;
        }else {
            videoFiles = AppUtils.videoStatuses;
        }

        statusUris = AppUtils.savedVideoUris;
        statusFiles = AppUtils.savedVideoStatuses;

        PagerAdapter adapter;

        // Any value other than "video" falls to the saved-video lists.
        if (status.equals("video")) {

            if (Build.VERSION.SDK_INT >= 29){

                adapter = new VideoSliderAdapter(this, videoUris);
            } else{
                adapter = new VideoPagerAdapter(this, videoFiles);

            }
        } else {

            saveButton.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= 29){

                adapter = new VideoSliderAdapter(this, statusUris);
            } else{

                adapter = new VideoPagerAdapter(this, statusFiles);

            }
        }


        // The adapter is set before setCurrentItem so the starting index refers to the list just
        // loaded.
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);


        // The click listener only writes a debug log line.
        pager.setOnClickListener(FullScreenVideoActivity::onVideoClicked);
        saveButton.setOnClickListener(this::saveVideo);
        shareButton.setOnClickListener(this::shareVideo);


    }



    public static void onVideoClicked(View view) {

        Log.d("FullScreenVideoActivity","Video Clicked");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up goes through onBackPressed so it gets the same ad-then-finish path; the method still
        // returns the result of super.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }




    /**
     * Copies the current video to Downloads through AppUtils, then shows the saved toast.
     */
    private void saveVideo(View view) {



        adManager.loadInterstitialAd();
        // May be null when no ad is ready; then the else branch saves at once.
        interstitialAd = adManager.getInterstitialAd();


        if (interstitialAd != null && !adsRemoved){
            interstitialAd.show(this);
            // The listener is attached after show; the copy and toast run only in
            // onAdDismissedFullScreenContent, so nothing is saved until the ad closes.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");


                    if (status.equals("video")) {

                        if (Build.VERSION.SDK_INT >= 29){
                            Uri uri  = videoUris.get(pager.getCurrentItem());
                            AppUtils.copyUriToDownloads(uri, FullScreenVideoActivity.this, rootLayout);
                        }else {
                            MediaItem file = videoFiles.get(pager.getCurrentItem());
                            AppUtils.copyFileToDownloads(file, FullScreenVideoActivity.this, rootLayout);

                        }
                    }else{

                        if (Build.VERSION.SDK_INT >= 29){
                            Uri uri  = statusUris.get(pager.getCurrentItem());
                            AppUtils.copyUriToDownloads(uri, FullScreenVideoActivity.this, rootLayout);
                        }else {
                            MediaItem file = statusFiles.get(pager.getCurrentItem());
                            AppUtils.copyFileToDownloads(file, FullScreenVideoActivity.this, rootLayout);
                        }

                    }

                    Toast.makeText(FullScreenVideoActivity.this, getString(R.string.Status_Saved_Msg), Toast.LENGTH_SHORT).show();

                }

            });

        }else {


            // Same copy as the dismissal callback, run at once when no ad is shown or ads are
            // removed.
            if (status.equals("video")) {

                if (Build.VERSION.SDK_INT >= 29){
                    Uri uri  = videoUris.get(pager.getCurrentItem());
                    AppUtils.copyUriToDownloads(uri, FullScreenVideoActivity.this, rootLayout);
                }else {
                    MediaItem file = videoFiles.get(pager.getCurrentItem());
                    AppUtils.copyFileToDownloads(file, FullScreenVideoActivity.this, rootLayout);

                }

                Toast.makeText(FullScreenVideoActivity.this, getString(R.string.Status_Saved_Msg), Toast.LENGTH_SHORT).show();



            }
            else{

                if (Build.VERSION.SDK_INT >= 29){
                    Uri uri  = statusUris.get(pager.getCurrentItem());
                    AppUtils.copyUriToDownloads(uri, FullScreenVideoActivity.this, rootLayout);
                }else {
                    MediaItem file = statusFiles.get(pager.getCurrentItem());
                    AppUtils.copyFileToDownloads(file, FullScreenVideoActivity.this, rootLayout);
                }
                Toast.makeText(FullScreenVideoActivity.this, getString(R.string.Status_Saved_Msg), Toast.LENGTH_SHORT).show();
            }



        }

    }

    /**
     * Sends the current video through a chooser as an ACTION_SEND stream typed video/mp4.
     */
    private void shareVideo(View view) {
        Intent share;
        Uri uri;

        if (status.equals("video")) {

            share = new Intent(Intent.ACTION_SEND);
            share.setType("video/mp4");

            if (Build.VERSION.SDK_INT >= 29){

                uri  = videoUris.get(pager.getCurrentItem());
            }else {

                String imgPath = videoFiles.get(pager.getCurrentItem()).getFile().getAbsolutePath();
                // Files below API 29 are wrapped in a content Uri. The authority must match a
                // FileProvider declared for the app, and the file must lie under its configured
                // paths, or getUriForFile throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(this, "evtevan.whatsweb.whatsscanweb.whatsappwebscanner.provider", new File(imgPath));

            }


        } else{

            share = new Intent(Intent.ACTION_SEND);
            share.setType("video/mp4");

            if (Build.VERSION.SDK_INT >= 29){

                uri  = statusUris.get(pager.getCurrentItem());
            }else {

                String imgPath = statusFiles.get(pager.getCurrentItem()).getFile().getAbsolutePath();
                uri = FileProvider.getUriForFile(this, "evtevan.whatsweb.whatsscanweb.whatsappwebscanner.provider", new File(imgPath));

            }

        }

        // The chooser lets the user pick the receiving app each time.
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share video"));
    }



    /**
     * Shows an interstitial before leaving when one is held and ads are not removed; otherwise it
     * goes back at once.
     */
    @Override
    public void onBackPressed() {


        adManager.loadInterstitialAd();
        interstitialAd = adManager.getInterstitialAd();


        if (interstitialAd != null && !adsRemoved){
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    // finish is used here because leaving must wait until the ad is dismissed.
                    finish();


                }

            });

        }else{
            super.onBackPressed();
        }
    }

}
