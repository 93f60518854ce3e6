/*
 * Exposes three item collections: two ordered lists and one set that holds no duplicates.
 */
package cc.evderen.downloader

interface ItemProvider {
    val primaryItems: List<Item>
    val uniqueItems: Set<Item>
    val secondaryItems: List<Item>
}
