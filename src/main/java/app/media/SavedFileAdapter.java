/*
 * Shows saved files from a list of Uris, building each thumbnail either from a frame of the video
 * or through Picasso, and opens FullScreenActivity for the tapped entry. The context is captured
 * in onCreateViewHolder and reused by both the frame extractor and the click handler.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.ThumbnailViewHolder;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.FullScreenActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

/**
 * Saved-files grid. Paths ending in ".mp4" get a frame grabbed from the video; every other Uri
 * goes to the Picasso call chain.
 */
public class SavedFileAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    public Context context;
    public List<Uri> uris;

    public SavedFileAdapter(List<Uri> uris) {
        this.uris = uris;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ThumbnailViewHolder(
                LayoutInflater.from(context).
                        inflate(R.layout.item_saved_files, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, final int position) {

        // The suffix test is case-sensitive, so a path ending in ".MP4" takes the Picasso branch.
        if (uris.get(position).getPath().endsWith(".mp4")) {
            MediaMetadataRetriever mMMR = null;
            Bitmap mBitmap = null;
            try {
                mMMR = new MediaMetadataRetriever();
                mMMR.setDataSource(context, uris.get(position));
                // The time is given in microseconds, so 1000 means 1 ms into the video;
                // OPTION_CLOSEST_SYNC takes the sync frame nearest to that time.
                mBitmap = mMMR.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (mMMR != null) {
                    try {
                        // release frees the retriever whether or not extraction worked; it is
                        // declared to throw IOException, which is why it needs its own catch.
                        mMMR.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            holder.thumbnailView.setImageBitmap(mBitmap);
        } else {
            Picasso.get().load(uris.get(position))
                    .into(holder.thumbnailView);
        }
        holder.thumbnailView.setOnClickListener(v -> openFullScreen(position, v));
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    // Opens the full screen view
    private void openFullScreen(int position, View v) {

        Intent intent = new Intent(context, FullScreenActivity.class);
        intent.putExtra("id", position);
        // Sends the list index as "id" and "save" under "status", the same extras that
        // SavedImageAdapter sends.
        intent.putExtra("status", "save");
        context.startActivity(intent);
    }
}
