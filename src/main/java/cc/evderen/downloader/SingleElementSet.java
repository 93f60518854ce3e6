/*
 * Immutable set holding exactly one element, with its hash code computed lazily and cached.
 */
package cc.evderen.downloader;

import java.util.Iterator;
import java.util.Objects;

public final class SingleElementSet<E> extends FixedSet<E> {
    public final transient E element;
    public transient int cachedHashCode;

    /**
     * This constructor rejects null; the two-argument one skips that check and takes a precomputed
     * hash, where 0 means not yet computed.
     */
    public SingleElementSet(E element) {
        Objects.requireNonNull(element);
        this.element = element;
    }

    public SingleElementSet(E element, int n) {
        this.element = element;
        this.cachedHashCode = n;
    }

    @Override
    public final boolean contains(Object object) {
        return this.element.equals(object);
    }

    @Override
    public final ReadOnlyIterator<E> unmodifiableIterator() {
        return new SingleElementIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final Iterator<E> iterator() {
        return new SingleElementIterator(this.element);
    }

    @Override
    public final int hashCode() {
        int n = this.cachedHashCode;
        // Zero doubles as the not-computed marker, so an element whose hash is 0 is rehashed on
        // every call and isHashCodeCached stays false.
        if (n == 0) {
            this.cachedHashCode = n = this.element.hashCode();
        }
        return n;
    }

    @Override
    public final boolean isHashCodeCached() {
        return this.cachedHashCode != 0;
    }

    @Override
    public final int copyInto(Object[] objectArray, int n) {
        // Writes the element at index n and returns the next free index; n = 3 stores at 3 and
        // returns 4.
        objectArray[n] = this.element;
        return n + 1;
    }

    @Override
    public final String toString() {
        String string = this.element.toString();
        // Produces the element's string in brackets, for example [abc].
        return new StringBuilder(String.valueOf(string).length() + 2).append('[').append(string).append(']').toString();
    }
}
