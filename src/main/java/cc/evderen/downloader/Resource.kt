package cc.evderen.downloader

/**
 * status can change after construction; the error argument is not kept as a property.
 */
class Resource<out T>(var status: Status, val data: T?, error: Throwable?, message: String? = null) {

    /** Always null; the message passed to the constructor is not kept. */
    val message: String? = null

    enum class Status {
        SUCCESS, ERROR, LOADING, EMPTY
    }
}
