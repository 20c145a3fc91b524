/*
 * Shows saved images from MediaItem entries, with each thumbnail set directly or loaded by
 * Picasso, and opens FullScreenActivity for the tapped one. The item list is held by reference,
 * and the context comes from the parent view each time a holder is created.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.ThumbnailViewHolder;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.FullScreenActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.model.MediaItem;

/**
 * Saved image grid. A bitmap already held by the MediaItem is used first; otherwise the item's
 * path goes to the Picasso call chain.
 */
public class SavedImageAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    public Context context;
    public List<MediaItem> items;

    public SavedImageAdapter(List<MediaItem> items) {
        this.items = items;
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

        MediaItem item = items.get(position);
        if (item.hasBitmap()) {
            // A held bitmap is shown at once, so this branch does no loading.
            holder.thumbnailView.setImageBitmap(item.getBitmap());
        } else {
            Picasso.get().load(item.getPath()).into(holder.thumbnailView);
        }

        // The position is captured at bind time; a tap sends it as "id" together with "save" under
        // "status", matching SavedFileAdapter.
        holder.thumbnailView.setOnClickListener(v -> openFullScreen(position, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Opens the full screen view
    private void openFullScreen(int position, View v) {
        Intent intent = new Intent(context, FullScreenActivity.class);
        intent.putExtra("id", position);
        intent.putExtra("status", "save");
        context.startActivity(intent);
    }
}
