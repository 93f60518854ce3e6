/*
 * Subclasses Kotlin's PlatformImplementations with an addSuppressed that does nothing, so the
 * exception passed in is dropped.
 */
package cc.evderen.downloader;

import kotlin.internal.PlatformImplementations;

public final class SuppressingHandler extends PlatformImplementations {
    public SuppressingHandler() {
        super();
    }

    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
    }
}
