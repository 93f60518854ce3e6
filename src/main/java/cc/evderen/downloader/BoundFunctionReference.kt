package cc.evderen.downloader

/**
 * A reference to the function name (JVM signature) of owner, bound to receiver, as Kotlin's
 * FunctionReferenceImpl records it. Unlike that class it is no Function itself, so each subclass
 * names its own function type.
 */
abstract class BoundFunctionReference(
    val arity: Int,
    @JvmField val receiver: Any?,
    val owner: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int,
)
