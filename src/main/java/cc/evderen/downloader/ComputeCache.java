/*
 * Memoizes compute results per key: subclasses implement compute, and callers use getOrCompute.
 */
package cc.evderen.downloader;

import androidx.annotation.RecentlyNonNull;

import java.util.HashMap;
import java.util.Map;

public abstract class ComputeCache<K, V> {
    public final Map<K, V> map = new HashMap<>();

    @RecentlyNonNull
    public abstract V compute(@RecentlyNonNull K key);

    @RecentlyNonNull
    public V getOrCompute(@RecentlyNonNull K key) {
        // Holding the map's lock across lookup, compute and insert means two concurrent callers
        // for one key don't both compute it.
        synchronized (this.map) {
            if (this.map.containsKey(key)) {
                return this.map.get(key);
            }
            V vCompute = compute(key);
            this.map.put(key, vCompute);
            return vCompute;
        }
    }
}
