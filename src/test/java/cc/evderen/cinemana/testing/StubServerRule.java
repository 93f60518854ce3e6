package cc.evderen.cinemana.testing;

import cc.evderen.stubserver.StubServer;
import org.junit.rules.ExternalResource;

/**
 * Runs the stub server for a test and points the app at it through ServerSettings (property cinemana.server); at the
 * end, drops the WorkManager the test's app made (WorkManagerCleanup) and what DownloaderHolder kept of it
 * (DownloaderHolderCleanup).
 */
public class StubServerRule extends ExternalResource {
    @Override
    protected void before() throws java.io.IOException {
        System.setProperty("cinemana.server", "http://127.0.0.1:" + StubServer.start(0));
        try {
            DownloaderHolderCleanup.keep();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        try {
            WorkManagerCleanup.run();
            DownloaderHolderCleanup.reset();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        StubServer.stop();
        System.clearProperty("cinemana.server");
    }
}
