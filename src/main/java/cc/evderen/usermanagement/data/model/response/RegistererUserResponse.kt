package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName as c14
import java.io.Serializable

/**
 * This response carries both an "error" and an "errors" key, each with its own type; all fields
 * default to null.
 */
data class RegistererUserResponse(
    @c14("value"              ) var value              : RegisterInfo?       = null,
    @c14("success"            ) var success            : Boolean? = null,
    @c14("responseStatusCode") var responseStatusCode: String? = null,
    @c14("error"              ) var error              : RegisterError? = null,
    @c14("errors"             ) var errors             : RegisterValidationErrors? = null
):Serializable
