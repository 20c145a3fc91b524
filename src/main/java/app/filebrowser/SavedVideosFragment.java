/*
 * Shows the .mp4 files in the app's Status Videos folder as a three-column grid, reusing the
 * saved-photos layout and recycler id. onCreateView sets up the views and calls loadSavedVideos,
 * which checks the folder on the UI thread and scans it on a new worker thread. That thread posts
 * back through handler to attach a fresh adapter. On API 29 and up it shows file Uris through
 * SavedVideoAdapter; below that it shows MediaItem objects, each given a thumbnail during the
 * scan, through SavedVideoListAdapter.
 */
package app.filebrowser;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AppUtils;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import app.media.SavedVideoAdapter;
import app.media.SavedVideoListAdapter;

import app.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedVideosFragment extends Fragment {
  /**
   * No-argument Handler, tied to the looper of the thread that constructs the fragment; all view
   * work from the scans is posted through it.
   */
  public Handler handler = new Handler();

  
    public RecyclerView recyclerView;
    public SavedVideoListAdapter fileAdapter;
    
    public SavedVideoAdapter uriAdapter;
    public TextView noFilesText;
    
    public List<MediaItem> files = new ArrayList<>();
    public List<Uri> uris = new ArrayList<>();

    
    public final void loadSavedVideos() {
        File folder = new File(AppUtils.WHATSWEB_FOLDER + "Status Videos/");
      // Both API branches check the same folder and differ only in item type and adapter.
      if (Build.VERSION.SDK_INT >= 29) {
            if (folder.exists()) {
                noFilesText.setVisibility(View.GONE);
                new Thread(() -> loadVideoUris(folder)).start();
            } else {
                Toast.makeText(getActivity(), "Directory doest not exists", Toast.LENGTH_SHORT).show();
                noFilesText.setVisibility(View.VISIBLE);
            }
        } else {
            if (folder.exists()) {
                noFilesText.setVisibility(View.GONE);
                new Thread(() -> loadVideoFiles(folder)).start();
            } else {
                Toast.makeText(getActivity(), "Directory doest not exists", Toast.LENGTH_SHORT).show();
                noFilesText.setVisibility(View.VISIBLE);
            }
        }
    }

    
    private void loadVideoUris(File file) {
        File[] listFiles = file.listFiles();
        uris.clear();
        // listFiles gives null when the path cannot be listed; null or empty posts a toast and
        // leaves any attached adapter as it was.
        if (listFiles == null || listFiles.length <= 0) {
            handler.post(() -> showNoUriFilesToast());
            return;
        }
        // Sorting compares pathnames as text, so clip10.mp4 comes before clip2.mp4.
        Arrays.sort(listFiles);
        for (File file2 : listFiles) {
            // Matching is case-sensitive, so .MP4 names are skipped.
            if (file2.getName().endsWith(".mp4")) {
                Log.e("listv", "" + file2);
                uris.add(Uri.fromFile(file2));
                // savedVideoUris points at this same list, which the next load clears in place.
                AppUtils.savedVideoUris = uris;
            }
        }
        handler.post(() -> bindUriAdapter());
    }

    private void showNoUriFilesToast() {
        Toast.makeText(getActivity(), getResources().getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
    }

    private void bindUriAdapter() {
        uriAdapter = new SavedVideoAdapter(uris);
        recyclerView.setAdapter(uriAdapter);
        uriAdapter.notifyDataSetChanged();
    }


    private void loadVideoFiles(File file) {
    	File[] listFiles = file.listFiles();
        // Cleared in place, so any AppUtils field that was given this list by an earlier scan
        // empties too.
        files.clear();
        if (listFiles == null || listFiles.length <= 0) {
            handler.post(this::showNoFilesToast);
            return;
        }
        Arrays.sort(listFiles);
        for (File file2 : listFiles) {
            MediaItem statusItem = new MediaItem(file2, file2.getName(), file2.getAbsolutePath());
            if (file2.getName().endsWith(".mp4")) {
                Log.e("listv", "" + file2);
                // Thumbnails are decoded here on the worker thread, one per video, before the bind
                // is posted, so a large folder delays the grid.
                statusItem.setThumbnail(createThumbnail(statusItem));
                files.add(statusItem);
                AppUtils.savedVideoStatuses = files;
            }
        }
        handler.post(this::bindFileAdapter);
    }

    private void bindFileAdapter() {
        fileAdapter = new SavedVideoListAdapter(files);
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.notifyDataSetChanged();
    }
    private void showNoFilesToast() {
        Toast.makeText(getActivity(), getResources().getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
    }

    
    /**
     * Decodes a micro-sized frame from the file path; ThumbnailUtils returns null when no frame
     * can be read, so items may carry a null thumbnail.
     */
    public final Bitmap createThumbnail(MediaItem statusItem) {
        return ThumbnailUtils.createVideoThumbnail(statusItem.getFile().getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.savedfragmentphoto, container, false);

        recyclerView = mRoot.findViewById(R.id.savedphotorecycle);
        noFilesText = mRoot.findViewById(R.id.no_files_found);
        // Sets an empty VM policy, disabling all StrictMode VM checks for the whole process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
           recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Called last, after the recycler has its layout manager, since the scan's posted bind
        // sets its adapter.
        loadSavedVideos();
        return mRoot;
    }
}
