package cc.evderen.downloader

import cc.evderen.usermanagement.UserManagement
import cc.evderen.usermanagement.callbacks.ChangePasswordCallback
import cc.evderen.usermanagement.callbacks.GetUserInfoCallback
import cc.evderen.usermanagement.callbacks.UpdateAccountInfoCallback
import cc.evderen.usermanagement.callbacks.UpdateProfilePictureCallback
import cc.evderen.usermanagement.data.model.response.UserInfoResponse

class ProfileViewModel(
    var userManagement: UserManagement,
    prefsManager: PrefsManager
) : ViewModelStore<ProfileNavigator>() {
    val isLoading = MutableValue(false)
    /**
     * Name and picture start from the cached login data, or as empty strings when logged out,
     * until the user info arrives.
     */
    val firstName = MutableValue(if (userManagement.isLoggedIn) userManagement.firstName else "")
    val lastName = MutableValue(if (userManagement.isLoggedIn) userManagement.lastName else "")
    var gender = MutableValue("")
    var city = MutableValue("")
    var mobileNumber = MutableValue("")
    var country = MutableValue("")
    var dateOfBirth = MutableValue("")
    var largePicture = MutableValue(if (userManagement.isLoggedIn) userManagement.largePicture else "")

    val changePasswordListener = object : ChangePasswordCallback {
        override fun onChangePasswordRequestResult(success: Boolean) {
            // The loading state ends before the view is told the result.
            postSuccessStatus(loadingState)
            if (success)
                view().onPasswordResetSuccess()
            else view().onChangePasswordFailure()
        }
    }
    val accountInfoListener = object : UpdateAccountInfoCallback {
        override fun onUpdateAccountInfoResult(success: Boolean) {
            if (success) {
                // On success the profile is fetched again. userInfoListener then ends the loading
                // state.
                userManagement.getUserInfo(userInfoListener)
                view().onEditProfileSuccess()
            } else {
                view().onEditProfileFailure()
                postSuccessStatus(loadingState)
            }
        }
    }

    val userInfoListener = object : GetUserInfoCallback {
        override fun onUserInfoSuccess(userInfo: UserInfoResponse) {
            gender.setValue(userInfo.getGender())
            city.setValue(userInfo.getCity())
            mobileNumber.setValue(userInfo.getMobileNumber())
            country.setValue(userInfo.getCountry())
            dateOfBirth.setValue(userInfo.getDateOfBirth())
            firstName.setValue(userInfo.getFirstName())
            lastName.setValue(userInfo.getLastName())
            largePicture.setValue(userManagement.getLargePicture())
            postSuccessStatus(loadingState)
        }

        // On failure only the loading state ends. All fields keep their previous values.
        override fun onUserInfoFail() {
            postSuccessStatus(loadingState)
        }
    }
    val profilePictureListener = object : UpdateProfilePictureCallback {
        override fun onUpdateProfilePictureResult(success: Boolean) {
            // Both loading flags are cleared before the result is handled.
            isLoading.postValue(false)
            postSuccessStatus(loadingState)
            if (!success) {
                view().onProfilePictureUpdateFailure()
            } else {
                // Reads the picture from userManagement again after a successful update.
                largePicture.postValue(userManagement.largePicture)
            }
        }
    }

    /**
     * User info is requested at construction. The fields fill in when the callback fires.
     */
    init {
        userManagement.getUserInfo(userInfoListener)
    }
}
