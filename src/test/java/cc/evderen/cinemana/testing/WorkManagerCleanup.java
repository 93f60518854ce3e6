package cc.evderen.cinemana.testing;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * WorkManager keeps its instance and its constraint trackers in static fields, bound to the application of the test
 * that made them. At a test's end its work is cancelled and finished on that test's main looper, and both are
 * dropped, so that a later test's app makes its own.
 */
public final class WorkManagerCleanup {
    private WorkManagerCleanup() {
    }

    public static void run() throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance();
        if (workManager != null) {
            workManager.cancelAllWork().getResult().get(10, TimeUnit.SECONDS);
            CountDownLatch drained = new CountDownLatch(1);
            workManager.getWorkTaskExecutor().executeOnBackgroundThread(drained::countDown);
            drained.await(10, TimeUnit.SECONDS);
            AppScreens.runUntil(() -> !workManager.getProcessor().hasWork());
        }
        WorkManagerImpl.setDelegate(null);
        java.lang.reflect.Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Trackers.setInstance(null);
    }
}
