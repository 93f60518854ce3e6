package cc.evderen.usermanagement.data.model.domain

import com.google.gson.annotations.SerializedName as c14
import java.io.Serializable

/**
 * Both names default to "" rather than null, but the types still accept null.
 */
data class UserInfo(
    @c14("FirstName")
    var firstName: String? = "",
    @c14("LastName")
    var lastName: String? = "",
):Serializable
