package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.ui.home_fragment.FranchisesView

/**
 * The franchises row's see-more button: calls the view's seeMoreClickListener, if one is set.
 */
class FranchisesSeeMoreClick(val view: FranchisesView) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.seeMoreClickListener?.invoke()
    }
}
