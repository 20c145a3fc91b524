/*
 * Robolectric tests for the storage cleaner: the webinfo summary cards and folder list, the
 * TabLayoutActivity pages that list, open, share and delete files, the per-category row styling,
 * the pager adapters that pick folders and titles, and the reminder BackgroundService posts. Each
 * test first builds real files under MediaPaths folders, with chosen sizes and modification times.
 * It then opens an activity and reads the outcome back from views, started intents, dialogs and
 * toasts. The static helpers open a cleaner for a category and find a page, its list and its rows
 * by folder path. Async tasks run inline, so idle() is enough to finish a scan.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.MediaPaths;
import app.filebrowser.FileListFragment;
import app.media.FolderPagerAdapter;
import app.media.MediaAdapter;
import app.media.MediaPagerAdapter;
import app.model.FileItem;

import de.hdodenhof.circleimageview.CircleImageView;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.MainActivity;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.TabLayoutActivity;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.webinfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import service.BackgroundService;

public class CleanerTest extends AppTestBase {

    /**
     * Replaces the executor that AsyncTask work is handed to with one that runs each task at once
     * on the calling thread. Scans started by activity setup or by a click are therefore done
     * before the test reads the lists.
     */
    @Before
    public void scanAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Creates a file of exactly size 'x' characters, so size 1000 gives a 1000-character file and
     * 0 an empty one. It then sets the modification time, which decides row order in the cleaner.
     */
    static File file(String folder, String name, int size, long modified) throws Exception {
        File file = write(new File(folder, name), new String(new char[size]).replace('\0', 'x'));
        file.setLastModified(modified);
        return file;
    }

    /**
     * Starts TabLayoutActivity with the extras the webinfo screen sends: a category, and a
     * pathname that is null for built-in categories or a folder path for "nondefault". It idles
     * after setup so the pages have listed their files before the test looks.
     */
    static TabLayoutActivity openCleaner(String category, String pathname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabLayoutActivity.class)
                .putExtra("category", category).putExtra("pathname", pathname);
        TabLayoutActivity activity = Robolectric.buildActivity(TabLayoutActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Matches pages by their "path" argument, so every fragment in the manager must carry
     * arguments. When no page matches, the test fails and the message names the path.
     */
    static FileListFragment page(TabLayoutActivity activity, String path) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (path.equals(fragment.getArguments().getString("path"))) {
                return (FileListFragment) fragment;
            }
        }
        throw new AssertionError("no page for " + path);
    }

    static RecyclerView list(FileListFragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Casts to the document-style holder, so it only fits non-video categories. The holder is null
     * when that row has not been laid out.
     */
    static MediaAdapter.DocViewHolder row(FileListFragment page, int position) {
        return (MediaAdapter.DocViewHolder) list(page).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void webinfoShowsEachCategoryAndOpensTheCleaner() throws Exception {
        file(MediaPaths.imagePrimaryPath, "a.jpg", 1000, 1);
        file(MediaPaths.imagePrimaryPath + "/Sent", "b.jpg", 500, 1);
        file(MediaPaths.videoSecondaryPath, "c.mp4", 2000, 1);
        // An empty Backups folder in the media root is enough for it to appear in the folder list
        // below.
        new File(MediaPaths.primaryMedia + "Backups").mkdirs();

        webinfo screen = Robolectric.buildActivity(webinfo.class).setup().get();
        RecyclerView cards = screen.findViewById(R.id.menu_grid);
        // In this state the grid has eight cards.
        assertEquals(8, cards.getAdapter().getItemCount());
        TextView data = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.data);
        TextView count = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.count);
        // The image card adds the primary folder and its Sent subfolder: 1000 + 500 bytes show as
        // formatShortFileSize(1500), with a count of 2. The video card shows only the 2000-byte
        // file in the secondary video folder.
        assertEquals(Formatter.formatShortFileSize(screen, 1500), data.getText().toString());
        assertEquals("2", count.getText().toString());
        TextView videos = cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.data);
        assertEquals(Formatter.formatShortFileSize(screen, 2000), videos.getText().toString());

        // Card 1 is the video card, and clicking it opens TabLayoutActivity with category "video".
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals(TabLayoutActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("video", card.getStringExtra("category"));

        ListView folders = screen.findViewById(R.id.folder_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < folders.getCount(); i++) {
            names.add(((FileItem) folders.getItemAtPosition(i)).getLabel());
        }
        // Exactly these two folder labels are expected, in this order.
        assertEquals(List.of("Backups", "WhatsApp Images"), names);
        // A folder row opens the cleaner with category "nondefault" and the folder's full path as
        // pathname, the case nondefaultFolderSizesNestedFolders runs directly.
        shadowOf(folders).performItemClick(0);
        Intent folder = shadowOf(screen).getNextStartedActivity();
        assertEquals("nondefault", folder.getStringExtra("category"));
        assertEquals(MediaPaths.primaryMedia + "Backups", folder.getStringExtra("pathname"));
    }

    @Test
    public void cleanerListsSelectsSharesAndDeletes() throws Exception {
        String folder = MediaPaths.audioPrimaryPath;
        // Modification times set the order: newer.opus (2,000,000) becomes row 0 and older.mp3
        // (1,000,000) row 1. newer.opus lives in Private, so the received page includes subfolders
        // other than Sent.
        File older = file(folder, "older.mp3", 10, 1_000_000L);
        File newer = file(folder + "/Private", "newer.opus", 20, 2_000_000L);
        // .nomedia is not listed, which is why the received page shows 2 rows, not 3.
        file(folder, ".nomedia", 0, 3_000_000L);
        File sent = file(folder + "/Sent", "sent.mp3", 30, 3_000_000L);
        // Both Sent files go on their own page; gone.mp3 is later removed behind the app's back to
        // force a failed delete.
        File gone = file(folder + "/Sent", "gone.mp3", 30, 4_000_000L);

        TabLayoutActivity activity = openCleaner("audio", null);
        FileListFragment received = page(activity, folder);
        assertEquals(2, list(received).getAdapter().getItemCount());
        // Detaching and re-attaching destroys and recreates the page's view. The second count
        // checks that the list is rebuilt with the same rows, not left empty.
        activity.getSupportFragmentManager().beginTransaction().detach(received).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(received).commitNow();
        idle();
        assertEquals(2, list(received).getAdapter().getItemCount());
        assertEquals("newer.opus", row(received, 0).titleView.getText().toString());
        assertEquals("opus", row(received, 0).extensionView.getText().toString());
        assertEquals("older.mp3", row(received, 1).titleView.getText().toString());
        // The data column shows the formatted size, here 10 bytes for older.mp3.
        assertEquals(Formatter.formatShortFileSize(activity, 10), row(received, 1).dataView.getText().toString());
        assertEquals(2, list(page(activity, folder + "/Sent")).getAdapter().getItemCount());

        // Tapping a row's card fires ACTION_VIEW with read permission granted on the file's URI.
        row(received, 0).cardView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Select-all then share sends both selected files in one ACTION_SEND_MULTIPLE, each as a
        // content URI under the app's provider authority.
        received.selectAllCheckBox.performClick();
        idle();
        received.shareButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        assertEquals("content", streams.get(0).getScheme());
        assertEquals("evtevan.whatsweb.whatsscanweb.whatsappwebscanner.provider", streams.get(0).getAuthority());

        // The delete button only opens a confirmation; the files are still there until the
        // positive button is pressed.
        received.deleteButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(older.exists());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deletion covers only the selected page. Both received files go and the Sent file stays.
        // The list empties, a success toast shows and MainActivity is started.
        assertFalse(older.exists());
        assertFalse(newer.exists());
        assertTrue(sent.exists());
        assertEquals(0, list(received).getAdapter().getItemCount());
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Second pass, on the Sent page: gone.mp3 is deleted first, so one of the two selected
        // deletions fails.
        FileListFragment sentPage = page(activity, folder + "/Sent");
        sentPage.selectAllCheckBox.performClick();
        idle();
        assertTrue(gone.delete());
        sentPage.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(sent.exists());
        // The file that could not be deleted stays as one row, and the toast reports a partial
        // failure instead of success.
        assertEquals(1, list(sentPage).getAdapter().getItemCount());
        assertEquals("Couldn't delete some files", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks that each category's first row gets its own circle colour and icon resource. Index i
     * of colours and icons belongs to index i of categories, so the three arrays must be changed
     * together.
     */
    @Test
    public void eachCategoryShowsItsRowsInItsColourWithItsIcon() throws Exception {
        String[][] categories = {
                {"video", MediaPaths.videoPrimaryPath, "v.mp4"},
                {"document", MediaPaths.documentPrimaryPath, "d.pdf"},
                {"status", MediaPaths.statusPrimaryPath, "n.opus"},
                {"audio", MediaPaths.audioPrimaryPath, "a.mp3"}};
        int[] colours = {R.color.transparent, R.color.parrot, R.color.red, R.color.purple};
        int[] icons = {R.drawable.video_ic, R.drawable.rounddoc, R.drawable.roundvoi, R.drawable.roundaud};
        for (int i = 0; i < categories.length; i++) {
            file(categories[i][1], categories[i][2], 10, 1);
            TabLayoutActivity activity = openCleaner(categories[i][0], null);
            RecyclerView.ViewHolder holder = list(page(activity, categories[i][1])).findViewHolderForAdapterPosition(0);
            // Video rows use VideoViewHolder and its play circle; the other categories use
            // DocViewHolder and its image circle.
            CircleImageView circle = holder instanceof MediaAdapter.VideoViewHolder
                    ? ((MediaAdapter.VideoViewHolder) holder).playView : ((MediaAdapter.DocViewHolder) holder).imageView;
            // The category name is the assertion message, so a failure says which category broke.
            assertEquals(categories[i][0], ContextCompat.getColor(activity, colours[i]), circle.getCircleBackgroundColor());
            assertEquals(categories[i][0], icons[i], shadowOf(circle.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void nondefaultFolderSizesNestedFolders() throws Exception {
        String folder = MediaPaths.primaryMedia + "Backups";
        // Files sit three and four levels below Backups: db/deep/x.crypt (300 bytes) and
        // db/deep/more/y.crypt (200 bytes).
        file(folder + "/db/deep", "x.crypt", 300, 1);
        file(folder + "/db/deep/more", "y.crypt", 200, 1);
        TabLayoutActivity activity = openCleaner("nondefault", folder);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // A nondefault folder gets a single page, titled with the folder's own name.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Backups", pager.getAdapter().getPageTitle(0));
        FileListFragment only = page(activity, folder);
        // The page holds one entry, named deep rather than db, whose size adds up everything
        // beneath it: 300 + 200 = 500 bytes.
        assertEquals(1, only.allEntries.size());
        assertEquals("deep", only.allEntries.get(0).getName());
        assertEquals(Formatter.formatShortFileSize(activity, 500), only.allEntries.get(0).getSizeText());
    }

    @Test
    public void pagersChooseTheirFolderAndTitles() {
        String primary = MediaPaths.imagePrimaryPath;
        String secondary = MediaPaths.imageSecondaryPath;
        // The adapters get a null fragment manager, which is enough for getItem, getCount and
        // getPageTitle. With the primary image folder absent, the first page falls back to the
        // secondary path.
        MediaPagerAdapter missing = new MediaPagerAdapter(null, "image", primary, secondary);
        assertEquals(secondary, missing.getItem(0).getArguments().getString("path"));
        // Once the primary folder exists there are two pages: Received on the primary path and
        // Sent on primary + "/Sent". Both pages carry the category.
        new File(primary).mkdirs();
        MediaPagerAdapter present = new MediaPagerAdapter(null, "image", primary, secondary);
        assertEquals(2, present.getCount());
        assertEquals("Received", present.getPageTitle(0));
        assertEquals("Sent", present.getPageTitle(1));
        assertEquals(primary, present.getItem(0).getArguments().getString("path"));
        assertEquals(primary + "/Sent", present.getItem(1).getArguments().getString("path"));
        assertEquals("image", present.getItem(1).getArguments().getString("category"));

        // The folder adapter for the profile path also gives two pages. Its first title has a
        // leading space, and its pages use the image category.
        FolderPagerAdapter profiles = new FolderPagerAdapter(null, "Profile", MediaPaths.profilePath);
        assertEquals(2, profiles.getCount());
        assertEquals(" Files", profiles.getPageTitle(0));
        assertEquals("image", profiles.getItem(0).getArguments().getString("category"));
    }

    @Test
    public void reminderIsPostedOnlyWhenTheCleanerRanLongAgo() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // A lastRun of now, with the feature enabled, posts nothing and only schedules the next
        // alarm in the future.
        context.getSharedPreferences("PrefsFile", 0).edit()
                .putLong("lastRun", System.currentTimeMillis()).putBoolean("enabled", true).commit();
        // A new service instance runs each time, and the second startCommand argument is the start
        // id.
        Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());

        // Moving lastRun back by REMINDER_DELAY plus 1 ms puts it just past the delay, so the next
        // start posts exactly one notification titled reminder_title.
        context.getSharedPreferences("PrefsFile", 0).edit()
                .putLong("lastRun", System.currentTimeMillis() - BackgroundService.REMINDER_DELAY - 1).commit();
        Robolectric.buildService(BackgroundService.class).create().startCommand(0, 2);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(context.getString(R.string.reminder_title),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
    }
}
