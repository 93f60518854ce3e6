/*
 * Holds two shared executors; the main thread executor posts every command to a handler on the
 * main looper.
 */
package cc.evderen.downloader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AppExecutors {
    /**
     * Executor that runs a task on the main thread.
     */
    public static final Executor mainThreadExecutor = new MainThreadExecutor();

    public static final Executor backgroundExecutor = BackgroundExecutor.INSTANCE.getExecutor();

    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public final void execute(Runnable command) {
            // post queues the command instead of running it immediately, so even calls from the
            // main thread run later, in posting order.
            handler.post(command);
        }
    }
}
