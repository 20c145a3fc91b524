/*
 * Gives a ViewPager the FileListFragment pages of one cleaner category, choosing the category's
 * folder once when the adapter is built.
 */
package app.media;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.filebrowser.FileListFragment;

import java.io.File;

/**
 * Pages of one cleaner category. The folder is the primary path when it exists, else the
 * secondary one. A category has a Received page (the folder, whose Sent subfolder the scan skips)
 * and a Sent page; "nondefault" has one page titled with the folder's name.
 */
public class MediaPagerAdapter extends FragmentStatePagerAdapter {

    public String category;
    public String folder;

    public MediaPagerAdapter(FragmentManager fm, String category, String primaryPath, String secondaryPath) {
        super(fm);
        this.category = category;
        // The exists check runs only here, so a primary folder created later is not picked up by
        // this adapter.
        this.folder = new File(primaryPath).exists() ? primaryPath : secondaryPath;
    }

    @Override
    public int getCount() {
        return category.equals("nondefault") ? 1 : 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (category.equals("nondefault")) {
            return new File(folder).getName();
        }
        return position == 0 ? "Received" : "Sent";
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 appends "/Sent", e.g. ".../WhatsApp Images/Sent"; for "nondefault" getCount
        // is 1, so only the folder itself is ever shown.
        return FileListFragment.newInstance(category, position == 0 ? folder : folder + "/Sent");
    }
}
