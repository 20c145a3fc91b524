/*
 * Shows saved videos from MediaItem entries and opens FullScreenVideoActivity for the tapped one.
 * The thumbnail logic is the same as in SavedImageAdapter; only the activity started and the
 * extras sent differ. The context used to start that activity is the parent's, captured in
 * onCreateViewHolder.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.ThumbnailViewHolder;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.FullScreenVideoActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.model.MediaItem;

import androidx.annotation.NonNull;

/**
 * Saved video grid. It prefers a bitmap held by the MediaItem and otherwise passes the item's path
 * to the Picasso call chain.
 */
public class SavedVideoListAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    public Context context;
    /**
     * Held by reference; getItemCount reads its size directly, so the owner must notify the
     * adapter after changing it.
     */
    public List<MediaItem> items;

    public SavedVideoListAdapter(List<MediaItem> items) {
        this.items = items;
    }

    /**
     * A holder is returned on every call; attachToRoot is false so that RecyclerView can attach
     * the row itself.
     */
    @NonNull
    @Override
    public ThumbnailViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ThumbnailViewHolder(
                LayoutInflater.from(context).
                        inflate(R.layout.item_saved_files, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, final int position) {

        MediaItem item = items.get(position);
        if (item.hasBitmap()) {
            holder.thumbnailView.setImageBitmap(item.getBitmap());
        } else {
            Picasso.get().load(item.getPath()).into(holder.thumbnailView);
        }

        // The listener keeps the position from this bind; a tap sends it as "id" together with
        // "save" under "video", as SavedVideoAdapter does.
        holder.thumbnailView.setOnClickListener(v -> openFullScreen(position, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Opens the full screen view
    private void openFullScreen(int position, View v) {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra("id", position);
        intent.putExtra("video", "save");
        context.startActivity(intent);
    }
}
