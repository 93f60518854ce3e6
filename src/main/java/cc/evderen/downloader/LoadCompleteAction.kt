package cc.evderen.downloader

import io.reactivex.functions.Action

/** When every home section has arrived: the page's state becomes loaded. */
class LoadCompleteAction(private val viewModel: HomeViewModel) : Action {
    override fun run() {
        viewModel.stateLiveData.postSuccessStatus()
    }
}
