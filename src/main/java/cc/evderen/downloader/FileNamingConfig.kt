package cc.evderen.downloader

/**
 * Optional strategy for the file path of a new download when the caller gives none; without one,
 * FileDownloader picks its default path.
 */
object FileNamingConfig {
    fun interface PathCreator {
        fun create(title: String): String
    }

    @JvmStatic
    var pathCreator: PathCreator? = null
}
