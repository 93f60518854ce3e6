/*
 * Password-reset request body with the email, new password, its confirmation and the reset code,
 * all non-null and sent under capitalized JSON keys.
 */
package cc.evderen.usermanagement.data.model.requestBody

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResetPasswordBody (
    @SerializedName("Email")
    val email: String,
    @SerializedName("Password")
    val password: String,
    @SerializedName("ConfirmPassword")
    val confirmPassword: String,
    @SerializedName("Code")
    val code: String
):Serializable
