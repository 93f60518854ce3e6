/*
 * Navigates from VideoInfoFragment to the downloadFragment destination, passing no arguments,
 * options or extras.
 */
package cc.evderen.downloader

import androidx.navigation.fragment.findNavController
import cc.evderen.cinemana.R

class NavigateToDownloadsAction(private val receiver: VideoInfoFragment) :
    () -> Unit {
    override fun invoke() {
        receiver.findNavController().navigate(R.id.downloadFragment, null, null, null)
    }
}
