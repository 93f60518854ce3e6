/*
 * Singleton ordering that compares two values with their own compareTo and has a shared reverse
 * counterpart.
 */
package cc.evderen.downloader;

import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Objects;

/**
 * Ordering that compares values by their natural order.
 */
public final class NaturalOrdering extends Ordering implements Serializable {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();
    
    /**
     * Returns the shared instance on deserialization, so deserialized copies are replaced by
     * INSTANCE.
     */
    private Object readResolve() {
        return NaturalOrdering.INSTANCE;
    }
    
    @Override
    public Ordering reverse() {
        // The reverse of this ordering is the shared ReverseNaturalOrdering instance.
        return ReverseNaturalOrdering.INSTANCE;
    }
    
    @Override
    public int compare(final Object left, final Object right) {
        // Both arguments must be non-null and Comparable; otherwise a NullPointerException or
        // ClassCastException is thrown before any comparison.
        final Comparable comparable = (Comparable) left;
        final Comparable comparable2 = (Comparable) right;
        Objects.requireNonNull(comparable);
        Objects.requireNonNull(comparable2);
        return comparable.compareTo(comparable2);
    }
    
    @Override
    public String toString() {
        return "Ordering.natural()";
    }
}
