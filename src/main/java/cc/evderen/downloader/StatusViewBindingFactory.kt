package cc.evderen.downloader

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import cc.evderen.cinemana.R

/**
 * Inflates status_view_layout into parent and returns its binding.
 */
class StatusViewBindingFactory(private val context: Context, private val parent: ViewGroup) : () -> Any {
    override fun invoke(): Any =
        DataBindingUtil.inflate<StatusViewBinding>(LayoutInflater.from(context), R.layout.status_view_layout, parent, true)
}
