/*
 * Shared Supplier whose get returns the time-millis value from the flags that the
 * ConfigFlagsProvider singleton currently supplies.
 */
package cc.evderen.downloader;

public final class TimeMillisSupplier implements Supplier {
    public static final TimeMillisSupplier instance = new TimeMillisSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure ConfigFlags is initialized first.
        ConfigFlag<Long> flag = ConfigFlags.millisFlag;
        return ConfigFlagsProvider.instance.get().getTimeMillis();
    }
}
