package cc.evderen.downloader

import android.view.View

/**
 * Told of a tap on an actor of the cast row; the tapped layout is passed for the shared-element
 * transition.
 */
interface OnActorClickListener {
    fun onActorClick(actorsInfo: ActorModel, constraintsLayout: View)
}
