package cc.evderen.downloader

import android.view.View

/**
 * The toolbar's up button acts as back.
 */
class NavigateUpClickListener(private val fragment: BaseMainFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.activity?.onBackPressed()
    }
}
