/*
 * Shows WhatsApp status images in a three-column grid with pull-to-refresh. loadImages picks a
 * source: on API 29 and up, a document tree whose uri is kept in shared preferences; otherwise,
 * whichever of the two AppUtils status folders exists first. Each source is scanned on a new
 * worker thread that builds a fresh list and publishes it to AppUtils. The thread then posts to
 * the main-looper handler to attach a new adapter, hide the progress bar and stop the refresh
 * spinner. onCreateView and the refresh listener both start this same load.
 */
package app.filebrowser;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AppUtils;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.StatusImageAdapter;
import app.media.StatusListAdapter;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

import app.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class StatusPhotosFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Bound to the main looper explicitly, so posts land on the UI thread whichever thread builds
     * the fragment.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public RecyclerRefreshLayout refreshLayout;

    public List<MediaItem> files = new ArrayList<>();
    public List<Uri> uris = new ArrayList<>();
    public RelativeLayout emptyLayout;
    
    public ProgressBar progressBar;
    public TextView noFilesText;

    public StatusListAdapter fileAdapter;
    public StatusImageAdapter uriAdapter;

    
    /**
     * Checks run in order: API level first, then the primary folder, then the alternate one. The
     * tree branch does no existence check of its own.
     */
    public final void loadImages() {
       if (Build.VERSION.SDK_INT >= 29) {
           // Android 10+ reads statuses through the stored document tree uri
                noFilesText.setVisibility(View.GONE);
                // The load runs on a worker thread and hands the views back through handler.
                new Thread(this::loadStatusUris).start();
        } else if (AppUtils.whatsAppStatusFolder.exists()) {
            noFilesText.setVisibility(View.GONE);
            new Thread(this::loadFilesFromPrimaryDir).start();
        } else if (AppUtils.whatsAppStatusFolderAlt.exists()) {
            noFilesText.setVisibility(View.GONE);
            new Thread(this::loadFilesFromSecondaryDir).start();
        } else {
            Toast.makeText(requireActivity(), getString(R.string.Whatsapp_Directory_Not_Found), Toast.LENGTH_LONG).show();
            noFilesText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }
    }

     private void loadFilesFromPrimaryDir() {
        File[] listFiles = AppUtils.whatsAppStatusFolder.listFiles();
        // A new list rather than clear(), so an adapter bound by an earlier scan keeps its old
        // list until the new bind replaces it.
        files = new ArrayList<>();
        if (listFiles == null || listFiles.length <= 0) {
            // The toast is posted, like setRefreshing(false) below, so both run on the UI thread.
            handler.post(this::showNoImagesMessage);
        } else {
            Arrays.sort(listFiles);
            for (File file : listFiles) {
                // isHidden skips dot-named entries such as .nomedia on Unix-like systems.
                if (!file.isHidden()) {
                    MediaItem existingStatusItem = new MediaItem(file, file.getName(), file.getAbsolutePath());
                    if (!existingStatusItem.isVideo()) {
                        files.add(existingStatusItem);
                        // Only reassigned when at least one image is found, so an empty scan
                        // leaves imageStatuses on the previous list.
                        AppUtils.imageStatuses = files;
                    }
                }
            }
            handler.post(this::bindFileAdapter);
        }
        // Posted in both branches, after the bind or the toast, so the spinner stops even when
        // nothing was found.
        handler.post(() -> refreshLayout.setRefreshing(false));
    }

     /**
      * Same scan as loadFilesFromPrimaryDir, but for the alternate folder; it ends in twin helpers
      * that behave like the primary ones.
      */
     private void loadFilesFromSecondaryDir() {
        File[] listFiles = AppUtils.whatsAppStatusFolderAlt.listFiles();
        files = new ArrayList<>();
        if (listFiles == null || listFiles.length <= 0) {
            handler.post(this::showNoImagesToast);
        } else {
            Arrays.sort(listFiles);
            for (File file : listFiles) {
                if (!file.isHidden()) {
                    MediaItem existingStatusItem = new MediaItem(file, file.getName(), file.getAbsolutePath());
                    if (!existingStatusItem.isVideo()) {
                        files.add(existingStatusItem);
                        AppUtils.imageStatuses = files;
                    }
                }
            }
            handler.post(this::bindFileAdapterOnUi);
        }
        handler.post(() -> refreshLayout.setRefreshing(false));
    }

     private void loadStatusUris() {
        // The tree uri is read from the whatsapp_status_permission preferences under the key uri,
        // falling back to the string no when none was stored.
        DocumentFile[] listFiles = DocumentFile.fromTreeUri(requireContext(), Uri.parse(requireContext().getSharedPreferences("whatsapp_status_permission", Context.MODE_PRIVATE).getString("uri", "no"))).listFiles();
        uris = new ArrayList<>();
        // Cleared in place and refilled in step with uris, so the same index in both refers to the
        // same document.
        AppUtils.imageDocuments.clear();


        // Unlike the folder scans, entries keep the order the provider returns; nothing sorts
        // them.
        for (DocumentFile documentFile : listFiles) {
            // Keeps entries passing isFile() whose name ends in neither ".mp4" nor ".nomedia".
            // requireNonNull throws if getName() returns null.
            if (documentFile.isFile() && !Objects.requireNonNull(documentFile.getName()).endsWith(".mp4") && !documentFile.getName().endsWith(".nomedia")) {
                AppUtils.imageDocuments.add(documentFile);
                uris.add(documentFile.getUri());
                // This is the same list object as uris until the next load makes a new one.
                AppUtils.imageUris = uris;
                Log.d("StatusImageURL", String.valueOf(documentFile.getUri()));
            }
        }
        // Bind and spinner stop are posted even when no image matched, so an empty tree yields an
        // empty grid rather than a toast.
        handler.post(this::bindUriAdapter);
        handler.post(() -> refreshLayout.setRefreshing(false));
    }

    private void showNoImagesMessage() {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), getString(R.string.no_statues_found), Toast.LENGTH_SHORT).show();
    }

    private void bindFileAdapter() {
        Log.e("listimage", "ImageList" + files);
        fileAdapter = new StatusListAdapter(files, emptyLayout);
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }
    private void showNoImagesToast() {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), getString(R.string.no_statues_found), Toast.LENGTH_SHORT).show();
    }

     /**
      * StatusImageAdapter gets the Uri list; the folder paths use StatusListAdapter with MediaItem
      * objects instead.
      */
     private void bindUriAdapter() {
        uriAdapter = new StatusImageAdapter(uris, emptyLayout);
        recyclerView.setAdapter(uriAdapter);
        uriAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

     private void bindFileAdapterOnUi() {
        Log.e("listimage", "ImageList" + files);
        fileAdapter = new StatusListAdapter(files, emptyLayout);
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Swipe-to-refresh entry point; it reruns the full load, which replaces the lists and the
     * adapter.
     */
    private void refreshImages() {
        loadImages();
    }

   
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragmentphoto, viewGroup, false);
        recyclerView = inflate.findViewById(R.id.photorecycle);
        noFilesText = inflate.findViewById(R.id.no_files_found);
        progressBar = inflate.findViewById(R.id.prgressBarImage);
        refreshLayout = inflate.findViewById(R.id.swipeRefreshLayout);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Empties any lists left from an earlier view of this fragment instance before the first
        // load.
        files.clear();
        uris.clear();
        refreshLayout.setAnimateToRefreshDuration(3);
        refreshLayout.setOnRefreshListener(this::refreshImages);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Runs only after the refresh layout and progress bar are found, since any branch of
        // loadImages may touch them.
        loadImages();
        return inflate;
    }
}
