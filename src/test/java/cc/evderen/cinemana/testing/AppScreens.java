package cc.evderen.cinemana.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.evderen.cinemana.ui.splash.SplashActivity;
import cc.evderen.stubserver.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Walks the app as its start does (splash, then the activity it opens) and looks at what the screens show. */
public final class AppScreens {
    private AppScreens() {
    }

    /** Idles the main looper until the condition holds (at most 20 s); tells whether it did. */
    public static boolean runUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Idles the main looper while the real time passes, for answers already on their way. */
    public static void idleForRealTime(long millis) {
        long end = System.currentTimeMillis() + millis;
        runUntil(() -> System.currentTimeMillis() > end);
    }

    /** How many requests whose host and path hold the text the stub server has answered (its request log). */
    public static int answered(String path) {
        try (java.io.InputStream log = new java.net.URL(StubServer.baseUrl() + "/__stub/log").openStream()) {
            return new String(log.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split(java.util.regex.Pattern.quote(path), -1).length - 1;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the splash with the intent and sets up the activity it opens (home, or status on an outage). */
    public static Activity start(Intent intent) {
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Intent[] next = new Intent[1];
        if (!runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)) {
            throw new AssertionError("the splash opened nothing");
        }
        return Robolectric.buildActivity(activityClass(next[0]), next[0]).setup().get();
    }

    /** The app's start: splash, then home. */
    public static Activity startHome() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /** Sets up the activity the intent names (one the app started). */
    public static Activity open(Intent intent) {
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first shown view under root whose text is the given one, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a shown view under the activity's window has the text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }
}
