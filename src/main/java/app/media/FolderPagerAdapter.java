/*
 * Supplies the pages of a fragment pager that lists a folder's files. In "nondefault" mode it
 * shows one page titled after the folder, otherwise two pages. Each page is a FileListFragment
 * built from the "image" type and the adapter's path.
 */
package app.media;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.filebrowser.FileListFragment;

public class FolderPagerAdapter extends FragmentStatePagerAdapter {

    public String mode;
    public String path;

    public FolderPagerAdapter(FragmentManager fm, String mode, String path) {
        super(fm);
        this.mode = mode;
        this.path = path;
    }

    @Override
    public int getCount() {
        return mode.equals("nondefault") ? 1 : 2; // Return 1 page for "nondefault", 2 otherwise
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mode.equals("nondefault")) {
            // Extract the folder title from the path for a single-folder view
            String folder = path.substring(path.indexOf("a/") + 2);
            // Keeps the text after the first "a/" and drops the nine-character prefix tested here.
            // If "a/" is absent, indexOf gives -1 and the title starts at index 1 of the path.
            return folder.startsWith("WhatsApp ") ? folder.substring(9) : folder;
        }
        switch (position) {
            // In two-page mode only the first page gets a title.
            case 0: return " Files";
            default: return "";
        }
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        switch (mode) {
            case "Profile":
                return FileListFragment.newInstance("image" ,path);
            default:
                return FileListFragment.newInstance("image" , path);
        }
    }
}
