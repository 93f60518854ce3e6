/*
 * Singleton provider whose getSize returns the current cache size limit from CacheLimits, cast
 * from long to int.
 */
package cc.evderen.downloader;

public final class CacheSizeProvider implements ValueProvider {
    public static final CacheSizeProvider INSTANCE = new CacheSizeProvider();

    @Override
    public final Object getSize() {
        Flag<Long> maxSize = CacheFlags.maxSize;
        return (int) CacheLimits.provider.get().getSizeLimit();
    }
}
