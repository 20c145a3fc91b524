/*
 * Shows video files as thumbnails in a RecyclerView and opens the tapped one in an external video
 * player. Binding starts a Picasso load for the file and then puts a frame bitmap from
 * loadThumbnail straight into the same view. The click wraps the file in a FileProvider content
 * Uri with a video MIME type and the same fixed authority as ImageListAdapter, and starts
 * ACTION_VIEW with a read grant.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.ThumbnailViewHolder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    public Context context;
    public List<File> files;
    public RelativeLayout layout;
    /**
     * Keeps the given list and context by reference; rows inflate with this context and clicks
     * start activities from it.
     */
    public VideoListAdapter(List<File> files, Context context) {
        this.context = context;
        this.files = files;
    }

    @Override
    public void onBindViewHolder(final ThumbnailViewHolder holder, int position) {
        final File file = files.get(position);
        Picasso.get().load(file).into(holder.thumbnailView);
        // Runs synchronously during binding and decodes a frame from the file on each bind.
        // ThumbnailUtils returns null for a corrupt or unsupported video, and setImageBitmap(null)
        // leaves the view empty.
        holder.thumbnailView.setImageBitmap(loadThumbnail(file));
        holder.thumbnailView.setOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
		
					
            Intent intent = new Intent();
           intent.setAction(android.content.Intent.ACTION_VIEW);
           intent.setDataAndType(FileProvider.getUriForFile(context, "evtevan.whatsweb.whatsscanweb.whatsappwebscanner.provider", file), "video/*");
           // setFlags replaces any flags already on the intent instead of adding to them.
           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
           context.startActivity(intent);
						
		
		}
	});
      
      
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context and does not attach, because RecyclerView adds
        // the row itself.
        return new ThumbnailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_status,parent,false));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Uses the file's absolute path and the micro thumbnail size.
     */
    public final Bitmap loadThumbnail(File file) {
        String path = file.getAbsolutePath();
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
    }
}
