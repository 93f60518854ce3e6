/*
 * Stateless singleton subscription that stands for an empty source: complete and error hand it to
 * a subscriber and then send the terminal signal at once. As a queue it always reports empty, poll
 * returns null and both offer methods throw.
 */
package cc.evderen.downloader;

import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;

public enum EmptySubscription
        implements QueueSubscription<Object> {
    INSTANCE;


    private EmptySubscription() {
    }

    public static void complete(Subscriber<?> subscriber) {
        // onSubscribe comes before onComplete because Reactive Streams requires a subscriber to
        // receive its subscription before any other signal.
        subscriber.onSubscribe(INSTANCE);
        subscriber.onComplete();
    }

    public static void error(Throwable throwable, Subscriber<?> subscriber) {
        subscriber.onSubscribe(INSTANCE);
        subscriber.onError(throwable);
    }

    @Override
    public boolean offer(Object object) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void cancel() {
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public void request(long l) {
        SubscriptionHelper.validate(l);
    }

    @Override
    public int requestFusion(int n) {
        // Keeps only bit 2, the ASYNC fusion mode: a request of ANY (3) yields 2, while SYNC (1)
        // yields 0, meaning no fusion.
        return n & 2;
    }

    @Override
    public String toString() {
        return "EmptySubscription";
    }
}
