/*
 * Holds one deprecated static method with an empty body, taking a config target, three timeouts
 * and a rate.
 */
package cc.evderen.downloader;

public final class LegacyHelper {
    @Deprecated
    public static void applyConfig(ConfigTarget impl, int mediaTimeout,
                                   int completeTimeout, int connectTimeout,
                                   float megabitsPerSecond) {
    }
}
