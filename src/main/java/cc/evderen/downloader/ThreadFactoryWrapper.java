/*
 * Thread factory with two modes fixed by the constructor. The no-argument form uses the platform
 * default factory and gives every thread the same fixed name. The delegate form keeps the
 * delegate's naming and wraps each runnable in a DelegatingRunnable with tag 1.
 */
package cc.evderen.downloader;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryWrapper implements ThreadFactory {

    // 0 names the threads, 1 wraps their runnables.
    public final int mode;
    public final ThreadFactory delegate;

    public ThreadFactoryWrapper() {
        mode = 0;
        delegate = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Any mode other than 0 takes the wrapping branch.
        switch (mode) {
            case 0:
                {
                    Thread thread = delegate.newThread(runnable);
                    thread.setName("ScionFrontendApi");
                    return thread;
                }
            default:
                return delegate.newThread(new DelegatingRunnable(runnable, 1));
        }
    }

    public ThreadFactoryWrapper(ThreadFactory delegate) {
        mode = 1;
        this.delegate = delegate;
    }

}
