/*
 * Zero-argument function that inflates the playback control layout with the controller view as
 * parent. It then sets that view's view model on the resulting binding and returns the binding.
 */
package cc.evderen.downloader

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cc.evderen.cinemana.R
import cc.evderen.cinemana.player.CinemanaPlayerControllerView
import kotlin.jvm.internal.Lambda

class PlayerControlInflater(
    val context: Context,
    val controllerView: CinemanaPlayerControllerView,
) : Lambda<ControllerBinding>(0), () -> ControllerBinding {
    override fun invoke(): ControllerBinding {
        val from = LayoutInflater.from(context)
        val playbackControlView = controllerView
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(from, R.layout.cinemana_playback_control_view, playbackControlView, true)
        val view = controllerView
        // The cast assumes the inflated binding is a ControllerBinding; any other type throws
        // ClassCastException.
        val controlBinding = binding as ControllerBinding
        val instance = CinemanaPlayerControllerView.viewModelOf(view)
        controlBinding.setViewModel(instance)
        return controlBinding
    }
}
