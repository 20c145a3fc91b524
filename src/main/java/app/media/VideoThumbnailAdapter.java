/*
 * Shows status videos from a list of Uris, taking each thumbnail from AppUtils.getVideoFrame on
 * every bind, and opens FullScreenVideoActivity for the tapped one. The context comes from the
 * parent in onCreateViewHolder and serves both the frame call and the intent.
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
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class VideoThumbnailAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    public Context context;
    public List<Uri> uris;
    public RelativeLayout layout;

    public VideoThumbnailAdapter(List<Uri> uris, RelativeLayout layout) {
        this.uris = uris;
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

        // The frame is fetched again each time a row is bound, including when a recycled row
        // scrolls back into view, because the adapter keeps no cache.
        Bitmap bitmap = new AppUtils().getVideoFrame(context, uris.get(position));
        holder.thumbnailView.setImageBitmap(bitmap);
        holder.thumbnailView.setOnClickListener(v -> openFullScreen(position, v));

    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    private void openFullScreen(int position, View v) {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra("id", position);
        // Sends the list index as "id" and "video" under "video", the same extras that
        // RecentStatusAdapter sends, in place of the "save" marker used by the saved-video
        // adapters.
        intent.putExtra("video", "video");
        context.startActivity(intent);
    }
}
