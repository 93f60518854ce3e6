/*
 * Registration reply with a success flag and a status code, plus three optional objects: an empty
 * value object, an error holding ErrorDetails, and errors holding lists of messages for each
 * field.
 */
package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RegistererUserResponse(
    @SerializedName("value"              ) var value              : RegisterInfo?       = null,
    @SerializedName("success"            ) var success            : Boolean? = null,
    @SerializedName("responseStatusCode") var responseStatusCode: String? = null,
    @SerializedName("error"              ) var error              : RegisterError? = null,
    @SerializedName("errors"             ) var errors             : RegisterValidationErrors? = null
):Serializable
