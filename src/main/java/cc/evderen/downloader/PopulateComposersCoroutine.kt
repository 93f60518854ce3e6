/*
 * Rebuilds the download manager's composer map from every item stored in the downloads database.
 * Each item becomes a Composer with a fresh download task. Items that need neither authentication
 * nor a quality choice are started at once. The composers are then keyed by id into
 * storageUtils.composers.
 */
package cc.evderen.downloader

class PopulateComposersCoroutine(val manager: DownloadManager) {

    suspend operator fun invoke() {
        val items = manager.repo.dao.getAllItems()
        Logger3.instance().message("db has download items: $items", manager).log()
        // If the DAO returns null, mapping and starting are skipped and the stored map ends up
        // empty.
        val list = items?.map { each ->
            Composer(
                task = manager.createDownloadTask(
                    null,
                    each.id,
                    each.path,
                    each.link
                ),
                id = each.id,
                link = each.link,
                authenticity = each.authenticity,
                expiry = each.expiry,
                isAuthReq = each.isAuthRequired(),
                isQualityReq = each.isQualityRequired()
            )
        }?.onEach {
            // items that need neither authentication nor a quality choice start right away
            if (!it.isAuthReq && !it.isQualityReq)
                manager.startDownload(it, isInitialStart = true)
        }

        // Items that share an id collapse to the last one, although each of them was already
        // started above.
        val map = list?.associateBy { it.id }

        val composers: MutableMap<String, Composer> = HashMap()
        if (map != null) {
            composers.putAll(map)
        }
        // A new map replaces the previous one, so earlier composers not rebuilt here are no longer
        // held.
        manager.storageUtils.composers = composers
    }
}
