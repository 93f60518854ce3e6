/*
 * Creates a Typeface from a font family by calling Typeface's createFromFamiliesWithDefault
 * through reflection. findCreateMethod resolves that method from the family class.
 * createFromFamilies then wraps one family in an array and invokes the method.
 */
package cc.evderen.downloader;

import android.graphics.Typeface;
import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveTypefaceCreator extends TypefaceCompatApi26Impl {

    @Override
    public Typeface createFromFamiliesWithDefault(Object families) {
        // The method takes an array of families, so the single family is placed in a one-element
        // array of fontFamilyClass.
        Object familiesArray = Array.newInstance(mFontFamily, 1);
        Array.set(familiesArray, 0, families);
        try {
            // The null receiver makes this a static call. Reflection failures are rethrown
            // unchecked, so callers see a RuntimeException instead of a checked one.
            return (Typeface) this.mCreateFromFamiliesWithDefault.invoke(null, familiesArray, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> fontFamily) throws NoSuchMethodException {
        // The signature needs the array class of fontFamily, and a throwaway one-element array is
        // the way it is obtained here.
        Object array = Array.newInstance(fontFamily, 1);

        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", array.getClass(), String.class, int.class, int.class);

        // Lets invoke reach the method even when it is not public.
        method.setAccessible(true);
        return method;
    }

}
