/*
 * Shows WhatsApp status videos in a three-column grid with pull-to-refresh. loadVideos chooses a
 * source: on API 29 and up, the document tree whose uri sits in shared preferences; otherwise the
 * primary status folder from AppUtils, or failing that the alternate one. Each source is scanned
 * on a new worker thread. The folder scans keep items that MediaItem reports as video and make a
 * thumbnail for each; the tree scan keeps .mp4 document uris. Results go to AppUtils and, through
 * handler, to a freshly built adapter, after which the progress bar hides and the refresh spinner
 * stops.
 */
package app.filebrowser;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AppUtils;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.RecentStatusAdapter;
import app.media.VideoThumbnailAdapter;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

import app.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class StatusVideosFragment extends Fragment {

  
    /**
     * Built with no looper argument, so it posts to the looper of the constructing thread, unlike
     * the explicit main looper in StatusPhotosFragment.
     */
    public Handler handler = new Handler();

    
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public List<MediaItem> files = new ArrayList<>();
    public List<Uri> uris = new ArrayList<>();
    public RecyclerRefreshLayout refreshLayout;
    
   
    public RecentStatusAdapter fileAdapter;
    public VideoThumbnailAdapter uriAdapter;
    
    public ProgressBar progressBar;
    public TextView noFilesText;

    
    /**
     * Order of checks: API level, then primary folder, then alternate folder. Only the last case
     * reports a missing directory.
     */
    public final void loadVideos() {
       if (Build.VERSION.SDK_INT >= 29) {
           // Android 10+ reads statuses through the stored document tree uri
                noFilesText.setVisibility(View.GONE);
                // The load runs on a worker thread and hands the views back through handler.
                new Thread(this::loadVideoUris).start();
        } else if (AppUtils.whatsAppStatusFolder.exists()) {
            noFilesText.setVisibility(View.GONE);
            new Thread(this::loadVideoFiles).start();
        } else if (AppUtils.whatsAppStatusFolderAlt.exists()) {
            noFilesText.setVisibility(View.GONE);
            
            // Inline twin of loadVideoFiles for the alternate folder; a change to one scan needs
            // the same change in the other.
            new Thread(new Runnable() {
                public void run() {
                    File[] listFiles = AppUtils.whatsAppStatusFolderAlt.listFiles();
                    // Assigned a new list, so an adapter bound earlier keeps its old items until
                    // the posted bind replaces it.
                    files = new ArrayList<>();
                    if (listFiles == null || listFiles.length <= 0) {
                        handler.post(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), getString(R.string.no_statues_found), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Arrays.sort(listFiles);
                        for (File file : listFiles) {
                            MediaItem existingStatusItem = new MediaItem(file, file.getName(), file.getAbsolutePath());
                            if (existingStatusItem.isVideo()) {
                                files.add(existingStatusItem);
                                // The thumbnail is decoded on this worker thread before the bind
                                // is posted, so large folders delay the grid.
                                existingStatusItem.setThumbnail(createThumbnail(existingStatusItem));
                                // Reassigned only once a video is found; an empty scan leaves
                                // videoStatuses on the earlier list.
                                AppUtils.videoStatuses = files;
                            }
                        }
                        handler.post(new Runnable() {
                            // Same steps as bindFileAdapter, kept inside the anonymous Runnable.
                            private void bindAdapter() {
                                fileAdapter = new RecentStatusAdapter(files,emptyLayout);
                                recyclerView.setAdapter(fileAdapter);
                                fileAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
                            }

                            public void run() {
                                bindAdapter();
                            }
                        });
                    }
                    // Posted after the bind or toast, so the refresh spinner stops once they ran.
                    handler.post(() -> refreshLayout.setRefreshing(false));
                }
            }).start();
        } else {
            Toast.makeText(getActivity(), getString(R.string.Whatsapp_Directory_Not_Found), Toast.LENGTH_SHORT).show();
            noFilesText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }
    }

    
    private void loadVideoFiles() {
        File[] listFiles = AppUtils.whatsAppStatusFolder.listFiles();
        files = new ArrayList<>();
        if (listFiles == null || listFiles.length <= 0) {
            handler.post(this::showNoFilesToast);
        } else {
            Arrays.sort(listFiles);
            for (File file : listFiles) {
                MediaItem existingStatusItem = new MediaItem(file, file.getName(), file.getAbsolutePath());
                // No isHidden filter here, unlike the image scans; MediaItem alone decides what
                // counts as a video.
                if (existingStatusItem.isVideo()) {
                    files.add(existingStatusItem);
                    existingStatusItem.setThumbnail(createThumbnail(existingStatusItem));
                    AppUtils.videoStatuses = files;
                }
            }
            handler.post(this::bindFileAdapter);
        }
        // Runs on both branches, after the bind or the toast.
        handler.post(() -> refreshLayout.setRefreshing(false));
    }

    
    private void loadVideoUris() {
        // The tree uri comes from the whatsapp_status_permission preferences under the key uri,
        // with the string no as the fallback.
        DocumentFile[] listFiles = DocumentFile.fromTreeUri(requireContext(), Uri.parse(requireContext().getSharedPreferences("whatsapp_status_permission", Context.MODE_PRIVATE).getString("uri", "no"))).listFiles();
        uris = new ArrayList<>();
        // Refilled in step with uris, so the same index in both names the same document.
        AppUtils.videoDocuments.clear();

        // No sort here, so items keep the provider's order, unlike the folder scans.
        for (DocumentFile documentFile : listFiles) {
            // Only names ending in ".mp4" count. requireNonNull throws if getName() returns null.
            if (documentFile.isFile() && Objects.requireNonNull(documentFile.getName()).endsWith(".mp4")) {
                AppUtils.videoDocuments.add(documentFile);
                uris.add(documentFile.getUri());
                // videoUris shares uris itself until the next refresh makes a new list.
                AppUtils.videoUris = uris;
                Log.d("StatusVideoURL", String.valueOf(documentFile.getUri()));
            }
        }
        // Posted even if nothing matched, so an empty tree gives an empty grid and no toast.
        handler.post(this::bindUriAdapter);
        handler.post(() -> refreshLayout.setRefreshing(false));
    }

    private void showNoFilesToast() {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), getString(R.string.no_statues_found), Toast.LENGTH_SHORT).show();
    }

     /**
      * Uri branch: no thumbnails are made for it; the adapter gets only the uris.
      */
     private void bindUriAdapter() {
        uriAdapter = new VideoThumbnailAdapter(uris, emptyLayout);
        recyclerView.setAdapter(uriAdapter);
        uriAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

     private void bindFileAdapter() {
        fileAdapter = new RecentStatusAdapter(files, emptyLayout);
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Decodes a micro-sized frame from the file path; ThumbnailUtils returns null when the video
     * cannot be read, so items may hold a null thumbnail.
     */
    public final Bitmap createThumbnail(MediaItem statusItem) {
        return ThumbnailUtils.createVideoThumbnail(statusItem.getFile().getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
    }

    /**
     * Swipe-to-refresh callback; it reruns the whole load, replacing the lists and the adapter.
     */
    private void refreshVideos() {
        loadVideos();
    }
  
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragmentvideo, viewGroup, false);
        recyclerView = inflate.findViewById(R.id.videorecycle);
        noFilesText = inflate.findViewById(R.id.no_files_found);
        progressBar = inflate.findViewById(R.id.prgressBarvideo);
        refreshLayout = inflate.findViewById(R.id.swipeRefreshLayoutvideo);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
         refreshLayout.setAnimateToRefreshDuration(2);
        refreshLayout.setOnRefreshListener(this::refreshVideos);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Called after the refresh layout, progress bar and layout manager are set, since every
        // branch touches them.
        loadVideos();
        return inflate;
    }
}
