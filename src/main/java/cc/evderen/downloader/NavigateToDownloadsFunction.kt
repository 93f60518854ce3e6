/*
 * Bound reference to navigateToDownloadsFragment, with a DownloadsNavigatorFragment as the
 * receiver.
 */
package cc.evderen.downloader

import androidx.navigation.fragment.NavHostFragment

class NavigateToDownloadsFunction(obj: Any) :
    BoundFunctionReference(0, obj, DownloadsNavigatorFragment::class.java, "navigateToDownloadsFragment", "navigateToDownloadsFragment()V", 0),
    NoArgFunction {
    override fun invoke() {
        // The receiver passed to the constructor must be a DownloadsNavigatorFragment, or this
        // cast fails.
        val receiver = (this.receiver as DownloadsNavigatorFragment)
        // Navigates to 7101 with no arguments, options or extras.
        NavHostFragment.findNavController(receiver).navigate(7101, null, null, null)
    }
}
