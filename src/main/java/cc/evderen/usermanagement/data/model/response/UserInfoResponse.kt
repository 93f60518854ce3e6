/*
 * Maps a user profile reply from JSON through Gson. It mixes standard claim keys such as sub,
 * email and email_verified with capitalized profile keys such as FirstName and MobileNo.
 */
package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every value defaults to an empty string or false, so a key the server omits never turns into
 * null. The date of birth is kept as raw text and is not parsed.
 */
data class UserInfoResponse(
    @SerializedName("sub")
    var sub: String = "",
    @SerializedName("PictureSmall")
    var pictureSmall: String = "",
    @SerializedName("PictureLarge")
    var pictureLarge: String = "",
    @SerializedName("FirstName")
    var firstName: String = "",
    @SerializedName("MobileNo")
    var mobileNumber: String = "",
    @SerializedName("DateOfBirth")
    var dateOfBirth: String = "",
    @SerializedName("Country")
    var country: String = "",
    @SerializedName("City")
    var city: String = "",
    @SerializedName("Gender")
    var gender: String = "",
    @SerializedName("LastName")
    var lastName: String = "",
    @SerializedName("preferred_username")
    var preferredUsername: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("email_verified")
    var emailVerified: Boolean = false,
    ):Serializable
