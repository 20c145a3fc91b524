/*
 * Wraps a status file with its name and path, and caches a thumbnail bitmap that callers create
 * and store through setThumbnail.
 */
package app.model;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * A status file. A video is a name ending in ".mp4"; its thumbnail is kept once made.
 */
public class MediaItem {

    public File file;
    public String name;
    public String path;
    public Bitmap bitmap;

    public MediaItem(File file, String name, String path) {
        this.file = file;
        this.name = name;
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        // Builds a new file Uri from the File on each call.
        return Uri.fromFile(file);
    }

    public boolean isVideo() {
        // The check is case-sensitive, so "clip.MP4" is not treated as a video.
        return name.endsWith(".mp4");
    }

    public void setThumbnail(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean hasBitmap() {
        return bitmap != null;
    }
}
