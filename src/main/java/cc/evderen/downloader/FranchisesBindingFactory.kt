package cc.evderen.downloader

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.home_fragment.FranchisesView

/**
 * Inflates franchises_view into the FranchisesView itself (a merge layout) and returns its binding.
 */
class FranchisesBindingFactory(val view: FranchisesView) : () -> FranchisesFragmentBinding {
    override fun invoke(): FranchisesFragmentBinding =
        DataBindingUtil.inflate(LayoutInflater.from(view.context), R.layout.franchises_view, view, true)
}
