/*
 * Listener with separate success and failure methods, where only success carries a
 * UserInfoResponse.
 */
package cc.evderen.usermanagement.callbacks

import cc.evderen.usermanagement.data.model.response.UserInfoResponse

interface GetUserInfoCallback {
    fun onUserInfoSuccess(userInfo: UserInfoResponse)
    fun onUserInfoFail()
}
