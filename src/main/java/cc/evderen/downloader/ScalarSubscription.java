/*
 * Delivers a single value to one Observer in one of two ways. run emits it synchronously, or in
 * fusion mode the consumer polls the value from this object as a one-item queue. The AtomicInteger
 * state ensures the value is handed out at most once.
 */
package cc.evderen.downloader;

import io.reactivex.Observer;
import io.reactivex.internal.fuseable.QueueDisposable;
import java.util.concurrent.atomic.AtomicInteger;

// States: 0 = idle, 1 = fused value ready, 2 = emitting, 3 = done
public final class ScalarSubscription<T> extends AtomicInteger implements QueueDisposable<T>, Runnable {
    public final Observer<? super T> downstream;
    public final T value;

    public ScalarSubscription(Observer<? super T> downstream, T value) {
        this.downstream = downstream;
        this.value = value;
    }
    @Override
    public int requestFusion(int mode) {
        // Only synchronous fusion (bit 1) is accepted. Moving the state to 1 lets poll return the
        // value once.
        if ((mode & 1) != 0) {
            lazySet(1);
            return 1;
        }
        return 0;
    }
    @Override
    public boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }


    @Override
    public boolean isEmpty() {
        return get() != 1;
    }

    @Override
    public T poll() {
        if (get() == 1) {
            lazySet(3);
            return value;
        }
        return null;
    }

    @Override
    public void clear() {
        lazySet(3);
    }

    @Override
    public boolean isDisposed() {
        return get() == 3;
    }

    @Override
    public void dispose() {
        set(3);
    }


    @Override
    public void run() {
        // The compare-and-set from 0 to 2 lets only one caller emit. A fused or cancelled
        // subscription is never emitted here.
        if (get() == 0 && compareAndSet(0, 2)) {
            Observer<? super T> downstream2 = downstream;
            downstream2.onNext(value);
            // If cancel ran during onNext, the state is no longer 2, so onCompleted is skipped.
            if (get() == 2) {
                lazySet(3);
                downstream2.onComplete();
            }
        }
    }


}
