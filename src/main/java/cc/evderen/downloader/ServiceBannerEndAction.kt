package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.ui.home_activity.HomeActivity

/**
 * Runs when the service-down banner has slid out: it is hidden and put back in its place for the
 * next time it is shown.
 */
class ServiceBannerEndAction(val activity: HomeActivity) : Runnable {
    override fun run() {
        activity.binding?.serviceDownBanner?.apply {
            visibility = View.GONE
            translationY = 0f
        }
    }
}
