package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName as c14
import java.io.Serializable

/**
 * Both fields are nullable and default to null; code is a String, not a number.
 */
data class ErrorDetails (
    @c14("code"  ) var code    : String? = null,
    @c14("message") var message : String? = null
):Serializable
