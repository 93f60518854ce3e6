/*
 * Reply to a password change, parsed by Gson. Every field is nullable and defaults to null, so a
 * JSON key that is absent leaves its field null. ChangePasswordError has no fields, so errors only
 * shows whether an errors object arrived, not what it held.
 */
package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChangePasswordResponse(

    @SerializedName("success"            ) var success            : Boolean? = null,
    @SerializedName("responseStatusCode" ) var responseStatusCode : String?  = null,
    @SerializedName("title"              ) var title              : String?  = null,
    @SerializedName("status"             ) var status             : Int?     = null,
    @SerializedName("traceId"            ) var traceId            : String?  = null,
    @SerializedName("errors"             ) var errors             : ChangePasswordError? = null

) : Serializable
