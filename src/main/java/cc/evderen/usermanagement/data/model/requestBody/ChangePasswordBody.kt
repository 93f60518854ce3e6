package cc.evderen.usermanagement.data.model.requestBody

import com.google.gson.annotations.SerializedName as c14
import java.io.Serializable

/**
 * All three fields are non-null; nothing here checks that newPassword equals confirmPassword.
 */
data class ChangePasswordBody (
    @c14("oldpassword")
    val oldPassword: String,
    @c14("newpassword")
    val newPassword: String,
    @c14("confirmpassword")
    val confirmPassword: String
):Serializable
