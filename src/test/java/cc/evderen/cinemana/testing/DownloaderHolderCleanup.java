package cc.evderen.cinemana.testing;

import cc.evderen.downloader.DownloadComponents;
import cc.evderen.downloader.DownloaderHolder;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DownloaderHolder keeps the download manager, settings and database of the first app that asks in static lazies.
 * Their initializers are kept before they first run, and at a test's end put back (with DownloadComponents' instance
 * dropped), so that a later test's app is asked anew.
 */
public final class DownloaderHolderCleanup {
    private static final Map<Object, Object> initializers = new LinkedHashMap<>();

    private DownloaderHolderCleanup() {
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static void keep() throws Exception {
        if (!initializers.isEmpty()) return;
        for (String name : new String[] {"lazyLocator", "lazyPreferences", "lazyDatabase"}) {
            Object lazy = field(DownloaderHolder.class, name).get(null);
            Object initializer = field(lazy.getClass(), "initializer").get(lazy);
            if (initializer != null) initializers.put(lazy, initializer);
        }
    }

    public static void reset() throws Exception {
        Object uninitialized = Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null);
        for (Map.Entry<Object, Object> entry : initializers.entrySet()) {
            field(entry.getKey().getClass(), "_value").set(entry.getKey(), uninitialized);
            field(entry.getKey().getClass(), "initializer").set(entry.getKey(), entry.getValue());
        }
        DownloadComponents.Companion.setInstance(null);
    }
}
