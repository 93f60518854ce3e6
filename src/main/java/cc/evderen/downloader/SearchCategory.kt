package cc.evderen.downloader

/**
 * A category as the search filter lists it: the API's category with the name to show in the UI
 * language. categoryId "-1" is the "All" entry.
 */
class SearchCategory(
    var id: Int = 0,
    var arabicTitle: String? = null,
    var englishTitle: String? = null,
    var categoryId: String? = null,
    private var displayTitle: String? = null,
) {
    fun getDisplayTitle() = displayTitle

    fun setDisplayTitle(title: String?) {
        displayTitle = title
    }

    override fun toString() = displayTitle ?: englishTitle ?: ""
}
