/*
 * Password-change request body with old, new and confirmation passwords, all non-null, which Gson
 * writes under all-lowercase keys.
 */
package cc.evderen.usermanagement.data.model.requestBody

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChangePasswordBody (
    @SerializedName("oldpassword")
    val oldPassword: String,
    @SerializedName("newpassword")
    val newPassword: String,
    @SerializedName("confirmpassword")
    val confirmPassword: String
):Serializable
