/*
 * Empty interface with no methods, so implementing it adds only a type.
 */
package cc.evderen.downloader;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface Marker {
}
