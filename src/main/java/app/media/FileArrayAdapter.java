package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.model.FileItem;

/**
 * ArrayAdapter for FileItem rows that reuses the list layout and keeps a view holder in each row's
 * tag.
 */
public class FileArrayAdapter extends ArrayAdapter<FileItem> {

    public Context context;

    public FileArrayAdapter(Context context, int textViewResourceId,
                            List<FileItem> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

 // assign the view we are converting to a local variable
         View v = convertView;

         // first check to see if the view is null. if so, we have to inflate it.
         // to inflate it basically means to render, or show, the view.
         final FileItem item = getItem(position);
         final LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         FileItemViewHolder viewHolder;
         if (v == null) {
             // Inflating with a null parent means the layout params declared on the root of the
             // list layout are not applied.
             v = vi.inflate(R.layout.list, null);
             // set up the FileItemViewHolder
             viewHolder = new FileItemViewHolder();
             viewHolder.label = (TextView) v.findViewById(R.id.TextView01);
             viewHolder.icon = (ImageView) v.findViewById(R.id.ImageView01);

             // store the holder with the view.
             v.setTag(viewHolder);
         } else {
             // we've just avoided calling vi.inflate()!
             // just populate the Views we need and return it.
             viewHolder = (FileItemViewHolder) v.getTag();
         }

         // Both fresh and recycled rows are filled here, so a recycled row never keeps the
         // previous item's label or icon.
         viewHolder.label.setText(item.getLabel());
         viewHolder.icon.setImageResource(item.getIconRes());
         // return the view, populated with data, for display
         return v;
     }

    /**
     * Our view of the file item.
     */
    public class FileItemViewHolder {
        public TextView label;
        public ImageView icon;

         public FileItemViewHolder() {
         }
     }
}
