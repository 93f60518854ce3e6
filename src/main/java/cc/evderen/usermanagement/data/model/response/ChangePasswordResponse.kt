package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName as c14
import java.io.Serializable

/**
 * Every field defaults to null, so an absent key stays null. This response uses the plural
 * "errors" key, unlike the forgot and reset responses.
 */
data class ChangePasswordResponse(

    @c14("success"            ) var success            : Boolean? = null,
    @c14("responseStatusCode" ) var responseStatusCode : String?  = null,
    @c14("title"              ) var title              : String?  = null,
    @c14("status"             ) var status             : Int?     = null,
    @c14("traceId"            ) var traceId            : String?  = null,
    @c14("errors"             ) var errors             : ChangePasswordError? = null

) : Serializable
