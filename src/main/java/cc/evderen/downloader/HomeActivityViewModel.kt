package cc.evderen.downloader

import cc.evderen.usermanagement.UserManagement

/**
 * View model of the home activity: the tab history (BaseMainViewModel) and the signed-in user,
 * whose picture the profile tab shows.
 */
class HomeActivityViewModel(val sessionManager: UserManagement) : BaseMainViewModel<BaseMainView>() {
    /** The user's session, as the activity reads it. */
    val session get() = sessionManager

    init {
        launchInScope { getUserInfo(this@HomeActivityViewModel) }
    }
}
