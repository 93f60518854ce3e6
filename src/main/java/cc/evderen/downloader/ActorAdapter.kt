package cc.evderen.downloader

import android.view.View
import androidx.databinding.ViewDataBinding
import cc.evderen.cinemana.R

/**
 * The details page's cast and crew chips; a tap goes to the handler.
 */
class ActorAdapter(actors: List<ActorModel>, handler: ActorClickHandler) :
    BindingListAdapter<ActorModel, ViewDataBinding>(actors, handler) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_video_info_actor
}

/** The object an actor item binds its taps to. */
fun interface ActorClickHandler : ItemBinder<ActorModel> {
    fun onActorClick(actor: ActorModel, view: View?)
}
