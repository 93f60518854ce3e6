/*
 * Relays a stream's terminal events downstream at most once and presents itself to the downstream
 * as a fusable queue backed by the upstream. onSubscribe must run first, since dispose,
 * isDisposed, isEmpty and clear all delegate to the stored upstream.
 */
package cc.evderen.downloader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * An abstract observer that forwards terminal events downstream and exposes the upstream as a fusable queue.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
@SuppressWarnings("unchecked")
public abstract class BaseFuseableObserver<T extends Object, R extends Object> implements Observer<T>, QueueDisposable<R> {

    public final Observer<? super R> actual;

    public Disposable upstream;

    public QueueDisposable<T> queueDisposable;

    public boolean done;

    public int sourceMode;

    public BaseFuseableObserver(Observer<? super R> actual) {
        this.actual = actual;
    }

    @Override public final void onSubscribe (Disposable upstream) {
        if (DisposableHelper.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            // queueDisposable stays null unless the upstream is itself a QueueDisposable, so isEmpty
            // and clear need such an upstream.
            if (upstream instanceof QueueDisposable)
                queueDisposable = (QueueDisposable<T>)upstream;
            // The downstream receives this observer, not the raw upstream, so its dispose and
            // queue calls pass through here.
            actual.onSubscribe(this);
        }
    }

    @Override public void onComplete () {
        // A second completion is dropped silently.
        if (done) return;
        done = true;
        actual.onComplete();
    }

    @Override public void onError (Throwable e) {
        if (done) {
            // An error arriving after termination goes to RxJavaPlugins.onError instead of the
            // downstream.
            RxJavaPlugins.onError(e);
            return;
        }
        done = true;
        actual.onError(e);
    }

    @Override public void dispose () {
        upstream.dispose();
    }

    @Override public boolean isDisposed () {
        return upstream.isDisposed();
    }

    @Override public boolean isEmpty () {
        return queueDisposable.isEmpty();
    }

    @Override public final boolean offer (R value) {
        // Values come only from the upstream queue, so the downstream may not push values back in.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override public void clear () {
        queueDisposable.clear();
    }
}
