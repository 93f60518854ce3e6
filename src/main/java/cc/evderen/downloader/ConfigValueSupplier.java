/*
 * Singleton Supplier that reads a long config value and returns it narrowed to an int.
 */
package cc.evderen.downloader;

public final class ConfigValueSupplier implements Supplier {
    public static final ConfigValueSupplier INSTANCE = new ConfigValueSupplier();

    @Override
    public final Object get() {
        ConfigFlag<Long> flag = Keys.longFlag;
        // The cast keeps only the low 32 bits, so 4294967297L becomes 1.
        return (int) FlagValues.INSTANCE.get().getLongValue();
    }
}
