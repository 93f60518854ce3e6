/*
 * Callback with one method, which receives a single result of type T; the lint suppression leaves
 * its nullness unstated.
 */
package cc.evderen.downloader;

import android.annotation.SuppressLint;

public interface ResultCallback<T> {
    public void onResult(@SuppressLint(value = {"UnknownNullness"}) T result);
}
