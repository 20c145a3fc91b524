/*
 * Shows status images from a list of Uris and opens FullScreenActivity for the tapped one. Rows
 * use the item_status layout and ThumbnailViewHolder, and the context is taken from the parent
 * each time a holder is created.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.ThumbnailViewHolder;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.FullScreenActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * Status image grid. Every Uri goes to the Picasso call chain with no check on its type.
 */
public class StatusImageAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    public Context context;
    public List<Uri> uris;

    public StatusImageAdapter(List<Uri> uris, RelativeLayout layout) {
        this.uris = uris;
    }

    @NonNull
    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here so that openFullScreen has a context for its intent; binding follows
        // creation, so it is set before any tap.
        context = parent.getContext();

        return new ThumbnailViewHolder(
                LayoutInflater.from(context).
                        inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, final int position) {
        Uri uri = uris.get(position);

        // Picasso fills the thumbnail asynchronously, so the row can appear before its image does.
        Picasso.get().load(uri).into(holder.thumbnailView);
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
        // Unlike the saved-file adapters, which send "save", this sends "res" under "status" along
        // with the list index as "id".
        intent.putExtra("status", "res");
        context.startActivity(intent);
    }
}
