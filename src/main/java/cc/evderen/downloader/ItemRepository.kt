package cc.evderen.downloader

/**
 * A StoredItem repository that adds a suspending refresh and a lookup by string id.
 */
interface ItemRepository : BaseRepository<StoredItem> {
    suspend fun refresh()
    fun find(id: String): StoredItem
}
