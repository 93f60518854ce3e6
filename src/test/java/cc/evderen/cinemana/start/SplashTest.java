/*
 * Starts SplashActivity under Robolectric against the stub server run by StubServerRule, and
 * checks which activity the splash launches next and with what extras. runUntilNextActivity
 * alternates main-looper idling with real sleeps, because the splash waits on the stub server's
 * status answer. A plain launch must open HomeActivity, and a /video/42 view link must also carry
 * "42" as VideoIDArg. A major_outage status must open StatusActivity with that status as
 * SERVICE_STATUS_EXTRA.
 */
package cc.evderen.cinemana.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cc.evderen.cinemana.testing.StubServerRule;
import cc.evderen.cinemana.ui.splash.SplashActivity;
import cc.evderen.stubserver.StubServer;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash asks the status page, then opens home; a /video deep link carries the video id.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    private Intent runUntilNextActivity(Intent launch) throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The wait is in wall-clock time, at most 10 s; a null result becomes the tests'
        // assertNotNull failure.
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (System.nanoTime() < end) {
            // Runs what the main looper has due within 10 ms of its clock, so callbacks the splash
            // posted there can start the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Robolectric removes the intent from its queue when it is taken, so the first
            // non-null intent is the one the splash started.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // Real time has to pass for the stub server's answer to come back on another thread
            // and post work to the looper.
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void splashOpensHome() throws Exception {
        Intent next = runUntilNextActivity(new Intent(Intent.ACTION_MAIN));
        assertNotNull("no activity started", next);
        assertEquals("cc.evderen.cinemana.ui.home_activity.HomeActivity", next.getComponent().getClassName());
    }

    @Test
    public void deepLinkCarriesVideoId() throws Exception {
        Intent next = runUntilNextActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cinemana.example/video/42")));
        assertNotNull("no activity started", next);
        assertEquals("cc.evderen.cinemana.ui.home_activity.HomeActivity", next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("VideoIDArg"));
    }

    @Test
    public void serviceDownOpensStatus() throws Exception {
        // The status is changed before the splash is built, so its first status request already
        // sees the outage.
        StubServer.setServiceStatus("major_outage", null);
        try {
            Intent next = runUntilNextActivity(new Intent(Intent.ACTION_MAIN));
            assertNotNull("no activity started", next);
            assertEquals("cc.evderen.cinemana.ui.status.StatusActivity", next.getComponent().getClassName());
            assertEquals("major_outage", next.getStringExtra("SERVICE_STATUS_EXTRA"));
        } finally {
            // Reset in finally, so a failed assertion does not leave the outage set on StubServer
            // for a later test.
            StubServer.setServiceStatus("operational", null);
        }
    }
}
