/*
 * Reply to a password reset, shaped like the forgot-password reply: a success flag, a status code
 * and an ErrorDetails list under "error" that starts empty.
 */
package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResetPasswordResponse(
    @SerializedName("success"            ) var success            : Boolean?           = null,
    @SerializedName("responseStatusCode" ) var responseStatusCode : String?            = null,
    @SerializedName("error"              ) var error              : List<ErrorDetails>? = arrayListOf()

):Serializable
