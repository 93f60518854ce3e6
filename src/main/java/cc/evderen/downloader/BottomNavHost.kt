package cc.evderen.downloader

/**
 * An activity with the bottom tab bar: its locale, the service-down banner, the tab labels and
 * the push-subscription changes it follows.
 */
interface BottomNavHost : ActivityHost {
    fun getLocaleLanguage(): String

    fun hideServiceDownBanner()

    fun updateTabContentDescriptions()

    fun recreateActivity()

    fun host(): ActivityHost

    fun onOSSubscriptionChanged(stateChanges: SubscriptionStateChange)
}
