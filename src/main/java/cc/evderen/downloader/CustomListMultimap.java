/*
 * List multimap whose per-key lists are built by a supplied factory. Java serialization is handled
 * by hand: writeObject stores the factory and the map in u, and readObject reads them back in the
 * same order and recounts the entries into v_2. The view methods choose wrappers that keep a
 * sorted or navigable map's ordering.
 */
package cc.evderen.downloader;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;

public class CustomListMultimap<K, V> extends com.google.common.collect.b<K, V> {
    /**
     * Transient because writeObject and readObject store it by hand.
     */
    public transient CollectionFactory<? extends List<V>> factory;

    public CustomListMultimap(Map<K, Collection<V>> map, CollectionFactory<? extends List<V>> factory) {
        super(map);
        Objects.requireNonNull(factory);
        this.factory = factory;
    }


    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        // The read order must match writeObject: default fields, then the factory, then the map.
        this.factory = (CollectionFactory<? extends List<V>>) objectInputStream.readObject();

        u = (Map<K, Collection<V>>) objectInputStream.readObject();

        // Recomputed as the sum of all list sizes; {a:[1,2], b:[3]} gives 3. An empty list makes
        // checkArgument throw.
        this.v_2 = 0;
        for (Map.Entry<K, Collection<V>> entry : u.entrySet()) {
            Preconditions.checkArgument(!entry.getValue().isEmpty());
            v_2 += entry.getValue().size();
        }
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        objectOutputStream.writeObject(factory);
        objectOutputStream.writeObject(u);
    }

    @Override
    public Map<K, Collection<V>> c() {
        Map<K, Collection<V>> map = this.u;

        // NavigableMap is tested before SortedMap, because every NavigableMap is also a SortedMap
        // and would otherwise get the less specific wrapper.
        if (map instanceof NavigableMap) {
            return new com.google.common.collect.c.e((NavigableMap) this.u);
        } else if (map instanceof SortedMap) {
            return new com.google.common.collect.c.h((SortedMap) this.u);
        } else {
            return new com.google.common.collect.c.b(this.u);
        }
    }


    @Override
    public Set<K> d() {
        return (Set<K>) ((this.u instanceof NavigableMap) ? new com.google.common.collect.c.f((NavigableMap) this.u) : ((this.u instanceof SortedMap) ? new com.google.common.collect.c.i((SortedMap) this.u) : new com.google.common.collect.c.d(this.u)));
    }

    @Override
    public Collection h() {
        // Each call returns a new list from the factory to hold one key's values.
        return (Collection<V>) this.factory.get();
    }
}
