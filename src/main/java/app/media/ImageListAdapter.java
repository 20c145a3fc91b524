/*
 * Shows image files as thumbnails in a RecyclerView and opens the tapped file in an external
 * viewer. Each row is bound through ThumbnailViewHolder: Picasso loads the file into the
 * thumbnail, and a click listener wraps the same file in a FileProvider content Uri with an image
 * MIME type and starts ACTION_VIEW with a read grant.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.ThumbnailViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    public Context context;
    public List<File> files;
    public RelativeLayout layout;
    /**
     * Keeps the caller's list by reference without copying it, so the row count and each row's
     * file follow whatever that list holds.
     */
    public ImageListAdapter(List<File> files, Context context)  {
        this.context = context;
        this.files = files;
    }

    @Override
    public void onBindViewHolder(final ThumbnailViewHolder holder, final int position) {
        final File file = files.get(position);

        Picasso.get().load(file).into(holder.thumbnailView);
        holder.thumbnailView.setOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            // The authority must match a FileProvider the app declares, and the file must lie
            // under one of its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException before the intent is built.
            intent.setDataAndType(FileProvider.getUriForFile(context, "evtevan.whatsweb.whatsscanweb.whatsappwebscanner.provider", file), "image/*");
            // NEW_TASK is needed because `context` may not be an Activity. Starting an activity
            // from a non-Activity context without it throws. The grant lets the viewer read the Uri.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
		
		}
	});

    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context and does not attach to the parent, because
        // RecyclerView adds the row itself.
        return new ThumbnailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_status,parent,false));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
    
}
