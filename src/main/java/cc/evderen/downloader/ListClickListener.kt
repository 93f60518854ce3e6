package cc.evderen.downloader

/**
 * Told of a tap on a list's header (ClickHandler kind 1): the list's items and its title.
 */
interface ListClickListener {
    fun onListClick(list: List<*>?, title: String?)
}
