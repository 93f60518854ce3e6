/*
 * Throwable signalling a blank image link, with a prebuilt shared instance in the companion.
 */
package cc.evderen.downloader

class BlankEpomLinkException : Throwable("Epom image link is blank, please provide a valid url") {
    companion object {
        @JvmField
        val instance = BlankEpomLinkException()
    }
}
