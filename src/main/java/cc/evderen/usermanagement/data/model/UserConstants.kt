/*
 * Pairs each stored user field's key name with a matching default value. Every default is an empty
 * string except the login state, whose default is the integer 0. These are plain vals rather than
 * const, so Java code reaches them through the Companion getters.
 */
package cc.evderen.usermanagement.data.model

class UserConstants {
    companion object {
        val KEY_ID = "id"
        val DEFAULT_ID = ""

        val KEY_USER_NAME = "userName"
        val DEFAULT_USER_NAME = ""

        val KEY_FIRST_NAME = "firstName"
        val DEFAULT_FIRST_NAME = ""

        val KEY_LAST_NAME = "lastName"
        val DEFAULT_LAST_NAME = ""

        val KEY_EMAIL = "email"
        val DEFAULT_EMAIL = ""

        val KEY_ACCESS_TOKEN = "accessToken"
        val DEFAULT_ACCESS_TOKEN = ""

        val KEY_TOKEN_TYPE = "tokenType"
        val DEFAULT_TOKEN_TYPE = ""

        val KEY_REFRESH_TOKEN = "refreshToken"
        val DEFAULT_REFRESH_TOKEN = ""

        /**
         * The refresh time default is a String, so this value is kept as text, not as a number.
         */
        val KEY_REFRESH_TIME = "refreshTime"
        val DEFAULT_REFRESH_TIME = ""

        val KEY_PICTURE_SMALL = "pictureSmall"
        val DEFAULT_PICTURE_SMALL = ""

        val KEY_PICTURE_LARGE = "pictureLarge"
        val DEFAULT_PICTURE_LARGE = ""

        val KEY_LOGIN_STATE_ID = "loginStateId"
        val DEFAULT_LOGIN_STATE_ID = 0
    }
}
