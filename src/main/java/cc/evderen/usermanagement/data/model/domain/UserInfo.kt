/*
 * Holds a user's first and last name, which Gson maps to capitalized JSON keys.
 */
package cc.evderen.usermanagement.data.model.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserInfo(
    @SerializedName("FirstName")
    var firstName: String? = "",
    @SerializedName("LastName")
    var lastName: String? = "",
):Serializable
