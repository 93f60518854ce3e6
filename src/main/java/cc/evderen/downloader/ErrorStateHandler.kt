/*
 * Error callback that logs the throwable and publishes an ERROR resource carrying it, with no
 * data, to the view model's state.
 */
package cc.evderen.downloader

import kotlin.jvm.internal.Lambda

class ErrorStateHandler(val viewModel: VideoInfoViewModel) : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
        viewModel.state.value = Resource(Resource.Status.ERROR, null, error)
    }
}
