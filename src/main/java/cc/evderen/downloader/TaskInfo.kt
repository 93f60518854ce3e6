package cc.evderen.downloader

/**
 * Data model to describe task information.
 */
interface TaskInfo {

    /**
     * Task status.
     */
    val status: TaskStatus

    /**
     * Task title.
     */
    val title: String?
}
