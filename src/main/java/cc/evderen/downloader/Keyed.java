/*
 * Contract for string matching, a label, and a withDefaults counterpart.
 */
package cc.evderen.downloader;

public interface Keyed {
    boolean matches(String string);

    Keyed withDefaults();

    String label();

    @Override
    String toString();
}
