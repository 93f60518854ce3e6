/*
 * Supplier whose get() returns the timestamp of the object TimeRepository.supplier yields at each
 * call.
 */
package cc.evderen.downloader;

public final class TimeSupplier implements Supplier {

    public static final TimeSupplier INSTANCE = new TimeSupplier();

    @Override
    public final Object get() {
        Flag<Long> flag = Flags.timestampFlag;
        return TimeRepository.supplier.get().getTimestamp();
    }
}
