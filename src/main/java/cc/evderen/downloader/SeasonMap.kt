package cc.evderen.downloader

/**
 * Episodes grouped by season key, kept in the order the seasons were put in.
 */
class SeasonMap<K, V> : LinkedHashMap<K, V>()
