/*
 * Marker interface with key and value type parameters and no members.
 */
package cc.evderen.downloader

public interface TypedKeyValue<K, V>
