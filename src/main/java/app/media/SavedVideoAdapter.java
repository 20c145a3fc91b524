/*
 * Shows saved videos from a list of Uris, taking a thumbnail from AppUtils.getVideoFrame for
 * ".mp4" paths and loading any other Uri with Picasso, and opens FullScreenVideoActivity for the
 * tapped entry. The context comes from the parent in onCreateViewHolder and is used both by
 * getVideoFrame and by the click handler.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.ThumbnailViewHolder;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.AppUtils;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.FullScreenVideoActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class SavedVideoAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    public Context context;
    public List<Uri> uris;

    public SavedVideoAdapter(List<Uri> uris) {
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

        // The suffix test is case-sensitive, so ".MP4" paths go to Picasso.
        if (uris.get(position).getPath().endsWith(".mp4")) {
            // A new AppUtils is created on every bind to call getVideoFrame with the captured
            // context.
            Bitmap bitmap = new AppUtils().getVideoFrame(context, uris.get(position));
            holder.thumbnailView.setImageBitmap(bitmap);
        } else {

            Picasso.get().load(uris.get(position)).into(holder.thumbnailView);
        }
        holder.thumbnailView.setOnClickListener(v -> openFullScreen(position, v));
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    // Opens the full screen view
    private void openFullScreen(int position, View v) {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra("id", position);
        // Sends the list index as "id" and "save" under "video", the same extras that
        // SavedVideoListAdapter sends.
        intent.putExtra("video", "save");
        context.startActivity(intent);
    }
}
