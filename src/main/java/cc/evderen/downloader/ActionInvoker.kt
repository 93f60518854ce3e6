/*
 * When invoked, refreshes the fragment's view-model downloads.
 */
package cc.evderen.downloader

class ActionInvoker(val holder: SubscriptionsFragment) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        DownloadsActions.refresh((holder.viewModel as SubscriptionsViewModel).downloads)
    }
}
