/*
 * Shows recent status entries as thumbnails taken from bitmaps already held by each MediaItem, and
 * opens FullScreenVideoActivity for the tapped one. The context is taken from the parent in
 * onCreateViewHolder, which RecyclerView calls before it binds that holder, so the context is set
 * by the time any click can start an activity.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.ThumbnailViewHolder;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.FullScreenVideoActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.MediaItem;

public class RecentStatusAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    public Context context;
    public List<MediaItem> statuses;
    public RelativeLayout layout;

    public RecentStatusAdapter(List<MediaItem> statuses, RelativeLayout layout) {
        this.statuses = statuses;
        this.layout = layout;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ThumbnailViewHolder(
                LayoutInflater.from(context).
                        inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, final int position) {

        Bitmap bitmap = statuses.get(position).getBitmap();
        holder.thumbnailView.setImageBitmap(bitmap);
        // The bound position is captured in the listener, so a tap sends the index the row had
        // when it was last bound.
        holder.thumbnailView.setOnClickListener(v -> openFullScreen(position, v));

    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    private void openFullScreen(int position, View v) {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        // The activity receives the list index as "id" and the marker "video" under the key
        // "video", the same pair that VideoThumbnailAdapter sends.
        intent.putExtra("id", position);
        intent.putExtra("video", "video");
        context.startActivity(intent);
    }
}
