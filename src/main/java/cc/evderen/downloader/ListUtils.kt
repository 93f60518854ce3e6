package cc.evderen.downloader

object ListUtils {
    /** Inserts item into list at index. */
    fun <T> addItem(item: T, list: MutableList<T>, index: Int) = list.add(index, item)
}
