/*
 * Singleton supplier whose get reads the current value from the service held by Services.INSTANCE.
 */
package cc.evderen.downloader;

public final class FeatureFlagSupplier implements Supplier {
    public static final FeatureFlagSupplier INSTANCE = new FeatureFlagSupplier();

    @Override
    public final Object get() {
        Flag<Long> flag = Keys.longFlag;
        return Services.INSTANCE.get().value();
    }
}
