/*
 * Shows MediaItem thumbnails in a RecyclerView and opens FullScreenActivity for the tapped one.
 * Rows whose item has no Uri get no image load, but they still get the click handler. The handler
 * passes the row's position as the "id" extra and a fixed "status" extra. The constructor gets no
 * context; onCreateViewHolder takes it from the parent, and RecyclerView creates holders before it
 * binds them.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.ThumbnailViewHolder;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.FullScreenActivity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaItem;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class StatusListAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    public Context context;
    
    public List < File >files;
 public List<MediaItem> statuses;
    public RelativeLayout layout;
    public StatusListAdapter( List<MediaItem> statuses,RelativeLayout layout)   {
       
        this.statuses=statuses;
        this.layout=layout;
    }
    
    @Override
    public void onBindViewHolder(final ThumbnailViewHolder holder, int position) {
         final MediaItem item = statuses.get(position);
     // Logs each bound item's path under a fixed tag.
     Log.e("0_position",""+item.getPath());     
         if (item.getUri()!=null)
         Picasso.get().load(item.getUri()).into(holder.thumbnailView);
         holder.thumbnailView.setOnClickListener(new View.OnClickListener(){
       @Override
       public void onClick(View view)
       {
           
          Intent intent=new Intent(context,FullScreenActivity.class);
          // The position is the one seen at bind time, so the activity gets the item's index in
          // statuses as it stood then.
          intent.putExtra("id",position);
          intent.putExtra("status","res");
          context.startActivity(intent);
          
       }
       });
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every holder creation; all holders share this parent, so the value stays
        // the same and the click handler can use it.
        context=parent.getContext();
        return new ThumbnailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_status,parent,false));
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }
    
}
