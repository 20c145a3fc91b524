/*
 * Base class for Robolectric tests: before each test it wipes and recreates the storage folder,
 * points the shadowed environment at it, resets a purchase flag and registers Picasso's provider;
 * write and idle help tests create files and run queued main-thread work.
 */
package evtevan.whatsweb.whatsscanweb.whatsappwebscanner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.billing.PurchaseInfo;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app keeps its storage paths in static fields, which live as long as the test sandbox, so
 * every test pins external storage to the same, emptied folders. As on a device, the public
 * folders such as Downloads lie inside external storage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final Path STORAGE = Paths.get("target", "test-storage").toAbsolutePath();

    @Before
    public void pinStorage() throws IOException {
        if (Files.exists(STORAGE)) {
            try (Stream<Path> paths = Files.walk(STORAGE)) {
                // Reverse order visits children before their parents, so each folder is already
                // empty when File.delete reaches it.
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // Recreated after the wipe so the shadowed environment points at an existing folder.
        Files.createDirectories(STORAGE.resolve("external"));
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.resolve("external"));
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.resolve("external"));
        PurchaseInfo.setPurchasedForTest("product_remove_ads", false);
        // Android creates the manifest's providers at start; Robolectric leaves that to tests.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static File write(File file, String content) throws IOException {
        // Parents are created first so a test can write a deep path in one call; the content uses
        // the platform default charset.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    public static void idle() {
        // Runs every task already queued on the main looper, such as posted callbacks, before the
        // test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
