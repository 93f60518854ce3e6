package cc.evderen.usermanagement.data.model.requestBody

import com.google.gson.annotations.SerializedName as c14
import java.io.Serializable

/**
 * The address is carried as given, with no format check here.
 */
data class ForgotPasswordBody (
    @c14("Email")
    val email: String
):Serializable
