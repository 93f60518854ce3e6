/*
 * Deletes every search history row through the database DAO when invoked.
 */
package cc.evderen.downloader

class ClearSearchHistoryCoroutine(
    private val settings: AppSettings
) {

    operator fun invoke() {
        settings.database.searchHistoryDao.deleteAll()
    }

}
