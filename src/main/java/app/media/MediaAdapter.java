/*
 * Binds a list of ItemRecord entries to rows whose layout comes from one type code fixed at
 * construction, and tracks which entries the user has selected. getItemViewType returns that same
 * code for every position, onCreateViewHolder turns it into an image, video or document holder,
 * and onBindViewHolder casts to the matching holder. Selection lives on each ItemRecord: checkbox
 * changes, and taps on image or video thumbnails, write the flag back and hand the whole list to
 * the SelectionListener. Long presses on image and video thumbnails, and taps on the card of the
 * other rows, open the file in an external app through a FileProvider content Uri.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ItemRecord;

import com.bumptech.glide.Glide;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    
    /**
     * Receives the view that triggered the change and the adapter's whole item list, not only the
     * changed record, so a receiver finds the selected entries by checking isSelected on each one.
     */
    public interface SelectionListener {
        void onSelectionChanged(View view, List<ItemRecord> files);
    }
    
    /**
     * Row type codes. No type uses 5. Unknown codes fall back to TYPE_IMAGE in
     * getItemViewType.
     */
    public static final int TYPE_IMAGE = 1;
    
    public static final int TYPE_VIDEO = 2;
    
    public static final int TYPE_AUDIO= 3;
    
    public static final int TYPE_DOCUMENT= 4;   
    
    public static final int TYPE_VOICE_NOTE = 6;
    
  
    
    public Context context;
    
    /**
     * The one row type for every position; getItemViewType passes it through and turns unknown
     * codes into TYPE_IMAGE.
     */
    public int viewType;
    
    /**
     * Held by reference, so the selection flags written during binding and clicks land in the
     * caller's own records.
     */
    public ArrayList<ItemRecord> items;
    
    /**
     * May be null; every place that notifies it checks first.
     */
    public SelectionListener listener;
    
    public MediaAdapter(int viewType, Context context, ArrayList<ItemRecord> items, SelectionListener listener) {
        this.viewType = viewType;
        this.context = context;  
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // TYPE_IMAGE gets ImageViewHolder and TYPE_VIDEO gets VideoViewHolder. Every other
      // type, including TYPE_AUDIO and TYPE_DOCUMENT, gets DocViewHolder. The casts in
      // onBindViewHolder depend on this mapping.
      if (viewType==TYPE_IMAGE)
      return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.image_content,parent,false));
      else if (viewType==TYPE_VIDEO)
         return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.videos_content,parent,false));
      else if (viewType==TYPE_VOICE_NOTE)
         return new DocViewHolder(LayoutInflater.from(context).inflate(R.layout.doc_content,parent,false));
        else 
        return new DocViewHolder(LayoutInflater.from(context).inflate(R.layout.doc_content,parent,false));
    }
    /**
     * Looks up its views once when the holder is created, so binding does not repeat findViewById
     * for each recycled row.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
      public ImageView imageView;
      public CheckBox checkBox;
      public CardView cardView;
      
      public ImageViewHolder(View view) {
        super(view);
        
        imageView = ((ImageView) view.findViewById(R.id.image));
        cardView = (CardView) view.findViewById(R.id.recycler_view);
        checkBox = (CheckBox) view.findViewById(R.id.checkbox);
      }
    }
    
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        /**
         * A CircleImageView overlay whose colours and icon are set from the item during binding.
         */
        public CircleImageView playView;
      public CheckBox checkBox;
      public CardView cardView;
      
      public VideoViewHolder(View view) {
        super(view);
        
        imageView = ((ImageView) view.findViewById(R.id.image));
        cardView = (CardView) view.findViewById(R.id.recycler_view);
        checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        playView = (CircleImageView) view.findViewById(R.id.play);
      }
    }
    
    /**
     * Shared by the audio, document and voice-note list layouts.
     */
    public class DocViewHolder extends RecyclerView.ViewHolder {
      public TextView titleView,dataView,extensionView;
      public CheckBox checkBox;
      public CardView cardView;
    /**
     * Cast to CircleImageView, so the doc_content layout must use that class for the image id or
     * creating the holder throws ClassCastException.
     */
    public CircleImageView imageView;
      public DocViewHolder(View view) {
        super(view);
        
        titleView = ((TextView) view.findViewById(R.id.title));
        dataView = ((TextView) view.findViewById(R.id.data));
        cardView = (CardView) view.findViewById(R.id.recycler_view);
        checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        imageView = ((CircleImageView) view.findViewById(R.id.image));
        extensionView = ((TextView) view.findViewById(R.id.extension));
      }
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    // Every row uses the type the adapter was created with.
    @Override
    public int getItemViewType(int position) {
        // Every row returns the same type. An unrecognised code becomes TYPE_IMAGE, which
        // onCreateViewHolder also maps to ImageViewHolder.
        switch (viewType){
	    	case TYPE_VIDEO:
	        return TYPE_VIDEO;
	    	case TYPE_AUDIO:
	        return TYPE_AUDIO;
	    	case TYPE_DOCUMENT:
	        return TYPE_DOCUMENT;
	    	case TYPE_VOICE_NOTE:
	       return TYPE_VOICE_NOTE;
	        case TYPE_IMAGE:
	        return TYPE_IMAGE;
	    	default:
	        return TYPE_IMAGE;
	    			}
			}
			

    /**
     * The image and video branches return early. The audio, voice-note and document branches each
     * assign layout and clickListener, which the final setOnClickListener call uses. Both locals
     * therefore have to be definitely assigned on every path that reaches that call.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        FrameLayout layout;
        View.OnClickListener clickListener;
        
        if (getItemViewType(position)==TYPE_IMAGE) {
          final ImageViewHolder holder = (ImageViewHolder) vh;
          final ItemRecord item = this.items.get(position);
          
          // Glide runs the images_icc drawable request as a thumbnail, which is shown until the
          // full image from the item's path is ready.
          Glide.with(context)
              .load(item.getPath())
              .apply(new RequestOptions())
              .thumbnail(Glide.with(context).load(R.drawable.images_icc))
              .into(holder.imageView);
          
          // A long press opens the file in an external viewer.
          holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                  @Override
                  public boolean onLongClick(View v) {
                        // Uri.parse followed by String.valueOf gives back the same path string, so
                        // the File is built from the stored path unchanged.
                        final File photoFile = new File(String.valueOf(Uri.parse(item.getPath())));
						// The authority is the runtime package name plus a fixed suffix.
						// getUriForFile throws IllegalArgumentException if that authority or the
						// file's location is not covered by the app's FileProvider configuration,
						// and the call sits outside the try below.
						final Uri photoUris = FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".my.package.name.provider",photoFile);
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
						
						MimeTypeMap map=MimeTypeMap.getSingleton();
						String type=map.hasExtension(MimeTypeMap.getFileExtensionFromUrl(photoUris.toString()))?map.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(photoUris.toString())):"*/*";
						
						try {
							Log.e("Mime",type);
							intent.setDataAndType(photoUris,type);
							// NEW_TASK is needed because `context` may not be an Activity; the grant lets the viewer read the Uri.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							context.startActivity(intent);
						
							
						} catch (ActivityNotFoundException ex) {
							Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
							
						}
						
                      
                      // Returning true consumes the long press, so the tap listener below does not
                      // also toggle the selection.
                      return true;                   
                  }
          });
          
          holder.imageView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The new state is the inverse of what the checkbox currently shows. setChecked
                // fires the checkbox listener below, which already saves the flag and notifies.
                // The next two lines then save and notify again, so one tap reaches
                // onSelectionChanged twice, first with the checkbox and then with the image view.
                boolean newState = !holder.checkBox.isChecked();
                
                holder.checkBox.setChecked(newState);
                
                // Uses the holder's current adapter position rather than the bound position, so a
                // holder that has moved writes to the record it now shows.
                items.get(holder.getAdapterPosition()).setSelected(newState);
                
                if (listener != null) listener.onSelectionChanged(v, items);
              }
                });
          
          // Replaces the listener left by the holder's previous binding, so a recycled checkbox
          // only ever writes to the record it currently displays.
          holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                items.get(holder.getAdapterPosition()).setSelected(checked);
                
                if (listener != null) listener.onSelectionChanged(button, items);
              }
          });
          
          // Runs after the listener is attached. When a recycled checkbox differs from the record,
          // setChecked fires that listener, which writes the record's own value back and notifies
          // the SelectionListener during binding.
          if (item.isSelected()) holder.checkBox.setChecked(true);
          else holder.checkBox.setChecked(false);
          // This return is required: layout and clickListener are not assigned in this branch, so
          // reaching the final setOnClickListener call would not compile.
          return;
        }
        // Mirrors the image branch, except that it styles the play overlay and shows the video_ic
        // drawable as the thumbnail while Glide loads the path.
        if (getItemViewType(position)==TYPE_VIDEO) {
          final VideoViewHolder holder = (VideoViewHolder) vh;
          final ItemRecord item = items.get(position);
          // Both colours come from item.getColor(). The icon resource comes from
          // item.getIcon().
          holder.playView.setCircleBackgroundColor(ContextCompat.getColor(holder.playView.getContext(), item.getColor()));
          holder.playView.setBorderColor(ContextCompat.getColor(holder.playView.getContext(), item.getColor()));
          holder.playView.setImageResource(item.getIcon());
          Glide.with(context)
              .load(item.getPath())
              .apply(new RequestOptions())
              .thumbnail(Glide.with(context).load(R.drawable.video_ic))
              .into(holder.imageView);
          // Builds the Uri, guesses the MIME type and handles a missing app exactly as the image
          // long press does; returning true keeps the tap toggle from firing as well.
          holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                  @Override
                  public boolean onLongClick(View v) {
                      final File photoFile = new File(String.valueOf(Uri.parse(item.getPath())));
						final Uri photoUris = FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".my.package.name.provider",photoFile);
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
						
						MimeTypeMap map=MimeTypeMap.getSingleton();
						String type=map.hasExtension(MimeTypeMap.getFileExtensionFromUrl(photoUris.toString()))?map.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(photoUris.toString())):"*/*";
						
						try {
							Log.e("Mime",type);
							intent.setDataAndType(photoUris,type);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							context.startActivity(intent);
						
							
						} catch (ActivityNotFoundException ex) {
							Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
							 
						}
                   
                      return true;                   
                  }
          });
          // Tap toggles selection. Through the checkbox listener, one tap also notifies twice,
          // exactly as in the image branch.
          holder.imageView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                boolean newState = !holder.checkBox.isChecked();
                
                holder.checkBox.setChecked(newState);
                
                items.get(holder.getAdapterPosition()).setSelected(newState);
                
                if (listener != null) listener.onSelectionChanged(v, items);
              }
                });
          holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                items.get(holder.getAdapterPosition()).setSelected(checked);
                
                if (listener != null) listener.onSelectionChanged(button, items);
              }
          });
          
          if (item.isSelected()) holder.checkBox.setChecked(true);
          else holder.checkBox.setChecked(false);
          // Returns for the same reason as the image branch: this branch leaves the card listener
          // locals unassigned.
          return;
        } 
        // Audio rows have no tap-to-select; only the checkbox changes selection, and a tap on the
        // whole card opens the file.
        if (getItemViewType(position)==TYPE_AUDIO) {
          final DocViewHolder holder = (DocViewHolder) vh;
          final ItemRecord item = this.items.get(position);
          
          holder.titleView.setText(item.getName());
          holder.dataView.setText(String.valueOf(item.getSizeText()));
          holder.extensionView.setText(item.getExtension());
          // ContextCompat.getColor treats item.getColor() as a colour resource id and throws
          // Resources.NotFoundException if it is not one.
          holder.imageView.setCircleBackgroundColor(ContextCompat.getColor(holder.imageView.getContext(), item.getColor()));
          holder.imageView.setBorderColor(ContextCompat.getColor(holder.imageView.getContext(), item.getColor()));
          holder.imageView.setImageResource(item.getIcon());

          holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                items.get(holder.getAdapterPosition()).setSelected(checked);
                
                if (listener != null) listener.onSelectionChanged(button, items);
              }
          });          
          // Synced after the listener is attached, so a state change during binding also notifies
          // the SelectionListener.
          if (item.isSelected()) holder.checkBox.setChecked(true);
          else holder.checkBox.setChecked(false);
          // CardView extends FrameLayout, which allows the card to be stored in the FrameLayout
          // local.
          layout = holder.cardView;
          clickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            	// Uses a fixed authority that differs from the image and video branches. The Uri
            	// is built when the card is tapped and outside the try, so any getUriForFile
            	// exception is not caught and only ActivityNotFoundException turns into a toast.
            	final Uri photoUri = FileProvider.getUriForFile(context,"com.example.app"+".provider",new File(String.valueOf(Uri.parse(item.getPath()))));
				Log.e("audio",""+photoUri);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				try {
					intent.setData(photoUri);
					// setDataAndType replaces the data just set and fixes the type to "audio/mp3",
					// whatever the file's real extension is.
					intent.setDataAndType(photoUri, "audio/mp3");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					
					context.startActivity(intent);
					
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
				} 
            
          }
            };
        } else if (getItemViewType(position)==TYPE_VOICE_NOTE) {
          final DocViewHolder holder = (DocViewHolder) vh;
          final ItemRecord item = this.items.get(position);
          
          holder.titleView.setText(item.getName());
          holder.dataView.setText(String.valueOf(item.getSizeText()));
          holder.extensionView.setText(item.getExtension());
          holder.imageView.setCircleBackgroundColor(ContextCompat.getColor(holder.imageView.getContext(), item.getColor()));
          holder.imageView.setBorderColor(ContextCompat.getColor(holder.imageView.getContext(), item.getColor()));
          holder.imageView.setImageResource(item.getIcon());

          holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                items.get(holder.getAdapterPosition()).setSelected(checked);
                
                if (listener != null) listener.onSelectionChanged(button, items);
              }
          });
          
          if (item.isSelected()) holder.checkBox.setChecked(true);
          else holder.checkBox.setChecked(false);
          layout = holder.cardView;
          clickListener = new View.OnClickListener() {
              @Override
              public void onClick(View v) {
            	// Same fixed authority as the audio branch, built on tap and outside the try.
            	final Uri photoUri = FileProvider.getUriForFile(context,"com.example.app"+".provider",new File(String.valueOf(Uri.parse(item.getPath()))));
				Log.e("voie",""+photoUri);
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				try {
					intent.setDataAndType(photoUri, "audio/mp3");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				
					context.startActivity(intent);
					
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
				}
              }
            };

        } else {
          // Only document rows go on; the guard stops any other code before the DocViewHolder cast
          // and the card listener.
          if (getItemViewType(position)!=TYPE_DOCUMENT) return;
          final DocViewHolder holder = (DocViewHolder) vh;
          final ItemRecord item = this.items.get(position);
          
          holder.titleView.setText(item.getName());
          holder.dataView.setText(String.valueOf(item.getSizeText()));
          holder.extensionView.setText(item.getExtension());
          holder.imageView.setCircleBackgroundColor(ContextCompat.getColor(holder.imageView.getContext(), item.getColor()));
          holder.imageView.setBorderColor(ContextCompat.getColor(holder.imageView.getContext(), item.getColor()));
          holder.imageView.setImageResource(item.getIcon());

          holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                items.get(holder.getAdapterPosition()).setSelected(checked);
                
                if (listener != null) listener.onSelectionChanged(button, items);
              }
          });
          
          if (item.isSelected()) holder.checkBox.setChecked(true);
          else holder.checkBox.setChecked(false);
          layout = holder.cardView;
          clickListener = new View.OnClickListener() {
              @Override
              public void onClick(View v) {
            	// Same fixed authority as the audio and voice-note branches, built on tap and
            	// outside the try.
            	final Uri photoUri = FileProvider.getUriForFile(context,"com.example.app"+".provider",new File(String.valueOf(Uri.parse(item.getPath()))));
				Log.e("file",""+photoUri);
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				try {
					// No MIME type is set, so for this content Uri the system asks the provider
					// for the type when it resolves the intent.
					intent.setData(photoUri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				
					context.startActivity(intent);
					
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
				}
              }
            };
        }
         // Reached only by audio, voice-note and document rows. It replaces any listener the card
         // had from its previous binding.
         layout.setOnClickListener(clickListener);
        }
      }
