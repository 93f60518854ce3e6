/*
 * Converts zigzag-encoded ints and longs back to signed values, for example 0→0, 1→-1, 2→1, 3→-2.
 */
package cc.evderen.downloader;

public final class ZigZag {

    public static int decodeInt(int src) {
        return (src >>> 1) ^ -(src & 1);
    }

    public static long decodeLong(long src) {
        return (src >>> 1) ^ -(src & 1L);
    }
}
