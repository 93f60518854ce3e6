/*
 * Forgot-password request body carrying only the account email, serialized as "Email".
 */
package cc.evderen.usermanagement.data.model.requestBody

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ForgotPasswordBody (
    @SerializedName("Email")
    val email: String
):Serializable
