/*
 * Robolectric tests for the launch path and home screen: the splash delay, the permission request,
 * the status tile's folder-grant flow, the link, share, rate and contact actions, the help screen,
 * the purchase state that hides ads, the exit dialog and the chat link builder. launchMain and
 * clickAndGetStarted reduce each check to a click and the next intent it started. The other test
 * classes reuse clickAndGetStarted.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.billing.PurchaseInfo;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.MainActivity;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.Splash;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.Use;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.chat;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.status;

import com.hbb20.CountryCodePicker;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

public class MainActivityTest extends AppTestBase {

    /**
     * Clears the intents MainActivity starts during its own setup, so later getNextStartedActivity
     * calls only see what the test's clicks start.
     */
    static MainActivity launchMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Idles after the click so posted work runs. It returns the next intent the activity started,
     * or null if there is none.
     */
    static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashOpensMainActivityAfterItsDelay() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advancing the main looper by splashDelayMillis fires the delayed launch of MainActivity,
        // and the splash finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.splashDelayMillis));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Informational output only; it asserts nothing.
        System.out.println("Splash opened " + main.getLocalClassName() + ", titled "
                + ((TextView) main.findViewById(R.id.toolbar_title)).getText());

        shadowOf(main).clearNextStartedActivities();
        // A splash destroyed before its delay elapses starts nothing, so destroying it drops the
        // pending launch.
        Splash left = Robolectric.buildActivity(Splash.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.splashDelayMillis));
        assertEquals(null, shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void asksForStorageAndCameraWhenMissing() {
        // On a fresh start without grants, storage read, write and camera are requested together,
        // in this order, under request code 303.
        ShadowActivity.PermissionsRequest request = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission();
        assertEquals(303, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, request.requestedPermissions);
    }

    @Test
    public void statusTileAsksForTheFolderOnceThenOpensStatus() {
        AppUtils.whatsAppStatusFolder.mkdirs();
        MainActivity main = launchMain();
        // Registers a primary, emulated, mounted volume at the external storage root. The initial
        // picker URI checked below names this volume's "primary" id.
        shadowOf(main.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
        // With no saved folder grant, the first tap starts nothing and shows an explanation dialog
        // instead.
        assertEquals(null, clickAndGetStarted(main, R.id.status));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Confirming opens the system folder picker with request code 500 and an initial URI whose
        // encoded document id is the statuses folder on the primary volume.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(500, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        Uri initial = picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        assertTrue(initial.toString().endsWith("/document/primary%3AWhatsApp%2FMedia%2F.Statuses"));

        // Returning a tree URI stores its string in the whatsapp_status_permission preferences
        // under "uri". "no" is only the fallback read when nothing is stored.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:WhatsApp/Media/.Statuses");
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), main.getSharedPreferences("whatsapp_status_permission", 0).getString("uri", "no"));

        // With the grant saved, the same tile opens status directly.
        Intent next = clickAndGetStarted(main, R.id.status);
        assertEquals(status.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void linkTilesAndSharingSendTheirIntents() {
        MainActivity main = launchMain();
        assertEquals(main.getString(R.string.play_quiz_link), clickAndGetStarted(main, R.id.play_quiz).getDataString());
        assertEquals(main.getString(R.string.play_games_link), clickAndGetStarted(main, R.id.play_game).getDataString());

        // Share wraps an ACTION_SEND in a chooser whose EXTRA_INTENT carries the store link built
        // from the package name. Rate views that same link directly.
        String storeLink = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        Intent share = clickAndGetStarted(main, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT));
        Intent rate = clickAndGetStarted(main, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(storeLink, rate.getDataString());

        // The contact menu item opens a mailto URI for the feedback address held in resources.
        shadowOf(main).clickMenuItem(R.id.contact);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + main.getString(R.string.feedback_email), mail.getDataString());
    }

    @Test
    public void useMenuOpensHelpWithItsVersion() {
        MainActivity main = launchMain();
        shadowOf(main).clickMenuItem(R.id.use);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Use.class.getName(), next.getComponent().getClassName());
        Use use = Robolectric.buildActivity(Use.class, next).setup().get();
        // The help screen's title line must end with " v1.3".
        assertTrue(((TextView) use.findViewById(R.id.apptitle_version)).getText().toString().endsWith(" v1.3"));
    }

    @Test
    public void goProIsNotReadyAndABoughtProductHidesAds() {
        MainActivity main = launchMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        // Before billing is ready, Go Pro only shows a toast and the banner ad stays visible.
        main.findViewById(R.id.go_pro).performClick();
        assertEquals("Purchase is not ready. Try again!", ShadowToast.getTextOfLatestToast());

        // Marking the product bought takes effect at the next launch, which hides Go Pro and both
        // ad views.
        PurchaseInfo.setPurchasedForTest("product_remove_ads", true);
        main = launchMain();
        assertEquals(View.GONE, main.findViewById(R.id.go_pro).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adViewMR).getVisibility());
    }

    @Test
    public void backShowsTheExitDialogAndLaterClosesIt() {
        MainActivity main = launchMain();
        // Back does not finish the activity; it shows the custom exit dialog, and that dialog's
        // negative button closes only the dialog.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.dialog_title), ((TextView) dialog.findViewById(R.id.id_exit_title)).getText().toString());
        dialog.findViewById(R.id.id_exit_neg_btm).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void chatOpensAtOnceAndSendsAnEncodedLink() {
        Intent next = clickAndGetStarted(launchMain(), R.id.chat);
        assertEquals(chat.class.getName(), next.getComponent().getClassName());
        chat screen = Robolectric.buildActivity(chat.class, next).setup().get();
        ((CountryCodePicker) screen.findViewById(R.id.codepicker)).setCountryForPhoneCode(1);
        ((TextView) screen.findViewById(R.id.number)).setText("2345");
        ((TextView) screen.findViewById(R.id.message)).setText("tea & cake");
        // Country code 1 and number 2345 join as phone=12345. The message is percent-encoded, %20
        // for spaces and %26 for &, so an & in the text cannot split the query.
        Intent open = clickAndGetStarted(screen, R.id.send);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://api.whatsapp.com/send?phone=12345&text=tea%20%26%20cake", open.getDataString());
    }
}
