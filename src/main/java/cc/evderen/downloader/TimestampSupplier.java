/*
 * Shared supplier that, on each get, returns the current time from the time source of
 * Clocks.SYSTEM.
 */
package cc.evderen.downloader;

public final class TimestampSupplier implements Supplier {
    public static final TimestampSupplier INSTANCE = new TimestampSupplier();

    @Override
    public final Object get() {
        Key<Long> timestampKey = Keys.TIMESTAMP;
        return Clocks.SYSTEM.getTimeSource().now();
    }
}
