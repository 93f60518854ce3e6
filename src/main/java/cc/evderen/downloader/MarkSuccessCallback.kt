/*
 * Ignores the received string and posts a SUCCESS resource holding true to the view model.
 */
package cc.evderen.downloader

class MarkSuccessCallback(val viewModel: VideoInfoViewModel) :
    (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.resource.postValue(Resource(Resource.Status.SUCCESS, true))
    }
}
