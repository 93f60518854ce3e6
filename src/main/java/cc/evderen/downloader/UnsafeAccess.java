package cc.evderen.downloader;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/**
 * Type to encapsulate the complicated process of getting a reference to  'Unsafe' by reflection.
 */
public final class UnsafeAccess implements PrivilegedExceptionAction<Object> {
    /**
     * Return a sun.misc.Unsafe.
     */
    public static final Unsafe getUnsafe() throws IllegalAccessException {
        final Class<Unsafe> k = Unsafe.class;
        // Reads every declared field and returns the first value that is an Unsafe instance. If
        // none matches, null is returned.
        for (Field f : k.getDeclaredFields()) {
            f.setAccessible(true);
            final Object x = f.get(null);
            if (k.isInstance(x))
                return k.cast(x);
        }
        // The sun.misc.Unsafe field does not exist
        return null;
    }

    /**
     * Lets the lookup be passed to AccessController.doPrivileged.
     */
    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }

}
