/*
 * Builds the media overview when created: each category card gets its folder (primary if it
 * exists, else secondary), its total bytes from DirUtils and a recursive file count, and the
 * folder list shows the sorted subfolders of whichever Media folder exists. Card clicks arrive
 * through the MenuAdapter callbacks and open TabLayoutActivity with a category and no path; folder
 * clicks open it with "nondefault" and the folder's path. All scanning happens in onCreate, so the
 * figures are those of the moment the screen opened.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MediaPaths;
import app.media.FileArrayAdapter;
import app.media.MenuAdapter;
import app.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import utils.DirUtils;

/**
 * WhatsApp media overview: a card per cleaner category with its folder's size and file count, and
 * below them the folders of WhatsApp's Media folder. Cards and folders open TabLayoutActivity.
 */
public class webinfo extends AppCompatActivity implements MenuAdapter.MenuActionListener {

    /**
     * Kept in the same order as the folder list's rows, so a click position indexes straight into
     * it.
     */
    public List<File> folders = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinfo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("WhatsApp Media");

        List<app.model.MenuItem> items = new ArrayList<>();
        // Card order here is the display order; the adapter reports clicks through the
        // per-category callbacks.
        items.add(menuItem("Images", MediaPaths.imagePrimaryPath, MediaPaths.imageSecondaryPath, R.color.lightblue, R.drawable.images_icc));
        items.add(menuItem("Videos", MediaPaths.videoPrimaryPath, MediaPaths.videoSecondaryPath, R.color.red, R.drawable.video_ic));
        items.add(menuItem("Audios", MediaPaths.audioPrimaryPath, MediaPaths.audioSecondaryPath, R.color.purple, R.drawable.roundaud));
        items.add(menuItem("Documents", MediaPaths.documentPrimaryPath, MediaPaths.documentSecondaryPath, R.color.parrot, R.drawable.rounddoc));
        items.add(menuItem("Gifs", MediaPaths.gifPrimaryPath, MediaPaths.gifSecondaryPath, R.color.orange, R.drawable.videos_ic));
        items.add(menuItem("Wallpapers", MediaPaths.wallpaperPrimaryPath, MediaPaths.wallpaperSecondaryPath, R.color.teal, R.drawable.images_icc));
        items.add(menuItem("Voice Notes", MediaPaths.statusPrimaryPath, MediaPaths.statusSecondaryPath, R.color.pink, R.drawable.roundvoi));
        // Profiles has a single place, so the same path is given as both primary and secondary.
        items.add(menuItem("Profiles", MediaPaths.profilePath, MediaPaths.profilePath, R.color.dgray, R.drawable.images_icc));
        RecyclerView menuGrid = findViewById(R.id.menu_grid);
        menuGrid.setLayoutManager(new GridLayoutManager(this, 2));
        menuGrid.setAdapter(new MenuAdapter(this, items, this));

        // Only one of the two Media folders is listed, the primary one whenever it exists.
        File media = new File(new File(MediaPaths.primaryMedia).exists() ? MediaPaths.primaryMedia : MediaPaths.secondaryMedia);
        // listFiles returns null when the folder is missing or unreadable, leaving the list empty;
        // the filter keeps subfolders only.
        File[] list = media.listFiles(File::isDirectory);
        List<FileItem> rows = new ArrayList<>();
        if (list != null) {
            // File compares by pathname, so folders sort in case-sensitive string order, e.g.
            // "WallPaper" before "WhatsApp Audio".
            Arrays.sort(list);
            for (File folder : list) {
                folders.add(folder);
                rows.add(new FileItem(folder.getName(), R.drawable.folder_ic));
            }
        }
        ListView folderList = findViewById(R.id.folder_list);
        folderList.setAdapter(new FileArrayAdapter(this, R.layout.list, rows));
        folderList.setOnItemClickListener((parent, view, position, id) ->
                openCleaner("nondefault", folders.get(position).getPath()));
    }

    private app.model.MenuItem menuItem(String title, String primaryPath, String secondaryPath, int colorRes, int imageRes) {
        // The exists check decides which folder is measured; when the secondary folder is missing
        // too, the card shows 0 bytes and 0 files.
        File folder = new File(new File(primaryPath).exists() ? primaryPath : secondaryPath);
        // formatShortFileSize renders the byte total as short text in units such as kB or MB.
        return new app.model.MenuItem(title, Formatter.formatShortFileSize(this, DirUtils.getFolderSize(folder)),
                countFiles(folder), colorRes, imageRes);
    }

    private static int countFiles(File folder) {
        int count = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Counts only files, descending into subfolders: a folder with two files and a
                // subfolder holding three gives 5.
                count += file.isDirectory() ? countFiles(file) : 1;
            }
        }
        return count;
    }

    private void openCleaner(String category, String pathname) {
        // Cards send a null pathname; only folder rows send one.
        startActivity(new Intent(this, TabLayoutActivity.class)
                .putExtra("category", category)
                .putExtra("pathname", pathname));
    }

    @Override
    public void onImagesClick() {
        openCleaner("image", null);
    }

    @Override
    public void onVideosClick() {
        openCleaner("video", null);
    }

    @Override
    public void onAudiosClick() {
        openCleaner("audio", null);
    }

    @Override
    public void onDocumentsClick() {
        openCleaner("document", null);
    }

    @Override
    public void onGifsClick() {
        openCleaner("gif", null);
    }

    @Override
    public void onWallpapersClick() {
        openCleaner("wallpaper", null);
    }

    @Override
    public void onVoiceNotesClick() {
        openCleaner("status", null);
    }

    @Override
    public void onProfilesClick() {
        openCleaner("Profile", null);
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
