/*
 * Declares an empty marker interface with no methods.
 */
package cc.evderen.downloader;

public interface Tag2 {}
