package cc.evderen.downloader

interface MediaController {
    fun isReady(): Boolean
    /**
     * May return null, so callers must handle having no player.
     */
    fun getPlayer(): PlayerHandle?
}
