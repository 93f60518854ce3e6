/*
 * Shared verifier accepting an int only when CodeLookup.forNumber returns a nonzero value for it.
 */
package cc.evderen.downloader;

public final class NonZeroIntCheck implements IntVerifier {
    public static final IntVerifier instance = new NonZeroIntCheck();
    @Override public final boolean test (int it) {
        return CodeLookup.forNumber(it) != 0;
    }
}
