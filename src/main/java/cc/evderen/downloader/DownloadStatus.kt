package cc.evderen.downloader

/**
 * State of one download task. Stored in the Downloads table by ordinal, so new constants go at the
 * end.
 */
enum class DownloadStatus {
    PENDING,
    STARTED,
    PROGRESS,
    PAUSED,
    COMPLETED,
    SUCCESS,
    ERROR,
    FAILED,
    CANCELLED,
    UNKNOWN,
    QUEUED,
    DOWNLOADING
}
