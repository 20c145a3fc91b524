/*
 * Screen for saved statuses: it first checks that WhatsApp is installed, then builds a two-tab
 * pager of SavedPhotosFragment and SavedVideosFragment through photos.PhotosPagerAdapter and links
 * a button to the photos screen.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.filebrowser.SavedPhotosFragment;
import app.filebrowser.SavedVideosFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

/**
 * Status saver: the saved status photos and videos under two tabs, and a button to the recent
 * statuses. Without WhatsApp installed it hands over to Noapp.
 */
public class status extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; the activity
            // then starts Noapp, finishes and returns before any layout is set, so none of the
            // views below are looked up.
            getPackageManager().getPackageInfo("com.whatsapp", 0);
        } catch (PackageManager.NameNotFoundException e) {
            startActivity(new Intent(this, Noapp.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_status);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so the toolbar_title view carries the screen name.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Status Saver");

        ViewPager viewPager = findViewById(R.id.viewpager);
        // Pages appear in the order added: index 0 is Saved Photos, index 1 Saved Videos.
        photos.PhotosPagerAdapter adapter = new photos.PhotosPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SavedPhotosFragment(), "Saved Photos");
        adapter.addFragment(new SavedVideosFragment(), "Saved Videos");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tabs are created from the pager's adapter and kept in step with page swipes.
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.recent_statuses).setOnClickListener(v -> startActivity(new Intent(this, photos.class)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up in the toolbar behaves like Back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
