package cc.evderen.downloader

internal class SelectStateHolder(
    @JvmField val dispatcher: ExecutionContext, size: Int
) {
    @JvmField
    var count = 0

    /**
     * clauses and values share one length, size; count starts at zero.
     */
    @JvmField
    val clauses = arrayOfNulls<ContextElement<*>>(size)

    @JvmField
    val values = arrayOfNulls<Any?>(size)
}
