/*
 * Base for list iterators that reject modification: add and set always throw
 * UnsupportedOperationException, as Guava's UnmodifiableIterator does for remove, and subclasses
 * supply navigation.
 */
package cc.evderen.downloader;

import com.google.common.collect.UnmodifiableIterator;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator<E> extends UnmodifiableIterator<E> implements ListIterator<E> {
    @Deprecated
    @Override
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }
}
