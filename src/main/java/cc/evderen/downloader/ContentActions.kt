/*
 * Contract for actions on content items: fetching by video id or by filter, deleting, binding an
 * item to a repository, choosing a language and renaming.
 */
package cc.evderen.downloader

interface ContentActions {

    fun fetchItems(
        videoId: Int, onChange: RequestOptions.() -> Unit
    )

    /**
     * query and year have no defaults, so callers must pass both, even if null.
     */
    fun fetchFiltered(
        query: String?, category: String? = null, sort: String? = null,
        order: String? = null, year: String?,
        onChange: RequestOptions.() -> Unit = {}
    )

    fun delete(videoId: Int)

    fun bind(videoItem: VideoItem, repo: ItemRepository)

    fun select(languageId: Int)

    fun setTitle(id: Int, newTitle: String)

}
