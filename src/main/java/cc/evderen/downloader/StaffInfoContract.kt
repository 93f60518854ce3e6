package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * The staff page as its view model and binding see it: the actor it was opened for, its app bar,
 * and the show-more of a videos row.
 */
interface StaffInfoContract : MessageSink {
    fun actorInfo(): ActorModel?

    fun resizeAppBar()

    fun onShowMoreClicked(it: List<VideoModel>?, type: String?)

    fun contractView(): StaffInfoContract
}
