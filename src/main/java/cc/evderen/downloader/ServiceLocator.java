package cc.evderen.downloader;

/**
 * Finds a mapper's implementation: for an interface Foo it builds Foo + "Impl" from the same
 * package with its no-argument constructor.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T getMapper(Class<T> type) {
        try {
            Class<?> impl = Class.forName(type.getName() + "Impl", true, type.getClassLoader());
            return type.cast(impl.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No implementation of " + type.getName(), e);
        }
    }
}
