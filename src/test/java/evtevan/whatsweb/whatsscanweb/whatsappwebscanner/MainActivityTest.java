package evtevan.whatsweb.whatsscanweb.whatsappwebscanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.MainActivity;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.Splash;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void splashOpensMainActivityAfterItsDelay() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.splashDelayMillis));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("Splash opened " + next.getComponent().getShortClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
