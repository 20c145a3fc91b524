package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import app.core.InAppBillingListener;

import app.billing.PurchaseInfo;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AdmobAdsManager;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AppUtils;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.FileListAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.model.CodeFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Lists the saved ".png" codes from AppUtils.CODES_FOLDER in a one-column grid.
 */
public class history extends AppCompatActivity {
    public List<CodeFile> codeFiles = new ArrayList<>();
    public FileListAdapter codesAdapter;
    public RecyclerView historyList;
    public TextView noFilesText;
    /**
     * The Handler is created with the activity on the main thread, so posts from the loader thread
     * run on the UI thread.
     */
    public Handler uiHandler = new Handler();
    public AdView adView;
    public InAppBillingListener billingManager = new InAppBillingListener(this);
    public AdmobAdsManager adManager = new AdmobAdsManager(this);
    public InterstitialAd interstitialAd;
    public PurchaseInfo purchaseState;
    public boolean removeAdsPurchased;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// for back button on tool bar

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("History");

        historyList = findViewById(R.id.history);// recyclerview that shows the saved codes


        noFilesText = findViewById(R.id.no_files_found);
// reset the VM policy to an empty one
        StrictMode.VmPolicy.Builder builder = new
                StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // set up recyclerview as a single-column grid
        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        // noFilesText has to be looked up before this call, because refreshHistory sets its
        // visibility.
        refreshHistory();  // to get list of saved codes

        billingManager.initBilling();
        purchaseState = billingManager.getBilling();
        removeAdsPurchased = purchaseState.isPurchased("product_remove_ads");

        if (removeAdsPurchased) {
            adView = (AdView) findViewById(R.id.adView);

            adView.setVisibility(View.GONE);
        } else {

            // admob
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
    }

    /**
     * This runs on a background thread and hands UI work back through uiHandler. Arrays.sort
     * orders the files by path. Equal-length names sort by time, but "_1000_.png" sorts before
     * "_999_.png". If the folder holds files but none end in ".png", the adapter gets an empty
     * list and the no-files text is shown too.
     */
    private void loadCodeFiles(File sourceFile) {
        // Getting all the files from the codes folder
        File[] list = sourceFile.listFiles();
        codeFiles.clear();
        if (list != null && list.length > 0) {
            Arrays.sort(list);

            for (File file : list) {
                CodeFile codeFile = new CodeFile(file, file.getName(), file.getAbsolutePath());
                if (file.getName().endsWith(".png")) {
                    Log.e("listv",""+file);
                    codeFiles.add(codeFile);
                    // AppUtils.codeFiles is pointed at the same list object, not a copy, so it
                    // sees later clears too.
                    AppUtils.codeFiles= codeFiles;
                }
            }
            uiHandler.post(this::setupAdapter);
            if (codeFiles.isEmpty()) uiHandler.post(this::showEmptyState);
        } else {
            uiHandler.post(this::showEmptyState);
        }
    }

    private void setupAdapter() {
        //Setting adapter to show the list
           codesAdapter = new FileListAdapter(getApplicationContext(),codeFiles);

        historyList.setAdapter(codesAdapter);
        codesAdapter.notifyDataSetChanged();// refresh the adapter
    }

    private void showEmptyState() {
        noFilesText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A missing folder shows the no-files text at once and starts no thread. An existing folder
     * hides it first, and loadCodeFiles may show it again when the folder is empty.
     */
    public final void refreshHistory() {
        File sourceFile = new File(AppUtils.CODES_FOLDER);

        if (sourceFile.exists()) {
            noFilesText.setVisibility(View.GONE);
            new Thread(() -> loadCodeFiles(sourceFile)).start();
        } else {
            noFilesText.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onBackPressed() {
        adManager.loadInterstitialAd();
        interstitialAd = adManager.getInterstitialAd();
        // When an interstitial is shown, the screen closes only from its dismissal callback.
        // Otherwise back behaves as usual.
        if (interstitialAd != null && !removeAdsPurchased) {// show the interstitial unless ads were removed
            interstitialAd.show(this);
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
}
