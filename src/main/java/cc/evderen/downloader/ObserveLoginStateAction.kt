/*
 * Loads data through the host's view model use cases, maps it and collects it into items, then
 * observes items with the fragment as owner.
 */
package cc.evderen.downloader

import kotlin.jvm.internal.Lambda

class ObserveLoginStateAction(val host: CommentsFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val commentsObserver = CommentsObserver()
        // The direct cast throws if the host has no view model or has one that is not a
        // CommentsViewModel.
        val viewModel = host.viewModelOrNull() as CommentsViewModel
        val useCases = viewModel.videoInfoUseCases
        val request = useCases.source.load()
        val mapper = useCases.mapper
        viewModel.load(RxUtils.schedule(request.map(ResponseMapper(mapper, 27))), viewModel.items)
        val items = (host.viewModelOrNull() as CommentsViewModel).items
        val fragment = host
        items.observe(fragment, CommentsObserverBinding(commentsObserver, fragment))
    }
}
