package cc.evderen.cinemana.run;

import cc.evderen.stubserver.StubServer;
import java.util.Locale;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app as a person would here: the stub server on localhost, then the manifest's launcher activity
 * under Robolectric ({@link AppSession}, run through JUnitCore; not part of the test suite).
 * System properties: app.seconds (virtual run time, default 8), app.speed (virtual/real ratio, default 1),
 * app.qualifiers, app.out (screenshot dir, default target/run), app.link (a deep link to launch with, e.g.
 * https://cinemana.example/video/42), and the stub server's own knobs (see stubs/server).
 */
public class RunApp {
    public static void main(String[] args) throws Exception {
        long t0 = System.nanoTime();
        System.setProperty("app.t0", Long.toString(t0));  // statics don't cross into the sandbox, properties do
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        int port = StubServer.start(0);
        System.setProperty("cinemana.server", "http://127.0.0.1:" + port);  // ServerSettings: the app's one setting
        System.out.println("[run] stub server at http://127.0.0.1:" + port);
        Result r = new JUnitCore().run(AppSession.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        StubServer.stop();
        System.out.printf(Locale.ROOT, "[run] %s in %.1f s real%n", r.wasSuccessful() ? "OK" : "FAILED", (System.nanoTime() - t0) / 1e9);
        System.exit(r.wasSuccessful() ? 0 : 1);   // Robolectric and OkHttp leave non-daemon threads behind
    }
}
