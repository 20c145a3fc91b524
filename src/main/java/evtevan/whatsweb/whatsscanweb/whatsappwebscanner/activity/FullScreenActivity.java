/*
 * Pages full screen through images and lets the user save, share or set as wallpaper whichever
 * image is current. onCreate reads the remove-ads purchase, sets up the banner and interstitial,
 * and builds the pager adapter from one of four AppUtils lists chosen by the "status" extra and
 * the API level. Each button handler makes that same two-way choice again and indexes the list
 * with pager.getCurrentItem(), so the handler's list and the adapter's list must stay the same
 * one. Saving and leaving go through an interstitial first when one is held and ads are not
 * removed, and their work waits for the ad to be dismissed.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AdmobAdsManager;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AppUtils;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import app.core.InAppBillingListener;

import app.billing.PurchaseInfo;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.media.ImageSliderAdapter;
import app.media.SlidePagerAdapter;

import com.google.android.gms.ads.AdView;

import app.model.MediaItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.android.gms.ads.initialization.InitializationStatus;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Full-screen pager over images. The "status" extra picks the data: "res" shows the image list,
 * and any other value shows the saved-status list and hides the save button. On API 29 and
 * above items are content Uris, below that MediaItem files. Every button reads the pager's current
 * index from the same list the adapter was built from.
 */
public class FullScreenActivity extends AppCompatActivity {

    /**
     * Read from the "status" extra in onCreate; every handler calls equals on it, so the caller
     * must always pass this extra.
     */
    public String status;
    public PurchaseInfo purchaseInfo;
    /**
     * True when "product_remove_ads" is purchased; read once in onCreate, then it gates the banner
     * and every interstitial.
     */
    public boolean adsRemoved;
    /**
     * Built with this activity during construction, before onCreate; onCreate calls initBilling
     * before it reads getBilling.
     */
    public InAppBillingListener billingHelper = new InAppBillingListener(this);

    public ViewPager pager;
    /**
     * Only one of resFiles and resUris is replaced in onCreate, by the AppUtils list for the
     * running API level; the other keeps its empty list.
     */
    public List<MediaItem> resFiles = new ArrayList<>();
    public List<MediaItem> statusFiles = new ArrayList<>();

    /**
     * These are assigned the AppUtils lists themselves, so changes made there show up here and in
     * the adapter.
     */
    public List<Uri> resUris = new ArrayList<>();
    public List<Uri> statusUris = new ArrayList<>();


    public AdView adView;
    public AdmobAdsManager adManager = new AdmobAdsManager(this);
    public InterstitialAd interstitialAd;
    public RelativeLayout rootLayout;
    /**
     * Starting page from the "id" extra. Handlers use getCurrentItem instead: opened at 3 and
     * swiped right twice, save reads index 5.
     */
    public int position;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreenactivity);


        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail here; the two calls after it reuse
        // getSupportActionBar unchecked.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.toolbar_title);

        final Button saveButton = findViewById(R.id.savei);
        Button shareButton = findViewById(R.id.sharei);
        Button setButton = findViewById(R.id.set);


        billingHelper.initBilling();
        purchaseInfo = billingHelper.getBilling();
        // Purchase state is read right after initBilling, and adsRemoved is not refreshed later in
        // this activity.
        adsRemoved = purchaseInfo.isPurchased("product_remove_ads");

        MobileAds.initialize(this, FullScreenActivity::onInitialized);

        // With ads removed, the banner is set to GONE so it takes no space in the layout.
        if (!adsRemoved) {
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }else {
            adView = findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }

        // Requests an interstitial early; save and back request one again and take whatever the
        // manager then holds.
        adManager.loadInterstitialAd();
        interstitialAd = adManager.getInterstitialAd();

        Intent intent = getIntent();
        position = intent.getIntExtra("id", 0);
        status = intent.getStringExtra("status");



        // Below API 29 images come as MediaItem files, from 29 on as content Uris; the handlers
        // test the same level so they read the matching list.
        if (Build.VERSION.SDK_INT >= 29){
            resUris = AppUtils.imageUris;

        }else {
            resFiles = AppUtils.imageStatuses;
        }

        statusFiles = AppUtils.savedImageStatuses;
        statusUris = AppUtils.savedImageUris;


        PagerAdapter adapter;

        // Any value other than "res" falls to the saved-status lists.
        if (status.equals("res")) {

            pager = (ViewPager) findViewById(R.id.fullscreenpager);

            if (Build.VERSION.SDK_INT >= 29){

                adapter = new ImageSliderAdapter(this, resUris);

            } else{
                adapter = new SlidePagerAdapter(this, resFiles);

            }
        } else {
            saveButton.setVisibility(View.GONE);
            pager = findViewById(R.id.fullscreenpager);

            if (Build.VERSION.SDK_INT >= 29){

                adapter = new ImageSliderAdapter(this, statusUris);
            } else{
                adapter = new SlidePagerAdapter(this, statusFiles);

            }
        }

        // The adapter is set before setCurrentItem so the starting index refers to the list just
        // loaded.
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);



        saveButton.setOnClickListener(this::saveImage);
        shareButton.setOnClickListener(this::shareImage);
        setButton.setOnClickListener(this::setWallpaper);

    }

    public static void onInitialized(InitializationStatus listener){
        // Nothing to do when initialization completes.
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
     * Copies the current image to Downloads through AppUtils, then shows the saved toast.
     */
    private void saveImage(View view) {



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


                    // The page index is read when the ad is dismissed, which is the page still
                    // shown under the ad.
                    if (status.equals("res")){

                        if (Build.VERSION.SDK_INT >= 29){
                            Uri uri  = resUris.get(pager.getCurrentItem());
                            AppUtils.copyUriToDownloads(uri, FullScreenActivity.this, rootLayout);
                        }else {
                            MediaItem file = resFiles.get(pager.getCurrentItem());
                            AppUtils.copyFileToDownloads(file, FullScreenActivity.this, rootLayout);

                        }
                    }else{

                        if (Build.VERSION.SDK_INT >= 29){
                            Uri uri  = statusUris.get(pager.getCurrentItem());
                            AppUtils.copyUriToDownloads(uri, FullScreenActivity.this, rootLayout);
                        }else {
                            MediaItem file = statusFiles.get(pager.getCurrentItem());
                            AppUtils.copyFileToDownloads(file, FullScreenActivity.this, rootLayout);
                        }

                    }

                    Toast.makeText(FullScreenActivity.this, getString(R.string.Status_Saved_Msg), Toast.LENGTH_LONG).show();



                }

                });

        }else {


            // Same copy as the dismissal callback, run at once when no ad is shown or ads are
            // removed.
            if (status.equals("res")) {

                if (Build.VERSION.SDK_INT >= 29){
                    Uri uri  = resUris.get(pager.getCurrentItem());
                    AppUtils.copyUriToDownloads(uri, FullScreenActivity.this, rootLayout);
                }else {
                    MediaItem file = resFiles.get(pager.getCurrentItem());
                    AppUtils.copyFileToDownloads(file, FullScreenActivity.this, rootLayout);

                }

                Toast.makeText(FullScreenActivity.this, getString(R.string.Status_Saved_Msg), Toast.LENGTH_LONG).show();



            }
            else{

                if (Build.VERSION.SDK_INT >= 29){
                    Uri uri  = statusUris.get(pager.getCurrentItem());
                    AppUtils.copyUriToDownloads(uri, FullScreenActivity.this, rootLayout);
                }else {
                    MediaItem file = statusFiles.get(pager.getCurrentItem());
                    AppUtils.copyFileToDownloads(file, FullScreenActivity.this, rootLayout);
                }
                Toast.makeText(FullScreenActivity.this, getString(R.string.Status_Saved_Msg), Toast.LENGTH_LONG).show();
            }


        }

    }

    /**
     * Sends the current image through a chooser as an ACTION_SEND stream.
     */
    private void shareImage(View view) {

        Intent share;
        Uri uri;

        if (status.equals("res")) {

            share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");

            // On API 29 and up the stored content Uri is shared as it is.
            if (Build.VERSION.SDK_INT >= 29){

                uri  = resUris.get(pager.getCurrentItem());
            }else {

                String imgPath = resFiles.get(pager.getCurrentItem()).getFile().getAbsolutePath();
                // Files below API 29 are wrapped in a content Uri. The authority must match a
                // FileProvider declared for the app, and the file must lie under its configured
                // paths, or getUriForFile throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(this, "evtevan.whatsweb.whatsscanweb.whatsappwebscanner.provider", new File(imgPath));

            }


        } else{

            share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");

            if (Build.VERSION.SDK_INT >= 29){

                uri  = statusUris.get(pager.getCurrentItem());
            }else {

                String imgPath = statusFiles.get(pager.getCurrentItem()).getFile().getAbsolutePath();
                uri = FileProvider.getUriForFile(this, "evtevan.whatsweb.whatsscanweb.whatsappwebscanner.provider", new File(imgPath));

            }

        }

        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share image"));
    }


    /**
     * Decodes the current image into a Bitmap and hands it to WallpaperManager.
     */
    private void setWallpaper(View view) {


        if (status.equals("res")) {


            try {
                if (Build.VERSION.SDK_INT >= 29){

                    Uri uri  = resUris.get(pager.getCurrentItem());
                    // Opens the content Uri through the ContentResolver; decodeStream reads the
                    // whole image into memory before setBitmap.
                    InputStream stream = getContentResolver().openInputStream(uri);
                    WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeStream(stream));
                    stream.close();
                    Toast.makeText(FullScreenActivity.this, "Wallpaper Set!!!", Toast.LENGTH_SHORT).show();

                }else{

                    // Here the path comes from getPath, whereas share builds it from
                    // getFile().getAbsolutePath().
                    String imgPath = resFiles.get(pager.getCurrentItem()).getPath();
                    WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeFile(imgPath));
                    Toast.makeText(FullScreenActivity.this, "Wallpaper Set!!!", Toast.LENGTH_SHORT).show();

                }
            } catch (IOException e) {
                // An IOException only prints a stack trace, so the user sees no toast for a
                // failure.
                e.printStackTrace();
            }

        } else{

            try {
                if (Build.VERSION.SDK_INT >= 29){

                    Uri uri  = statusUris.get(pager.getCurrentItem());
                    InputStream stream = getContentResolver().openInputStream(uri);
                    WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeStream(stream));
                    stream.close();
                    Toast.makeText(FullScreenActivity.this, "Wallpaper Set!!!", Toast.LENGTH_SHORT).show();

                }else{

                    String imgPath = statusFiles.get(pager.getCurrentItem()).getPath();
                    WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeFile(imgPath));
                    Toast.makeText(FullScreenActivity.this, "Wallpaper Set!!!", Toast.LENGTH_SHORT).show();

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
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

        }else {
            super.onBackPressed();
        }
    }

}
