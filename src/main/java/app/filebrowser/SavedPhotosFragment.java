/*
 * Shows the .jpg files in the app's Status Images folder as a three-column grid. onCreateView sets
 * up the views and calls loadSavedPhotos, which checks the folder on the UI thread and then scans
 * it on a new worker thread. The scan fills a list, publishes it to AppUtils and posts back
 * through handler to attach a fresh adapter. On API 29 and up the items are file Uris shown by
 * SavedFileAdapter; below that they are MediaItem objects shown by SavedImageAdapter.
 */
package app.filebrowser;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AppUtils;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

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

import app.media.SavedFileAdapter;
import app.media.SavedImageAdapter;

import app.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedPhotosFragment extends Fragment {
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; the worker threads use it to get back to the views.
     */
    public Handler handler = new Handler();

  
    public RecyclerView recyclerView;
    public SavedImageAdapter fileAdapter;
    
    public SavedFileAdapter uriAdapter;
    public TextView noFilesText;
    
    public List<MediaItem> files = new ArrayList<>();
    public List<Uri> uris = new ArrayList<>();
    
    
    
    
    public final void loadSavedPhotos() {
        File folder = new File(AppUtils.WHATSWEB_FOLDER + "Status Images/");
      // Both branches check the same folder; only the item type and the adapter change with the
      // API level.
      if (Build.VERSION.SDK_INT >= 29) {
            if (folder.exists()) {
                noFilesText.setVisibility(View.GONE);
                new Thread(() -> loadUris(folder)).start();
            } else {
                Toast.makeText(getActivity(), "Directory doest not exists", Toast.LENGTH_SHORT).show();
                noFilesText.setVisibility(View.VISIBLE);
            }
        } else {
            if (folder.exists()) {
                noFilesText.setVisibility(View.GONE);
                new Thread(() -> loadFiles(folder)).start();
            } else {
                Toast.makeText(getActivity(), "Directory doest not exists", Toast.LENGTH_SHORT).show();
                noFilesText.setVisibility(View.VISIBLE);
            }
        }
    }

    
    private void loadUris(File file) {
        File[] listFiles = file.listFiles();
        uris.clear();
        // listFiles returns null when the path cannot be listed as a directory; null and empty
        // both end with a toast and no new adapter.
        if (listFiles == null || listFiles.length <= 0) {
            handler.post(() -> showNoUriFilesToast());
            return;
        }
        // File ordering compares pathnames as text, so clip10.jpg sorts before clip2.jpg.
        Arrays.sort(listFiles);
        for (File file2 : listFiles) {
            // The suffix match is case-sensitive, so names ending in .JPG or .jpeg are skipped.
            if (file2.getName().endsWith(".jpg")) {
                Log.e("listv", "" + file2);
                uris.add(Uri.fromFile(file2));
                AppUtils.savedImageUris = uris;
            }
        }
        // The adapter is built and attached inside the posted task, on the handler's thread rather
        // than on this worker.
        handler.post(() -> bindUriAdapter());
    }

    private void showNoUriFilesToast() {
        Toast.makeText(getActivity(), getResources().getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
    }

    private void bindUriAdapter() {
        uriAdapter = new SavedFileAdapter(uris);
        recyclerView.setAdapter(uriAdapter);
        uriAdapter.notifyDataSetChanged();
    }


    private void loadFiles(File file) {
      File[] listFiles = file.listFiles();
        files.clear();
        if (listFiles == null || listFiles.length <= 0) {
            handler.post(this::showNoFilesToast);
            return;
        }
        Arrays.sort(listFiles);
        for (File file2 : listFiles) {
            MediaItem statusItem = new MediaItem(file2, file2.getName(), file2.getAbsolutePath());
            if (file2.getName().endsWith(".jpg")) {
                Log.e("listv", "" + file2);
                files.add(statusItem);
                AppUtils.savedImageStatuses = files;
            }
        }
        handler.post(this::bindFileAdapter);
    }

    private void bindFileAdapter() {
        fileAdapter = new SavedImageAdapter(files);
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.notifyDataSetChanged();
    }
    private void showNoFilesToast() {
        Toast.makeText(getActivity(), getResources().getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.savedfragmentphoto, container, false);
        recyclerView = mRoot.findViewById(R.id.savedphotorecycle);
        noFilesText = mRoot.findViewById(R.id.no_files_found);
        // Installs an empty VM policy, which turns off every StrictMode VM check for the whole
        // process, not just for this fragment.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
         recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Runs after the recycler and its layout manager are set, since loadSavedPhotos touches
        // noFilesText and the posted bind sets the recycler's adapter.
        loadSavedPhotos();

        return mRoot;
    }
}
