/*
 * Holds one shared ValueProvider, ValueProviders.Defaults.DEFAULT, chosen after checking that
 * ValueProviders.INSTANCE is non-null, plus an EqualityChecker contract that compares two
 * ValueEntry objects.
 */
package cc.evderen.downloader;

import java.util.Objects;

public interface ValueProvider {
    public static final ValueProvider instance = createInstance();

    public interface EqualityChecker {
        boolean areEqual(ValueEntry first, ValueEntry second);
    }

    static ValueProvider createInstance() {
        Objects.requireNonNull(ValueProviders.INSTANCE);
        return ValueProviders.Defaults.DEFAULT;
    }
}
