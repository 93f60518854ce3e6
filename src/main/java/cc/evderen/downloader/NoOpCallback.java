/*
 * Implements Callback with no members of its own and shares one instance as NO_OP.
 */
package cc.evderen.downloader;

public final class NoOpCallback implements Callback {
    public static final Callback NO_OP = new NoOpCallback();
}
