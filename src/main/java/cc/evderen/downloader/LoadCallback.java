/*
 * Reports whether an asynchronous load succeeded or failed with an exception.
 */
package cc.evderen.downloader;

public interface LoadCallback {
    void onSuccess();
    void onError(Exception e);
}
