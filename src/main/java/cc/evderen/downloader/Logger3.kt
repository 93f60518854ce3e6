/*
 * Each accessor returns the object itself. info and error wrap a Logger2 message in an Entry,
 * whose output methods all call the same log. Throwables go straight to Logger2.logThrowable.
 */
package cc.evderen.downloader

/**
 * Entry point of the downloader's log: builds Logger2 messages tagged with their source. The
 * messages print only while Logger2.enabled is set.
 */
object Logger3 {

    @JvmStatic
    fun get() = this

    @JvmStatic
    fun instance() = this

    @JvmStatic
    fun getInstance() = this

    @JvmStatic
    fun logger() = this

    fun info(message: String, tag: Any?) = Entry(Logger2.info(message, tag))

    fun error(message: String, tag: Any?) = Entry(Logger2.error(message, tag))

    /**
     * log, message, create and entry all build an info entry.
     */
    fun log(message: String, tag: Any?) = info(message, tag)

    fun message(message: String, tag: Any?) = info(message, tag)

    fun create(message: String, tag: Any?) = info(message, tag)

    fun entry(message: String, tag: Any?) = info(message, tag)

    fun error(throwable: Throwable?) = recordException(throwable)

    fun recordException(throwable: Throwable?) = Logger2.logThrowable(throwable)

    class Entry(private val message: Logger2.LogMessage) {
        fun log() = message.log()

        fun send() = message.log()

        fun flush() = message.log()

        fun print() = message.log()

        fun debug() = message.log()

        // Sets the message's tag and returns this entry, so calls can be chained.
        fun withSource(source: Any?) = apply { message.setTag(source) }
    }
}
