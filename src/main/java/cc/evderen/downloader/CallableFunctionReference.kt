package cc.evderen.downloader

/** A function bound to a receiver (the owner's method name and signature say which). */
open class CallableFunctionReference(
    val arity: Int,
    val receiver: Any?,
    val owner: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int,
)
