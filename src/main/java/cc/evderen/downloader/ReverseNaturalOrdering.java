/*
 * Guava Ordering that sorts Comparables from largest to smallest. It is a serializable singleton
 * paired with NaturalOrdering.
 */
package cc.evderen.downloader;

import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Objects;

public final class ReverseNaturalOrdering extends Ordering implements Serializable {
    public static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

    /**
     * Deserialization returns the shared INSTANCE, so only one object of this class exists per
     * class loader.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override // com.google.common.collect.Ordering
    public Ordering reverse() {
        // Reversing a reverse gives the natural ordering directly instead of wrapping this one
        // again.
        return NaturalOrdering.INSTANCE;
    }

    @Override // java.util.Comparator
    public int compare(Object comparable, Object comparable2) {
        Comparable comparable3 = (Comparable) comparable;
        Comparable comparable4 = (Comparable) comparable2;
        Objects.requireNonNull(comparable3);
        // Identical references compare as 0 without calling compareTo. Otherwise the arguments are
        // swapped: compare(1, 2) returns 2.compareTo(1), which is positive, so 2 sorts first.
        return comparable3 == comparable4 ? 0 : comparable4.compareTo(comparable3);
    }

    public String toString() {
        return "Ordering.natural().reverse()";
    }
}
