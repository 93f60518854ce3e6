/*
 * Reply to a forgot-password request, with a success flag, a status code and ErrorDetails entries
 * read from the "error" key. That list starts empty rather than null.
 */
package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ForgotPasswordResponse (
    @SerializedName("success"            ) var success            : Boolean?           = null,
    @SerializedName("responseStatusCode" ) var responseStatusCode : String?            = null,
    @SerializedName("error"              ) var error              : List<ErrorDetails>? = arrayListOf()
):Serializable
