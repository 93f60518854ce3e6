/*
 * Callable whose call() is redeclared without the checked Exception clause.
 */
package cc.evderen.downloader;

import java.util.concurrent.Callable;

public interface ResultCallable <T> extends Callable <T> {
    @Override
    T call();
}
