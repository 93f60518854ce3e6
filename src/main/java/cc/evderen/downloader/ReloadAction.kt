/*
 * Callback that replays the owner's downloaded video with its current video model.
 */
package cc.evderen.downloader

class ReloadAction(val owner: VideoInfoFragment) : () -> Unit {
    override fun invoke() {
        owner.playDownloadedVideo(owner.videoModel)
    }
}
