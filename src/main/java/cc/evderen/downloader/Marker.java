package cc.evderen.downloader;

/**
 * Declares no members, so implementing it adds no obligations.
 * Empty interface with no methods, so implementing it adds only a type.
 */
public interface Marker {
}
