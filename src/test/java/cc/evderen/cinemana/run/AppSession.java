/*
 * Runs the app under Robolectric from the manifest's launcher activity, or from a deep link, and
 * mimics the system's activity stack with a deque of ActivityControllers. The main loop advances
 * the paused main looper in 50 ms virtual steps and sleeps to keep virtual time at the chosen
 * speed against real time. Between steps it pushes each activity the app started, resolving
 * implicit intents first, and pops and destroys each one that finished, restarting the one below.
 * Each push is preceded by a screenshot of the activity being covered, and the run ends with a
 * final screenshot and a dump of the texts on screen.
 */
package cc.evderen.cinemana.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Runs the app from its launcher activity inside Robolectric (driven by RunApp.main, not by surefire): logs each
 * activity it reaches, the texts on screen and a PNG screenshot of each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class AppSession {
    /**
     * The head is the shown activity; push adds to the front and top() peeks it, so the last
     * activity pushed is on top.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private File outDir;
    /**
     * Numbers the screenshots, so shot 3 is saved as "03-…", and the files sort in the order they
     * were taken.
     */
    private int shot;

    @Test public void run() throws Exception {
        // app.t0 comes in as a property from the launching process; without it the default is the
        // current time and the log shows about 0 ms.
        log("sandbox ready after " + (System.nanoTime() - Long.getLong("app.t0", System.nanoTime())) / 1_000_000 + " ms (uptime=" + SystemClock.uptimeMillis() + ")");
        String q = System.getProperty("app.qualifiers");
        // A non-empty app.qualifiers replaces the device set in @Config.
        if (q != null && !q.isEmpty()) RuntimeEnvironment.setQualifiers(q);
        long runMs = Long.getLong("app.seconds", 8) * 1000;
        // With a speed of 2, the 8000 virtual ms are meant to pass in about 4 s real.
        double speed = Double.parseDouble(System.getProperty("app.speed", "1"));
        outDir = new File(System.getProperty("app.out", "target/run"));
        outDir.mkdirs();

        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> ris = pm.queryIntentActivities(launch, 0);
        if (ris.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        // The first activity that answers MAIN/LAUNCHER is the one used.
        ActivityInfo ai = ris.get(0).activityInfo;
        log("launcher activity: " + ai.name);
        launch.setClassName(ai.packageName, ai.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String link = System.getProperty("app.link", "");
        // The LAUNCHER category and the explicit component stay on the intent; only the action and
        // the data change.
        if (!link.isEmpty()) launch.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));   // as a tapped link opens it
        log("launch " + launch);
        push(launch);

        ShadowLooper main = shadowOf(Looper.getMainLooper());
        String waitFor = System.getProperty("app.waitFor", "");
        if (!waitFor.isEmpty()) {                              // e.g. a text that only a network callback sets
            log("visible right after launch: " + visibleTexts(top().get()));
            long w0 = System.nanoTime();
            boolean ok = idleUntil(() -> visibleTexts(top().get()).contains(waitFor), Duration.ofSeconds(10));
            log("waitFor \"" + waitFor + "\": " + ok + " after " + (System.nanoTime() - w0) / 1_000_000 + " ms real, uptime="
                    + SystemClock.uptimeMillis());
        }
        // virt counts virtual ms; with the default 8000 ms and 50 ms steps, the loop runs at most
        // 160 times.
        long t0 = System.nanoTime(), virt = 0, step = 50;
        while (virt < runMs) {
            main.idleFor(Duration.ofMillis(step));            // advances SystemClock, runs due main-looper tasks
            virt += step;
            Intent next;
            // Drains every activity the app started during this step, in the order the intents
            // were sent.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                log("uptime=" + SystemClock.uptimeMillis() + " startActivity " + next);
                if (next.getComponent() == null) {      // implicit intent: resolve like the system would
                    ResolveInfo ri = pm.resolveActivity(next, 0);
                    if (ri == null) { log("  (no activity for it, ignored)"); continue; }
                    next.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                }
                // The activity about to be covered is captured, tagged with the short class name
                // of the one that covers it.
                screenshot(top().get(), "before-" + next.getComponent().getShortClassName());
                push(next);
            }
            // the top activity called finish(): destroy it and resume the one below
            while (!stack.isEmpty() && top().get().isFinishing()) {
                log("uptime=" + SystemClock.uptimeMillis() + " finish " + top().get().getClass().getName());
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) top().restart().resume();   // restart = onRestart+onStart
                main.idle();
            }
            if (stack.isEmpty()) { log("all activities finished"); break; }
            // For example, at speed 1 with virt at 1000 and 700 ms of real time gone, ahead is 300
            // and the loop sleeps 300 ms; when real time is already ahead, there is no sleep.
            long ahead = (long) (virt / speed) - (System.nanoTime() - t0) / 1_000_000;
            if (ahead > 0) Thread.sleep(ahead);                 // let background threads progress in real time
        }
        Activity cur = top().get();
        log("current activity: " + cur.getClass().getName() + " after " + virt + " ms virtual, "
                + (System.nanoTime() - t0) / 1_000_000 + " ms real");
        screenshot(cur, "final");
    }

    private ActivityController<? extends Activity> top() { return stack.peek(); }

    /** PAUSED looper: run main-looper tasks (and advance the clock a little) until cond holds or realTimeout passes. */
    static boolean idleUntil(BooleanSupplier cond, Duration realTimeout) throws InterruptedException {
        // Each pass advances the looper 10 ms virtual and then sleeps 10 ms real, and the
        // condition is checked before the timeout, so a pass that ends right at the deadline still
        // counts.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + realTimeout.toNanos();
        while (true) {
            main.idleFor(Duration.ofMillis(10));   // runs tasks posted from background threads (runOnUiThread, Handler.post, Dispatchers.Main)
            if (cond.getAsBoolean()) return true;
            if (System.nanoTime() > end) return false;
            Thread.sleep(10);                      // real time for OkHttp/executor threads
        }
    }

    /**
     * Concatenates the bracketed texts of the shown, non-empty TextViews in tree order; the
     * waitFor check uses contains, so it also matches part of a longer text.
     */
    static String visibleTexts(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // isShown() is false when the view or any ancestor is hidden, which skips the whole
        // subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent) throws ClassNotFoundException {
        // The intent must carry a component: the launcher intent gets one explicitly, and resolved
        // implicit intents get one before push.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // This follows the system's order: the covered activity pauses, the new one goes through
        // create to resume, and then the covered one stops.
        if (!stack.isEmpty()) top().pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup(); // create..resume+visible
        // Robolectric's window session never tells the window that the app is visible; the window manager would, and
        // views that wait for it (Fresco's pictures) load only then.
        c.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        if (!stack.isEmpty()) {
            top().stop();
            // An activity that finished itself during the switch is destroyed and dropped here, so
            // finishing the new top never returns to it.
            if (top().get().isFinishing()) { log("finish " + top().get().getClass().getName()); stack.pop().destroy(); }
        }
        stack.push(c);
        // Runs the tasks posted during startup before the activity is logged as resumed.
        shadowOf(Looper.getMainLooper()).idle();
        log("resumed " + cls.getName());
    }

    /**
     * Prints each shown TextView with its class, resource id name, text and position in the
     * window.
     */
    static void dumpTexts(Activity a) {
        System.out.println("[app] window of " + a.getClass().getSimpleName() + ":");
        walk(a.getWindow().getDecorView(), 1);
    }

    private static void walk(View v, int depth) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Views without an id get no id part in the line.
            String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
            int[] xy = new int[2]; v.getLocationInWindow(xy);
            if (t != null && t.length() > 0)
                System.out.println("[app]   " + v.getClass().getSimpleName() + id + " \"" + t + "\" at " + xy[0] + "," + xy[1]);
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), depth + 1);
    }

    private static String safeName(View v) {
        // Falls back to the id in hex when the resources have no entry name for it.
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return Integer.toHexString(v.getId()); }
    }

    private void screenshot(Activity a, String tag) throws IOException {
        View decor = a.getWindow().getDecorView();
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        int w = dm.widthPixels, h = dm.heightPixels;
        log("decor " + decor.getWidth() + "x" + decor.getHeight() + ", display " + w + "x" + h + " @" + dm.densityDpi + "dpi");
        // With the configured w411dp-h891dp at xxhdpi (3 px per dp), the display is 1233x2673 px;
        // a decor of any other size is measured and laid out to exactly that before drawing.
        if (decor.getWidth() != w || decor.getHeight() != h) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Fresco fades a new picture in over 300 ms from its first draw (drawn once, one that came since the window's
        // last draw stayed blank): draw, let half a second pass as a screen's frames would, and draw again
        decor.draw(new Canvas(bmp));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Clears to transparent, so the second draw does not land on top of the first.
        bmp.eraseColor(0);
        decor.draw(new Canvas(bmp));
        // Files are named from the counter, the activity's simple name and the tag, as in
        // "03-<activity>-final.png".
        File f = new File(outDir, String.format(Locale.ROOT, "%02d-%s-%s.png", ++shot, a.getClass().getSimpleName(), tag));
        // The quality argument of 100 has no effect on PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(f)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        dumpTexts(a);
        log("screenshot " + f + " (" + w + "x" + h + ", " + f.length() + " bytes)");
    }

    /**
     * The [app] prefix sets these lines apart from RunApp's [run] lines in the shared output.
     */
    private static void log(String s) { System.out.println("[app] " + s); }
}
