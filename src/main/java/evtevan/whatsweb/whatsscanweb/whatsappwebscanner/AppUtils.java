/*
 * Holds process-wide state and helpers for the status and code screens: static folder paths and
 * lists that screens fill and read, copying a status into WHATSWEB_FOLDER, reading a video frame,
 * and launching browser, store, share and mail intents. Static members need no instance, while the
 * frame and intent helpers are instance methods.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.documentfile.provider.DocumentFile;

import app.model.CodeFile;
import app.model.MediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Paths, shared lists and small actions that the screens use. Saved statuses go under
 * WHATSWEB_FOLDER, videos into "Status Videos/" and everything else into "Status Images/".
 */
public class AppUtils {

    /**
     * Two places under external storage where statuses may be found, computed once when the class
     * loads.
     */
    public static File whatsAppStatusFolder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    public static File whatsAppStatusFolderAlt = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");

    /**
     * Ends in a slash, so CODES_FOLDER and the Status Videos and Status Images folders can be
     * appended directly.
     */
    public static String WHATSWEB_FOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/WhatsWeb/";
    public static String CODES_FOLDER = WHATSWEB_FOLDER + "Codes/";

    /**
     * These static lists live for the whole process and are shared by every screen that uses them,
     * so their contents stay between visits until a caller clears them.
     */
    public static List<Uri> imageUris = new ArrayList<>();
    public static List<Uri> savedImageUris = new ArrayList<>();
    public static List<Uri> videoUris = new ArrayList<>();
    public static List<Uri> savedVideoUris = new ArrayList<>();
    public static List<MediaItem> imageStatuses = new ArrayList<>();
    public static List<MediaItem> savedImageStatuses = new ArrayList<>();
    public static List<MediaItem> videoStatuses = new ArrayList<>();
    public static List<MediaItem> savedVideoStatuses = new ArrayList<>();
    public static List<CodeFile> codeFiles = new ArrayList<>();
    public static List<DocumentFile> imageDocuments = new ArrayList<>();
    public static List<DocumentFile> videoDocuments = new ArrayList<>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The layout is not used; the callers show their own message.
     */
    public static void copyUriToDownloads(Uri uri, Context context, RelativeLayout layout) {
        try {
            // The saved file takes the last segment of the Uri path as its name; a missing source
            // raises FileNotFoundException, an IOException, and is only logged.
            copyToDownloads(context.getContentResolver().openInputStream(uri), new File(uri.getPath()).getName());
        } catch (IOException e) {
            Log.e("AppUtils", "Can't save " + uri, e);
        }
    }

    public static void copyFileToDownloads(MediaItem item, Context context, RelativeLayout layout) {
        try {
            copyToDownloads(new FileInputStream(item.getFile()), item.getFile().getName());
        } catch (IOException e) {
            Log.e("AppUtils", "Can't save " + item.getPath(), e);
        }
    }

    private static void copyToDownloads(InputStream in, String name) throws IOException {
        // The ".mp4" test is case-sensitive, so "a.mp4" goes to Status Videos while "a.MP4" or
        // "b.jpg" go to Status Images.
        File folder = new File(WHATSWEB_FOLDER + (name.endsWith(".mp4") ? "Status Videos/" : "Status Images/"));
        // The mkdirs result is not checked; if the folder still does not exist, opening the output
        // stream fails and the IOException reaches the caller.
        folder.mkdirs();
        // Both streams close even when copying fails, including the one passed in; an existing
        // file of the same name is overwritten.
        try (InputStream input = in; OutputStream out = new FileOutputStream(new File(folder, name))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Returns null when no frame can be read.
     */
    public Bitmap getVideoFrame(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            // getFrameAtTime with no time lets the retriever choose the frame; a source it cannot
            // open throws a RuntimeException, which becomes null.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // release is declared to throw IOException on newer platform levels, so its
                // failures are swallowed to keep the result.
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    public void openInChromeTab(Context context, String url) {
        new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url));
    }

    public void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
    }

    public void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, storeLink(activity));
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }

    public void sendFeedbackEmail(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email))));
    }

    private static String storeLink(Activity activity) {
        // Built from the running package name, so the store link follows the application id the
        // app is installed under.
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }
}
