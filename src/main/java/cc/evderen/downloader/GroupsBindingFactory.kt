package cc.evderen.downloader

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.home_fragment.GroupsView

/**
 * Inflates groups_view into the GroupsView itself (a merge layout) and returns its binding.
 */
class GroupsBindingFactory(val view: GroupsView) : () -> GroupsViewBinding {
    override fun invoke(): GroupsViewBinding =
        DataBindingUtil.inflate(LayoutInflater.from(view.context), R.layout.groups_view, view, true)
}
