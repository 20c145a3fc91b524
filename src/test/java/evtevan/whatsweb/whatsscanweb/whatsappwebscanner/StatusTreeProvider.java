/*
 * Imitates the external storage documents provider for tests by mapping document ids to files
 * below external storage. treeOf turns a folder into a tree document uri, and fileOf turns any
 * uri's document id back into a file. query describes either one document or, for a children uri,
 * the folder's sorted listing, and openFile reads the file. The static flag lets a test check
 * afterwards whether a listing ran on the main thread.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 * The external storage document provider, as the status folder picker hands it over: document
 * ids are "primary:" and a path below external storage.
 */
public class StatusTreeProvider extends ContentProvider {

    public static final String AUTHORITY = "com.android.externalstorage.documents";

    /** Set when a folder is listed on the main thread, where a long listing freezes the screen. */
    public static volatile boolean listedOnMainThread;

    public static Uri treeOf(File folder) {
        // The storage path and its separator are dropped, so with storage /sdcard the folder
        // /sdcard/WhatsApp/Media gives the id primary:WhatsApp/Media. The folder must lie strictly
        // below storage, or substring throws.
        String path = folder.getPath().substring(Environment.getExternalStorageDirectory().getPath().length() + 1);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:" + path);
    }

    static File fileOf(Uri uri) {
        return new File(Environment.getExternalStorageDirectory(), DocumentsContract.getDocumentId(uri).substring("primary:".length()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String id = DocumentsContract.getDocumentId(uri);
        File file = fileOf(uri);
        // Uris ending in /children ask for a listing; any other uri describes the document itself.
        if (uri.getPath().endsWith("/children")) {
            // Because of |=, the flag stays set once any listing has run on the main thread, and
            // nothing here clears it.
            listedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            // The folder must exist, because listFiles gives null otherwise and the sort throws on
            // null.
            File[] children = file.listFiles();
            // All children share one parent, so path order is name order and the rows come out in
            // a stable order.
            Arrays.sort(children);
            for (File child : children) {
                // The child id is the parent id plus /name, so fileOf maps it back to this child.
                addRow(cursor, id + "/" + child.getName(), child);
            }
        } else {
            addRow(cursor, id, file);
        }
        return cursor;
    }

    private static void addRow(MatrixCursor cursor, String id, File file) {
        MatrixCursor.RowBuilder row = cursor.newRow();
        // RowBuilder.add skips any column that is not in the caller's projection.
        row.add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, id);
        row.add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, file.getName());
        row.add(DocumentsContract.Document.COLUMN_MIME_TYPE,
                file.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored, so files always open read-only.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
