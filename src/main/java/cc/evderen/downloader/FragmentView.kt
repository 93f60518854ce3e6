package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.domain.models.local.VideoModel

/** The subscriptions page as its view model and rows see it: open a video, redraw the list, load it. */
interface FragmentView : MessageSink, VideoActionHandler {
    override fun onVideoClick(videoModel: VideoModel, card: View?)

    fun refreshList()

    fun loadSubscriptions()
}

/** A page whose rows report to a message sink (the page itself). */
interface AdapterHost {
    val dataHost: MessageSink
}
