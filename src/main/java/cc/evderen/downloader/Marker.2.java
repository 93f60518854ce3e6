/*
 * Empty interface with no methods, so implementing it adds only a type.
 */
package cc.evderen.downloader;

public interface Marker {
}
