/*
 * Empty interface with no methods, meaningful only as a type.
 */
package cc.evderen.downloader;

public interface Marker4 {}
