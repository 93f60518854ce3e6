/*
 * Each method is one tap target of the profile screen; ProfilePageFragment implements them by
 * opening activities, dialogs or the tab's pages.
 */
package cc.evderen.downloader

/** The profile tab's taps (fragment_profile: ProfileFragmentBinding). */
interface ProfileNavigator {
    fun openLogin()
    fun openAccount()
    fun openEditProfile()
    fun shareApp()
    fun openDiscoverMoreApps()
    fun openHelpAndSupport()
    fun openDownloads()
    fun openSettings()
    fun logout()
    fun openSubscriptions()
    fun openUserLists()
    fun openNotifications()
}
