/*
 * A throwable for a blank video link. BLANK_LINK holds one shared instance that is created when
 * the companion object first loads.
 */
package cc.evderen.downloader

class BlankEpomLinkException2 : Throwable("Epom video link is blank, please provide a valid url") {
    companion object {
        val BLANK_LINK = BlankEpomLinkException2()
    }
}
