package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CombinedDownloadItem
import cc.evderen.cinemana.data.db.downloads.SubtitleDb
import cc.evderen.cinemana.domain.models.local.VideoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The download engine's access to the Downloads table: lookups by task id, status updates, the
 * stream of all downloads, and a listener told of each updated download.
 */
class DownloadRepository(val dao: DownloadsDao) {

    var itemListener2: ((Download) -> Unit)? = null

    val currentDownloads: Flow<List<Download>> by lazy { dao.observeAll() }

    fun observeAll(): Flow<List<Download>> = dao.observeAll()

    /** The download of one video, updated as the table changes; null while there is none. */
    fun download(externalId: String): Flow<Download?> = dao.observeAll().map { list -> list.find { it.externalId == externalId } }

    suspend fun findDownloadById(id: Int): Download? = dao.getById(id)

    suspend fun findById(id: Int): Download? = dao.getById(id)

    suspend fun getById(id: Int): Download? = dao.getById(id)

    suspend fun update(download: Download) {
        dao.insert(download)
        itemListener2?.invoke(download)
    }

    suspend fun updateDownload(download: Download) = update(download)

    suspend fun exists(externalId: String): Boolean = dao.findByExternalId(externalId) != null

    suspend fun hasRunningDownloads(): Boolean = dao.countActiveDownloads() > 0

    /** Lookups of a video's stored download, as the download button makes them. */
    val itemDao get() = this

    /** The stored download of the video with this external id, or null. */
    suspend fun getCombinedItem(externalId: String): Download? = dao.findByExternalId(externalId)

    companion object {
        /** The app database's side of a download (its stored video, subtitles and collection), set by the app. */
        val hooks = Hooks()
    }

    class Hooks {
        var getItem: (suspend (String) -> CombinedDownloadItem?)? = null
        var removeCollection: (suspend (VideoModel, Int?) -> Unit)? = null
        var removeScene: (suspend (SkipScene, VideoModel) -> Unit)? = null
        var collectionExists: (suspend (Int) -> Any?)? = null
        var saveSubtitle: (suspend (SubtitleDb) -> Unit)? = null
        var removeDownloaded: suspend (String) -> Unit = {}
    }
}
