package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName as c14
import java.io.Serializable

/**
 * error defaults to an empty list, so an absent key gives an empty list, yet the type still allows
 * null.
 */
data class ForgotPasswordResponse (
    @c14("success"            ) var success            : Boolean?           = null,
    @c14("responseStatusCode" ) var responseStatusCode : String?            = null,
    @c14("error"              ) var error              : List<ErrorDetails>? = arrayListOf()
):Serializable
