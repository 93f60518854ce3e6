package cc.evderen.downloader;

/**
 * Supplier that always returns the instance it was created with.
 *
 * @param <T> The type of instance this Supplier supplies.
 */
public final class ConstantSupplier<T> implements ValueSupplier
{
    public final T _instance;

    /**
     * Creates a supplier that will always return the same instance of type <T> per instance of this supplier.
     */
    public ConstantSupplier(T instance) {
        // The argument is stored as given with no copy or null check, so get may return null.
        _instance = instance;
    }

    @Override
    public T get() {
        return _instance;
    }
}
