/*
 * Final class without fields that overrides both equals and hashCode.
 */
package cc.evderen.downloader;

public final class EmptyKey {
    @Override public final boolean equals (Object other) {
        throw null;
    }
    @Override public final int hashCode () {
        throw null;
    }
}
