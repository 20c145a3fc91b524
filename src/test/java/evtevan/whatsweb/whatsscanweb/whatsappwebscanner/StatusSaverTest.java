/*
 * Robolectric tests for the status saver. The status activity lists saved copies, and photos lists
 * the granted status folder in image and video pages and reloads on pull-to-refresh. The
 * full-screen viewers save, share, play or set a status as wallpaper. Before each test the folder
 * is filled with files and exposed through StatusTreeProvider, whose tree URI is stored as if the
 * user had granted it. The polling helpers let asynchronous loads finish before counts are read.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.filebrowser.SavedPhotosFragment;
import app.filebrowser.StatusPhotosFragment;
import app.filebrowser.StatusVideosFragment;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.FullScreenActivity;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.FullScreenVideoActivity;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.Noapp;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.photos;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.status;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class StatusSaverTest extends AppTestBase {

    /**
     * The status folder as AppUtils defines it, so the files land where the app looks.
     */
    File statuses;

    @Before
    public void pickStatusFolder() throws Exception {
        statuses = AppUtils.whatsAppStatusFolder;
        statuses.mkdirs();
        // a.jpg is a real 40x30 JPEG so it can be decoded for the wallpaper check. b.jpg and c.mp4
        // hold only text, which is enough for listing, copying and sharing.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(statuses, "a.jpg"));
        write(new File(statuses, "b.jpg"), "photo b");
        write(new File(statuses, "c.mp4"), "video c");
        write(new File(statuses, ".nomedia"), "");
        // Registers StatusTreeProvider under its authority and stores its tree URI for the folder
        // as the granted status folder. The app then reads statuses through that provider.
        Robolectric.setupContentProvider(StatusTreeProvider.class, StatusTreeProvider.AUTHORITY);
        RuntimeEnvironment.getApplication().getSharedPreferences("whatsapp_status_permission", 0).edit()
                .putString("uri", StatusTreeProvider.treeOf(statuses).toString()).commit();
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and idling the main looper each round, about five
     * seconds in all, then asserts. This gives work on other threads time to finish and post its
     * results.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * -1 means no adapter has been set yet, so a condition such as count == 1 stays false instead
     * of throwing while a list is still loading.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Taps the row's thumbnail, the view that opens the viewer.
     */
    static Intent clickItem(Activity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Tests read fragments straight from this adapter's fragments list: index 0 is the image page
     * and index 1 the video page.
     */
    static photos.PhotosPagerAdapter pages(Activity activity, int pagerId) {
        return (photos.PhotosPagerAdapter) ((ViewPager) activity.findViewById(pagerId)).getAdapter();
    }

    @Test
    public void statusListsSavedStatusesAndOpensRecentOnes() throws Exception {
        // With a package named com.whatsapp installed, status stays open instead of redirecting to
        // Noapp.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp());
        write(new File(AppUtils.WHATSWEB_FOLDER + "Status Images/saved.jpg"), "saved");
        // Only the jpg counts as a saved status and the text file is skipped, hence one row.
        write(new File(AppUtils.WHATSWEB_FOLDER + "Status Images/notes.txt"), "not a photo");
        status screen = Robolectric.buildActivity(status.class).setup().get();
        RecyclerView saved = ((SavedPhotosFragment) pages(screen, R.id.viewpager).fragments.get(0)).recyclerView;
        waitFor(() -> count(saved) == 1);

        Intent view = clickItem(screen, saved, 0);
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, view).setup().get();
        // An already-saved status opens with the save button hidden.
        assertEquals(View.GONE, full.findViewById(R.id.savei).getVisibility());

        Intent recent = MainActivityTest.clickAndGetStarted(screen, R.id.recent_statuses);
        assertEquals(photos.class.getName(), recent.getComponent().getClassName());
    }

    @Test
    public void statusWithoutWhatsAppOpensNoapp() {
        status screen = Robolectric.buildActivity(status.class).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Without that package, status starts Noapp and finishes itself.
        assertEquals(Noapp.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Noapp noApp = Robolectric.buildActivity(Noapp.class, next).setup().get();
        assertEquals("Please Install WhatsApp Messenger", ShadowToast.getTextOfLatestToast());
        // Noapp shows the install toast and sets the enabled flag in PrefsFile.
        assertTrue(noApp.getSharedPreferences("PrefsFile", 0).getBoolean("enabled", false));

        // With the Status flag set in the Network preferences, a fresh Noapp leaves the latest
        // dialog not showing.
        noApp.getSharedPreferences("Network", 0).edit().putBoolean("Status", true).commit();
        Robolectric.buildActivity(Noapp.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void photosListsThePickedFolderAndAPullRefreshes() throws Exception {
        // Resets the provider's record of a listing on the main thread, so the final assertion
        // only covers this test.
        StatusTreeProvider.listedOnMainThread = false;
        photos screen = Robolectric.buildActivity(photos.class).setup().get();
        StatusPhotosFragment images = (StatusPhotosFragment) pages(screen, R.id.pager).fragments.get(0);
        StatusVideosFragment videos = (StatusVideosFragment) pages(screen, R.id.pager).fragments.get(1);
        // a.jpg and b.jpg make two images and c.mp4 one video; .nomedia is not counted.
        waitFor(() -> count(images.recyclerView) == 2);
        waitFor(() -> count(videos.recyclerView) == 1);

        // A file added after the first listing only appears after a pull-to-refresh. No listing,
        // the first or the refresh, ran on the main thread.
        write(new File(statuses, "d.jpg"), "photo d");
        pull(images.refreshLayout);
        waitFor(() -> count(images.recyclerView) == 3);
        assertFalse(StatusTreeProvider.listedOnMainThread);
    }

    /**
     * Drags the list down until the layout starts refreshing. Its spinner animation, whose end
     * calls the refresh listener, does not run without a real screen, so the test then calls the
     * listener the fragment registered.
     */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // All events share one timestamp. The down at y=10, then 40 moves in 20-pixel steps to
        // y=800, drags far enough for the layout to start refreshing.
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 20; y <= 800; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 50, 800, 0));
        assertTrue(layout.isRefreshing());
        // mListener is a private SwipeRefreshLayout field; this lookup throws NoSuchFieldException
        // if the library renames it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // The fragment must clear the refreshing state once its reload finishes, or this wait
        // fails.
        waitFor(() -> !layout.isRefreshing());
    }

    @Test
    public void fullScreenImageSavesAndSharesTheStatus() throws Exception {
        photos screen = Robolectric.buildActivity(photos.class).setup().get();
        StatusPhotosFragment images = (StatusPhotosFragment) pages(screen, R.id.pager).fragments.get(0);
        waitFor(() -> count(images.recyclerView) == 2);
        // Row 0 is a.jpg, the decodable image the wallpaper check relies on.
        Intent view = clickItem(screen, images.recyclerView, 0);
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, view).setup().get();

        full.findViewById(R.id.savei).performClick();
        File copy = new File(AppUtils.WHATSWEB_FOLDER + "Status Images/a.jpg");
        // Saving copies the status byte for byte into Status Images under the app folder.
        assertArrayEquals(Files.readAllBytes(new File(statuses, "a.jpg").toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(full.getString(R.string.Status_Saved_Msg), ShadowToast.getTextOfLatestToast());

        full.findViewById(R.id.set).performClick();
        // Setting the wallpaper decodes the image at its full 40x30 size.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(full)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(40, wallpaper.getWidth());
        assertEquals(30, wallpaper.getHeight());
        assertEquals("Wallpaper Set!!!", ShadowToast.getTextOfLatestToast());

        // Share wraps a send intent in a chooser. Its type is image/jpg, and its stream maps back
        // to the original status file, not to the saved copy.
        Intent share = MainActivityTest.clickAndGetStarted(full, R.id.sharei).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/jpg", share.getType());
        assertEquals(new File(statuses, "a.jpg"), StatusTreeProvider.fileOf(stream));
    }

    @Test
    public void fullScreenVideoSavesAndSharesTheStatus() throws Exception {
        photos screen = Robolectric.buildActivity(photos.class).setup().get();
        StatusVideosFragment videos = (StatusVideosFragment) pages(screen, R.id.pager).fragments.get(1);
        waitFor(() -> count(videos.recyclerView) == 1);
        Intent view = clickItem(screen, videos.recyclerView, 0);
        FullScreenVideoActivity full = Robolectric.buildActivity(FullScreenVideoActivity.class, view).setup().get();

        full.findViewById(R.id.savei).performClick();
        // Video saves go to Status Videos with the content unchanged.
        File copy = new File(AppUtils.WHATSWEB_FOLDER + "Status Videos/c.mp4");
        assertEquals("video c", new String(Files.readAllBytes(copy.toPath())));

        View play = full.findViewById(R.id.playVideoButton);
        // Play loads the provider URI of c.mp4 into the VideoView, starts it and hides the play
        // button.
        play.performClick();
        ShadowVideoView video = shadowOf((VideoView) full.findViewById(R.id.videoView));
        assertEquals(new File(statuses, "c.mp4"), StatusTreeProvider.fileOf(Uri.parse(video.getVideoURIString())));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, play.getVisibility());

        Intent share = MainActivityTest.clickAndGetStarted(full, R.id.sharei).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared video also streams the original status file, typed video/mp4.
        assertEquals("video/mp4", share.getType());
        assertEquals(new File(statuses, "c.mp4"), StatusTreeProvider.fileOf(share.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /**
     * A PackageInfo holding only the package name, enough to register an installed package by that
     * name with the shadow package manager.
     */
    static PackageInfo whatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        return info;
    }
}
