package cc.evderen.downloader

import io.reactivex.functions.Function4

/** The names the profile shows, from the user's first and last name; the pictures only trigger an update. */
class UserInfoCombiner : Function4<String, String, String, String, UserInfoCombiner.UserInfo> {
    class UserInfo(val username: String, val firstName: String, val lastName: String)

    override fun apply(firstName: String, lastName: String, pictureSmall: String, pictureLarge: String) =
        UserInfo("$firstName $lastName".trim(), firstName, lastName)

    companion object {
        @JvmField val INSTANCE = UserInfoCombiner()
    }
}
