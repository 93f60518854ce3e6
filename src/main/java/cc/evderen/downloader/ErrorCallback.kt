package cc.evderen.downloader

/** Callback executed when an error happens. */
class ErrorCallback(val owner: ViewsController) : OneArgFunction<Throwable?, Unit> {
    /**
     * The throwable is not inspected; any error, even null, refreshes the views.
     */
    override fun invoke(t: Throwable?) {
        owner.refreshViews()
    }
}
