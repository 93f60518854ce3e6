/*
 * Has no state, and any hash-based collection or equality test on it fails at the first call.
 */
package cc.evderen.downloader;

public final class UnhashableValue
{
    // Equality and hashing are unsupported; both throw a NullPointerException.
    @Override
    public final boolean equals(final Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
