/*
 * Shows a list of CodeFile entries, each row with the file's name and a thumbnail decoded straight
 * from its path, and opens the file in an external image viewer when the row is tapped.
 * onCreateViewHolder inflates a row and caches its views in FileViewHolder, onBindViewHolder fills
 * them for a position, and openFile builds the viewing intent through a FileProvider Uri. The
 * adapter keeps the list it was given by reference, so changes to that list show only after the
 * owner notifies the adapter.
 */
package app.media;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CodeFile;

import java.io.File;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    public Context context;
    public List<CodeFile> files;

    public FileListAdapter(Context context, List<CodeFile> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public FileViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new FileViewHolder(
                LayoutInflater.from(context).
                        inflate(R.layout.list, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, final int position) {
        final CodeFile file = files.get(position);
        holder.titleView.setText(file.getName());

        // BitmapFactory.decodeFile returns null when the path cannot be decoded, which leaves the
        // thumbnail empty instead of failing the bind.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        holder.thumbnailView.setImageBitmap(bitmap);

        holder.itemLayout.setOnClickListener(v -> {
            openFile(file, v);

        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public TextView titleView;
        public ImageView thumbnailView;
        public CardView cardView;

        public FileViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.itemscode);
            titleView = itemView.findViewById(R.id.TextView01);
            thumbnailView = itemView.findViewById(R.id.ImageView01);
        }
    }

    private void openFile(CodeFile file, View v) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // getUriForFile needs this authority to match a provider declared for the app, and it
        // throws IllegalArgumentException if the file lies outside that provider's configured
        // paths.
        intent.setDataAndType(FileProvider.getUriForFile(context, "evtevan.whatsweb.whatsscanweb.whatsappwebscanner.provider", new File(file.getPath())), "image/*");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored context is not an
        // Activity; the grant lets the viewer read the content Uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
