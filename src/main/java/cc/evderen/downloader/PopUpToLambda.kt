package cc.evderen.downloader

/**
 * Every invocation passes the same popUpToId to b.
 */
class PopUpToLambda(private val popUpToId: Int) : (cx2) -> Unit {
    override fun invoke(navOptions: cx2) {
         navOptions.b(popUpToId)
    }
}
