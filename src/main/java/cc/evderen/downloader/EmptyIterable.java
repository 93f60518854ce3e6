/*
 * Iterable whose iterator() always returns the one shared EmptyIterator.INSTANCE object.
 */
package cc.evderen.downloader;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {

    @Override
    public final Iterator<Object> iterator() {
        return EmptyIterator.INSTANCE;
    }

}
