// Stand-in for the Android SDK's androidx.annotation.RecentlyNonNull (in the SDK's android.jar,
// not in android-all): only what the code uses. Marks a value that is never null; no checks.
package androidx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface RecentlyNonNull {
}
