package cc.evderen.downloader

/**
 * Small helpers of the download engine: progress percentages and throwable logging.
 */
object DownloadUtils {

    /** Share of total done, from 0 to 100; 0 while the total is unknown. */
    @JvmStatic
    fun percentage(downloaded: Long, total: Long): Float =
        if (total <= 0L) 0f else downloaded * 100f / total

    /** Whole percent of total done, e.g. 512 of 2048 gives 25. */
    @JvmStatic
    fun percentOf(downloaded: Long, total: Long): Int = percentage(downloaded, total).toInt()

    /** Prints the stack trace through Logger2 (only while Logger2 is enabled). */
    @JvmStatic
    fun logThrowable(throwable: Throwable?) = Logger2.logThrowable(throwable)

    @JvmStatic
    fun logStackTrace(throwable: Throwable) = throwable.printStackTrace()
}
