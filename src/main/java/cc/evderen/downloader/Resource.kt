package cc.evderen.downloader

/**
 * status can change after construction; the error argument is not kept as a property.
 */
class Resource<out T>(var status: Status, var data: @UnsafeVariance T?, error: Throwable? = null, message: String? = null) {

    /** Always null; the message passed to the constructor is not kept. */
    val message: String? = null

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data)

        fun <T> error(error: Throwable): Resource<T> = Resource(Status.ERROR, null, error)
    }

    enum class Status {
        SUCCESS, ERROR, LOADING, EMPTY, NO_CONTENT, CUSTOM
    }
}
