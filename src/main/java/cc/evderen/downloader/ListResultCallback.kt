/*
 * Posts a loaded video list to the view model's live data; null and empty lists both set
 * hasEmptyResult and post the empty state instead.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

class ListResultCallback(val viewModel: VideoDetailsViewModel) : (List<VideoModel>?) -> Unit {
    override fun invoke(listResponse: List<VideoModel>?) {
        if (listResponse.isNullOrEmpty()) {
            viewModel.hasEmptyResult = true
            viewModel.listLiveData.postEmpty()
        } else {
            viewModel.listLiveData.postSuccess(
                listResponse
            )
        }
    }
}
