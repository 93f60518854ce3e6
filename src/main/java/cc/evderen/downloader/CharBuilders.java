/*
 * Helper that starts a new StringBuilder holding a single character.
 */
package cc.evderen.downloader;

public final class CharBuilders {

    public static StringBuilder fromChar(char c) {
        return new StringBuilder().append(c);
    }
}
