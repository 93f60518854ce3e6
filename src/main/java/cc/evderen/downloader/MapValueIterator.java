/*
 * Adapts an iterator of map entries so that iteration yields each entry's value.
 */
package cc.evderen.downloader;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterator over map entries that yields each entry's value.
 */
public final class MapValueIterator extends MappingIterator {
    public MapValueIterator(Iterator it) {
        super(it, 0);
    }

    @Override
    public final Object extractValue(Object entry) {
        // Every element must be a Map.Entry, or this cast throws a ClassCastException.
        return ((Map.Entry) entry).getValue();
    }
}
