package cc.evderen.usermanagement.data.model.requestBody

import com.google.gson.annotations.SerializedName as c14
import java.io.Serializable

/**
 * Nothing here checks that password equals confirmPassword or validates code.
 */
data class ResetPasswordBody (
    @c14("Email")
    val email: String,
    @c14("Password")
    val password: String,
    @c14("ConfirmPassword")
    val confirmPassword: String,
    @c14("Code")
    val code: String
):Serializable
