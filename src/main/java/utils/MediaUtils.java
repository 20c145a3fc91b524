/*
 * Maps a file path to a MIME type through the platform MimeTypeMap, e.g. "clip.mp4" gives
 * "video/mp4".
 */
package utils;

import android.webkit.MimeTypeMap;

public class MediaUtils {

    /**
     * The MIME type that the path's extension stands for, or null when it is unknown.
     */
    public static String getMediaType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
