package cc.evderen.downloader

/**
 * The object a list item's layout binds its clicks to (binding variable 3), next to the item.
 */
interface ItemBinder<T>
