/*
 * Dialog state with an optional result callback, an enabled flag and text; id isn't stored.
 */
package cc.evderen.downloader

class TextDialogState(
        val onResult: ((Boolean) -> Unit)? = null,
        val enabled: Boolean = false,
        val text: String = "",
        id: Int = 0,
) : EmptyMarker()
