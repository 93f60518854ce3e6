package cc.evderen.downloader

import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges

/**
 * An activity with the bottom tab bar: its locale, the service-down banner, the tab labels and
 * the push-subscription changes it follows.
 */
interface BottomNavHost : ActivityHost, OSSubscriptionObserver {
    fun getLocaleLanguage(): String

    fun hideServiceDownBanner()

    fun updateTabContentDescriptions()

    fun recreateActivity()

    fun host(): ActivityHost

    override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges)
}
