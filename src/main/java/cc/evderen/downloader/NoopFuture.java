/*
 * Presents a Disposable as a Future that never yields a value. Cancelling disposes the task, while
 * the status queries always report neither done nor cancelled, and get returns null at once
 * without waiting.
 */
package cc.evderen.downloader;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class NoopFuture implements Future<Object> {
    public final Disposable task;

    public NoopFuture(Disposable disposable) {
        this.task = disposable;
    }

    @Override
    public boolean cancel(boolean z) {
        // Disposes on every call, but always reports false, even after disposing.
        this.task.dispose();
        return false;
    }

    @Override
    public Object get() {
        return null;
    }

    @Override
    public Object get(long j, TimeUnit timeUnit) {
        return null;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
