/*
 * Creates threads through the platform default factory and wraps each runnable in a
 * WrappedRunnable. Each thread is then renamed to the base name followed by a bracketed sequence
 * number.
 */
package cc.evderen.downloader;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@link ThreadFactory} that names threads after a base name and a running count and wraps
 * their runnables.
 */
public class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger();
    public final String name;
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(@RecentlyNonNull String name) {
        this.name = name;
    }

    @RecentlyNonNull
    @Override
    public Thread newThread(@RecentlyNonNull Runnable r) {
        Thread thread = defaultFactory.newThread(new WrappedRunnable(r));
        // getAndIncrement hands out 0, 1, 2 and so on with no duplicates, even when threads are
        // created concurrently. With the name "io", the first thread is "io[0]" and the next is
        // "io[1]".
        int threadId = threadCount.getAndIncrement();
        thread.setName(new StringBuilder(TextSizes.capacity(name, 13))
                .append(name)
                .append("[")
                .append(threadId)
                .append("]")
                .toString());
        return thread;
    }
}
