/*
 * Each call returns the controls-visible flag from the player controller view's view model.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.player.CinemanaPlayerControllerView

class PlayerControllerSupplier(val view: CinemanaPlayerControllerView) :
  Function0<Any?> {
  override fun invoke(): Any? {
    return CinemanaPlayerControllerView.viewModelOf(view).isControlsVisible
  }

}
