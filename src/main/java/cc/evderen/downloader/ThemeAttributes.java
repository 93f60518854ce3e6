/*
 * Holds a fixed array of five attribute ids.
 */
package cc.evderen.downloader;

public final class ThemeAttributes {
    public static final int[] attrIds = {16843071, 16843072, 2130969048, 2130969049, 2130969351};
}
