/*
 * Marker interface with two type parameters that declares no methods.
 */
package cc.evderen.downloader;

public interface Converter<F, T> { }
