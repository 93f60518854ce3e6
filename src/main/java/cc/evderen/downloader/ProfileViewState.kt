package cc.evderen.downloader

/** What the profile view model tells its screen about account changes. */
interface ProfileViewState : MessageSink {
    fun onPasswordResetSuccess()
    fun onChangePasswordFailure()
    fun onEditProfileSuccess()
    fun onEditProfileFailure()
    fun onProfilePictureUpdateFailure()
}
