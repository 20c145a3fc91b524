/*
 * Shows WhatsApp status photos and videos on two swipeable tabs, with a banner that is loaded, or
 * hidden when ads were removed. onCreate links the TabLayout to the ViewPager and fills a
 * PhotosPagerAdapter with the two fragments and their titles. It then sets that adapter on the
 * pager, so the tabs take the titles Photos and Videos. It finishes by drawing thin white dividers
 * between the tab cells.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import app.core.InAppBillingListener;

import app.billing.PurchaseInfo;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import app.filebrowser.StatusPhotosFragment;
import app.filebrowser.StatusVideosFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class photos extends AppCompatActivity {
    public AdView adView;
    public ViewPager viewPager;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public InAppBillingListener billingManager = new InAppBillingListener(this);
    public boolean removeAdsPurchased;
    public PurchaseInfo purchaseState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photos);
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // so we can display the android back button in the actionbar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Active WhatsApp Statuses");


        // give the TabLayout the ViewPager
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);
        // Linked before the adapter is set; TabLayout picks up the adapter when the pager gets it
        // and builds the tabs from its page titles.
        tabLayout.setupWithViewPager(viewPager);


        // Create an adapter that knows which fragment should be shown on each page.
        PhotosPagerAdapter adapter = new PhotosPagerAdapter(getSupportFragmentManager());
        // The order of the calls sets the page index: Photos is position 0 and Videos is position
        // 1.
        adapter.addFragment(new StatusPhotosFragment(), "Photos");
        adapter.addFragment(new StatusVideosFragment(), "Videos");


        // Set the adapter onto the view pager
        viewPager.setAdapter(adapter);


        billingManager.initBilling();
        purchaseState = billingManager.getBilling();
        // The purchase is read once here and decides only whether the banner loads or is hidden.
        removeAdsPurchased = purchaseState.isPurchased("product_remove_ads");


        if (!removeAdsPurchased) {
            // admob
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {

            adView = (AdView) findViewById(R.id.adView);
            // The banner view is kept but hidden, so no ad request is made.
            adView.setVisibility(View.GONE);

        }

        // The first child of the TabLayout is taken to be its tab strip; if it is not a
        // LinearLayout, no dividers are drawn.
        View tabStrip = this.tabLayout.getChildAt(0);
        if (tabStrip instanceof LinearLayout) {
            LinearLayout viewGroup = (LinearLayout) tabStrip;
            // The MIDDLE mode draws dividers only between tabs, so two tabs get exactly one
            // divider.
            viewGroup.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(this.getResources().getColor(R.color.white));
            // Its intrinsic width of 3 px becomes the divider's width in this horizontal strip.
            drawable.setSize(3, 1);
            // Insets the divider by 10 px at the top and the bottom.
            viewGroup.setDividerPadding(10);
            viewGroup.setDividerDrawable(drawable);
        }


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
     * getCount() returns the page count, getPageTitle(position) returns the title, and getItem(position) returns the
     * fragment, all by list index. A position past the end throws IndexOutOfBoundsException.
     */
    public static class PhotosPagerAdapter extends FragmentPagerAdapter {
        /**
         * This list and titles are parallel lists: index i of one matches index i of the other,
         * and addFragment keeps them the same length.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public PhotosPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Appends to both lists together, so the new page's position equals the number of pages
         * before the call.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
