/*
 * Refreshes the stored status of every video in each horizontal row of the loaded home items,
 * using the view model's video status DAO and model mapper. It does nothing if no items are
 * loaded.
 */
package cc.evderen.downloader

class RecheckItemsProgressJob(val viewModel: HomePageViewModel) {

    suspend fun recheckItemsProgress() {
        val items = viewModel.homeItemsLiveData.value ?: return

        items.horizontalItems.forEach { horizontal ->
            val uae = viewModel.userActionsUseCases
            val videos = horizontal.videos
            videos.map { video ->
                video.refreshStatus(uae.videoStatusDao, uae.modelMapper)
                video
            }
            horizontal.videos = videos
        }
    }
}
