/*
 * LruCache that records the keys it drops for lack of space by adding them to the tracker's
 * evictedKeys.
 */
package cc.evderen.downloader;

import android.util.LruCache;

public final class EvictionTrackingCache extends LruCache
{
    public final EvictionTracker listener;
    
    public EvictionTrackingCache(final EvictionTracker listener, final int maxSize) {
        super(maxSize);
        this.listener = listener;
    }
    
    @Override
    public final void entryRemoved(final boolean evicted, final Object key, final Object oldValue, final Object newValue) {
        // Keys must be Integers; any other key type fails this cast with a ClassCastException.
        final Integer evictedKey = (Integer)key;
        // Explicit removals and replacements also reach this method, with evicted false, and are
        // not recorded.
        if (evicted) {
            this.listener.evictedKeys.add(evictedKey);
        }
    }
}
