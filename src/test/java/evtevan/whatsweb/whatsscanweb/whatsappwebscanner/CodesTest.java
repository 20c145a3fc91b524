/*
 * Robolectric tests for the code scanner flow. Codes launches the scanner for a result and hands
 * the scanned text, its format and an encoded image to detailc. detailc saves the image as a PNG
 * under the public Downloads folder, and history lists saved codes and opens one for viewing. The
 * scan helper presses the scan button and returns the request it started, so a test can answer it
 * with a result or a cancellation.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.Codes;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.detailc;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.history;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class CodesTest extends AppTestBase {

    static ShadowActivity.IntentForResult scan(Codes codes) {
        codes.findViewById(R.id.scan).performClick();
        return shadowOf(codes).getNextStartedActivityForResult();
    }

    @Test
    public void scannedCodeOpensDetailsWhoseSaveHistoryLists() throws Exception {
        Codes codes = Robolectric.buildActivity(Codes.class).setup().get();
        ShadowActivity.IntentForResult scanner = scan(codes);
        // The scan button starts the library's CaptureActivity for a result; the test answers it
        // as a successful QR scan.
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanner.intent.getComponent().getClassName());
        shadowOf(codes).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Intents.Scan.RESULT, "https://example.com/menu")
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));

        Intent details = shadowOf(codes).getNextStartedActivity();
        // The format travels in the "position" extra and the code image as a non-empty byte array.
        assertEquals("QR_CODE", details.getStringExtra("position"));
        assertTrue(details.getByteArrayExtra("BitmapImage").length > 0);
        detailc detail = Robolectric.buildActivity(detailc.class, details).setup().get();
        assertEquals("https://example.com/menu", ((TextView) detail.findViewById(R.id.success_text)).getText().toString());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WhatsWeb/Codes");
        // A plain file sitting where the Codes folder belongs makes the save fail: detailc shows
        // the not-saved message and stays open.
        write(folder, "a file where the folder belongs");
        detail.findViewById(R.id.save).performClick();
        assertEquals(detail.getString(R.string.code_not_saved_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertTrue(folder.delete());

        // With that file removed, saving creates the folder, writes one .png and finishes the
        // activity.
        detail.findViewById(R.id.save).performClick();
        assertEquals(detail.getString(R.string.saved_code_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(1, folder.list().length);
        assertTrue(folder.list()[0].endsWith(".png"));

        Intent open = MainActivityTest.clickAndGetStarted(codes, R.id.open_history);
        history list = Robolectric.buildActivity(history.class, open).setup().get();
        RecyclerView codesList = list.findViewById(R.id.history);
        // The history list fills asynchronously, so the test polls until one row appears.
        StatusSaverTest.waitFor(() -> StatusSaverTest.count(codesList) == 1);
        assertEquals(View.GONE, list.findViewById(R.id.no_files_found).getVisibility());

        codesList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemscode).performClick();
        // The item's view intent is started from the application context, not the history
        // activity. It points at the saved PNG through the app's provider, with read permission
        // granted.
        Intent image = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, image.getAction());
        assertEquals("image/*", image.getType());
        assertEquals(FileProvider.getUriForFile(list, "evtevan.whatsweb.whatsscanweb.whatsappwebscanner.provider",
                new File(folder, folder.list()[0])), image.getData());
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void cancelledScanToasts() {
        Codes codes = Robolectric.buildActivity(Codes.class).setup().get();
        // A cancelled result with no data intent only shows the cancellation toast.
        shadowOf(codes).receiveResult(scan(codes).intent, Activity.RESULT_CANCELED, null);
        assertEquals("Scan cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyOfAnEmptyFolderSaysNoFiles() throws Exception {
        // An existing but empty codes folder ends with the no-files view visible.
        new File(AppUtils.CODES_FOLDER).mkdirs();
        history list = Robolectric.buildActivity(history.class).setup().get();
        StatusSaverTest.waitFor(() -> list.findViewById(R.id.no_files_found).getVisibility() == View.VISIBLE);
    }
}
