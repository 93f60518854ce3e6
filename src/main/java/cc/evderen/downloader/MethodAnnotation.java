/*
 * Marker annotation for methods. It is kept at runtime so reflection can find it, and it is listed
 * in generated documentation.
 */
package cc.evderen.downloader;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface MethodAnnotation {}
