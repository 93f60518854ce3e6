/*
 * Dispatcher base with an immediate variant. toString gives "Dispatchers.Main" or
 * "Dispatchers.Main.immediate" when this is the holder's dispatcher or its immediate form, and
 * otherwise the class name plus identity hex.
 */
package cc.evderen.downloader

abstract class MainDispatcher : DispatcherBase() {
    /**
     * The immediate variant of this dispatcher; may throw [UnsupportedOperationException].
     */
    abstract val immediate: MainDispatcher

    val dispatcherName: String?
        get() = when (this) {
            MainDispatcherHolder.dispatcher -> "Dispatchers.Main"
            // If the immediate variant throws, this branch compares against null, which this never
            // equals, so the else branch yields null.
            try {
                MainDispatcherHolder.dispatcher.immediate
            } catch (e: UnsupportedOperationException) {
                null
            } -> "Dispatchers.Main.immediate"
            else -> null
        }

    override fun toString(): String = dispatcherName ?: "${javaClass.simpleName}@${identityHex(this)}"
}
