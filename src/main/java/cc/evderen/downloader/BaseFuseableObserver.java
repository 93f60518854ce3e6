/*
 * Relays a stream's terminal events downstream at most once and presents itself to the downstream
 * as a fusable queue backed by the upstream. onSubscribe must run first, since dispose,
 * isDisposed, isEmpty and clear all delegate to the stored upstream.
 */
package cc.evderen.downloader;

/**
 * An abstract observer that forwards terminal events downstream and exposes the upstream as a fusable queue.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
@SuppressWarnings("unchecked")
public abstract class BaseFuseableObserver<T extends Object, R extends Object> implements StreamObserver<T>, FusedQueue<R> {

    public final StreamObserver<? super R> actual;

    public Disposable upstream;

    public FusedQueue<T> queueDisposable;

    public boolean done;

    public int sourceMode;

    public BaseFuseableObserver(StreamObserver<? super R> actual) {
        this.actual = actual;
    }

    @Override public final void onSubscribe (Disposable upstream) {
        if (DisposableChecks.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            // queueDisposable stays null unless the upstream is itself a FusedQueue, so isEmpty
            // and clear need such an upstream.
            if (upstream instanceof FusedQueue)
                queueDisposable = (FusedQueue<T>)upstream;
            // The downstream receives this observer, not the raw upstream, so its dispose and
            // queue calls pass through here.
            actual.onSubscribe(this);
        }
    }

    @Override public void onCompleted () {
        // A second completion is dropped silently.
        if (done) return;
        done = true;
        actual.onCompleted();
    }

    @Override public void onError (Throwable e) {
        if (done) {
            // An error arriving after termination goes to ErrorHooks.onError instead of the
            // downstream.
            ErrorHooks.onError(e);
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
