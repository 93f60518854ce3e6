/*
 * Callbacks a stream consumer receives: a disposable handle on subscription, each item, completion
 * and failure.
 */
package cc.evderen.downloader;

import io.reactivex.disposables.Disposable;

public interface ResultObserver<T>
{
    void onCompleted();
    
    void onError(final Throwable error);
    
    void onSubscribe(final Disposable handle);
    
    void onNext(final T item);
}
