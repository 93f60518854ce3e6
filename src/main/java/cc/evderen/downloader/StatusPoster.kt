/*
 * Callback that posts a successful status carrying false, whatever string it receives, through
 * postValue.
 */
package cc.evderen.downloader

class StatusPoster(val viewModel: VideoInfoViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.statusLiveData.postValue(
            Resource<Boolean>(
                Resource.Status.SUCCESS,
                false
            )
        )
    }
}
