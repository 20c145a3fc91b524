/*
 * Caches the thumbnail ImageView of a grid cell so adapters can bind images without searching the
 * view again.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the item_status and item_saved_files grid cells.
 */
public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnailView;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);
        thumbnailView = itemView.findViewById(R.id.thumbnail);
    }
}
